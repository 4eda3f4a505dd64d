package com.drabelio.builder.passport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jmrtd.BACKey;

/**
 * The BAC key of a passport chip: document number, date of birth and date of expiry, each date
 * yyMMdd or yyyy/MM/dd (the forms the NFC screen's check accepts).
 */
public class BacKey extends BACKey {
    public BacKey(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        super(documentNumber, yyMMdd(dateOfBirth), yyMMdd(dateOfExpiry));
    }

    private static String yyMMdd(String date) {
        if (date == null || !date.contains("/")) {
            return date;
        }
        try {
            return new SimpleDateFormat("yyMMdd", Locale.US).format(new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Illegal date: " + date, e);
        }
    }
}

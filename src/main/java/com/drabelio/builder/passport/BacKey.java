package com.drabelio.builder.passport;

import org.jmrtd.BACKey;

/** The BAC key of a passport chip: document number, date of birth and date of expiry (yyMMdd). */
public class BacKey extends BACKey {
    public BacKey(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        super(documentNumber, dateOfBirth, dateOfExpiry);
    }
}

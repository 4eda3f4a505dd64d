package com.drabelio.builder.smartcard;

import android.nfc.tech.IsoDep;

/** Sends the APDUs of a card session over an NFC IsoDep tag. */
public class IsoDepCardService extends net.sf.scuba.smartcards.IsoDepCardService {
    public IsoDepCardService(IsoDep isoDep) {
        super(isoDep);
    }
}

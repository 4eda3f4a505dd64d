/*
 * Stand-in for the NFC reader's IsoDep link to a tag (a device): a shadow of IsoDep whose APDUs go
 * to the simulated passport chip placed in the field, PassportChip; with no chip there the tag is lost.
 */
package com.drabelio.builder.smartcard;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class ShadowPassportIsoDep extends ShadowIsoDep {
    /** The chip in the reader's field. */
    public static PassportChip chip;

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (chip == null) {
            throw new TagLostException();
        }
        try {
            return chip.transceive(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Resetter
    public static void reset() {
        chip = null;
    }
}

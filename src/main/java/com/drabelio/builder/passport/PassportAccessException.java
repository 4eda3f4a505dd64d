package com.drabelio.builder.passport;

import com.drabelio.builder.smartcard.CardServiceException;

/** The chip refused access: basic access control failed, e.g. for a wrong MRZ key. */
public class PassportAccessException extends CardServiceException {
    public PassportAccessException(Throwable cause) {
        super(cause);
    }
}

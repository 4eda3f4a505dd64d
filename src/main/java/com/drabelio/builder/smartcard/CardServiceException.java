package com.drabelio.builder.smartcard;

/** A command to the chip failed. */
public class CardServiceException extends Exception {
    public CardServiceException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

/*
 * Maps a WebView SslError primary error code to a short English text for the error record.
 */
package com.drabelio.webcontainer;

import android.net.http.SslError;

/**
 * Describes an {@link SslError} primary error code for the error record.
 */
public class SslErrorMsg {

    /**
     * Only the five codes below get their own text.
     */
    public static String getErrorDescriptionByCode(int code) {
        switch (code) {
            case SslError.SSL_NOTYETVALID:
                return "The certificate is not yet valid";
            case SslError.SSL_EXPIRED:
                return "The certificate has expired";
            case SslError.SSL_IDMISMATCH:
                return "Hostname mismatch";
            case SslError.SSL_UNTRUSTED:
                return "The certificate authority is not trusted";
            case SslError.SSL_DATE_INVALID:
                return "The date of the certificate is invalid";
            // Every other code, such as SslError.SSL_INVALID, gets this generic text.
            default:
                return "A generic error occurred";
        }
    }
}

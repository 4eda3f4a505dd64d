/*
 * Wraps the library's passport service around one IsoDep card service and turns each library card
 * exception into this package's exception types. The library expects the calls in this order:
 * openSession, then preDoBac to select the applet, then doBac with the key, then getInputStream
 * for each file.
 */
package com.drabelio.builder.passport;

import com.drabelio.builder.smartcard.CardFileInputStream;
import com.drabelio.builder.smartcard.CardServiceException;
import com.drabelio.builder.smartcard.IsoDepCardService;

/** A session with a passport chip: opens it, selects the passport applet, runs BAC and reads files. */
public class PassportService {
    private final org.jmrtd.PassportService service;

    public PassportService(IsoDepCardService cardService) {
        this.service = new org.jmrtd.PassportService(cardService, org.jmrtd.PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                org.jmrtd.PassportService.DEFAULT_MAX_BLOCKSIZE, false, false);
    }

    public void openSession() throws CardServiceException {
        try {
            service.open();
        } catch (net.sf.scuba.smartcards.CardServiceException e) {
            // The library exception becomes the cause, and its message is carried over as this
            // exception's message.
            throw new CardServiceException(e);
        }
    }

    public void preDoBac() throws CardServiceException {
        try {
            service.sendSelectApplet(false);
        } catch (net.sf.scuba.smartcards.CardServiceException e) {
            throw new CardServiceException(e);
        }
    }

    public void doBac(BacKey bacKey) throws PassportAccessException {
        try {
            // Any card failure during BAC becomes PassportAccessException rather than the plain
            // CardServiceException of the other methods, so callers can catch it on its own.
            service.doBAC(bacKey);
        } catch (net.sf.scuba.smartcards.CardServiceException e) {
            throw new PassportAccessException(e);
        }
    }

    /** The file with this id (e.g. 0x0101 for DG1), read over secure messaging after BAC. */
    public CardFileInputStream getInputStream(short fid) throws CardServiceException {
        try {
            return new CardFileInputStream(service.getInputStream(fid));
        } catch (net.sf.scuba.smartcards.CardServiceException e) {
            throw new CardServiceException(e);
        }
    }
}

/*
 * Holds the document number, birth date and expiry date for a document check, plus a pass flag and
 * optional type, card image and MRZ OCR text, all as public mutable fields. The string constants
 * hold key names that match the field names, and toString prints most fields for logging.
 */
package com.drabelio.nfc.api;

import android.support.annotation.Keep;

@Keep
public class BacData {
    private static final String TAG = "BacData";

    /**
     * Each constant's value is the name of the field it stands for.
     */
    public static final String docNo = "documentNumber";
    public static final String birth = "dateOfBirth";
    public static final String expirty = "dateOfExpiry";
    public static final String isOk = "isCheckOK";

    public boolean isCheckOk;

    public String documentNumber;
    public String dateOfBirth;
    public String dateOfExpiry;
    public String docType;
    public String cardImage;
    public String mrzOcrInfo;

    public BacData(String documentNumber, String dateOfBirth, String dateOfExpiry, boolean isCheckOk) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.isCheckOk = isCheckOk;
    }

    /**
     * Defaults isCheckOk to true.
     */
    public BacData(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        this(documentNumber,dateOfBirth,dateOfExpiry,true);
    }

    public BacData() {

    }

    @Override
    public String toString() {
        return "BacData{" +
                "documentNumber='" + documentNumber + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", dateOfExpirty='" + dateOfExpiry + '\'' +
                ", docType='"+docType+'\''+
                ", isCheckOk=" + isCheckOk +
                '}';
    }
}

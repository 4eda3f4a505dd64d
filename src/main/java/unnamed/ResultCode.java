package unnamed;

/** The results the NFC screen ends with: its code, the sub code and the message sent with it. */
public enum ResultCode {
    BAC_INVALID(2001, "Z2001", "invalid BAC data"),
    ACCESS_DENIED(2002, "Z2002", "chip access denied"),
    READ_FAILED(2003, "Z2003", "chip read failed"),
    NFC_DISABLED(2004, "Z2004", "NFC is turned off"),
    NFC_UNSUPPORTED(2005, "Z2005", "NFC not supported"),
    TIMEOUT(2006, "Z2006", "no chip read in time"),
    CANCEL(3000, "Z3000", "user cancel"),
    NETWORK_ERROR(3001, "Z3001", "network error"),
    SYSTEM_ERROR(3003, "Z3003", "system error");

    public final int code;
    public final String subCode;
    public final String message;

    ResultCode(int code, String subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    /** The result of that code; a code not listed is a system error. */
    public static ResultCode getCode(int code) {
        for (ResultCode resultCode : values()) {
            if (resultCode.code == code) {
                return resultCode;
            }
        }
        return SYSTEM_ERROR;
    }
}

/*
 * Holds an auth failure's code, message and details in final fields that the getters return
 * unchanged. details may be any object the caller passes, including null.
 */
package unnamed;

/** An auth failure as the plugin reports it to Dart. */
public final class AuthErrorInfo {
    private final String code;
    private final String message;
    private final Object details;

    public AuthErrorInfo(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getDetails() {
        return details;
    }
}

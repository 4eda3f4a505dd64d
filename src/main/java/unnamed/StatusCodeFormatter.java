/*
 * Turns a Play services status code into its readable name via CommonStatusCodes.
 */
package unnamed;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class StatusCodeFormatter {
    public static String format(int statusCode) {
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}

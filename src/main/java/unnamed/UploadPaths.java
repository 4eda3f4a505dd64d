/*
 * Holds a relative upload directory path joined with the platform file separator, so on Unix-like
 * systems it reads zmdap/upload.
 */
package unnamed;

import java.io.File;

public abstract class UploadPaths {
    public static final String UPLOAD_DIRECTORY = "zmdap" + File.separatorChar + "upload";
}

package unnamed;

/** Text and file helpers. */
public final class FileUtils {
    /** Fills the %s placeholders, as AppUtils.format does. */
    public static String format(String template, Object... args) {
        return AppUtils.format(template, args);
    }

    public static boolean exists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    /** Deletes a file, or a folder with its contents; true when nothing is left. */
    public static boolean delete(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Appends the text (UTF-8) to the file, creating it and its folder as needed. */
    public static void writeText(java.io.File file, String text) {
        java.io.File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file, true)) {
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Moves the file to target, creating the target's folder; true when it moved. */
    public static boolean renameFile(java.io.File file, java.io.File target) {
        java.io.File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return file.renameTo(target);
    }
}

/*
 * Wraps an action that supplies a File and checks on each call that its name ends in the
 * preferences_pb extension. It returns the absolute form of the file and throws otherwise, so
 * every call runs produceFile again.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class PreferencesFileProvider extends LambdaBase implements Action {
    final Action produceFile;

    public PreferencesFileProvider(Action produceFile) {
        super(0);
        this.produceFile = produceFile;
    }

    @Override
    @NotNull
    public final File invoke() {
        File file = (File) produceFile.invoke();
        String name = file.getName();
        // The extension is the text after the last dot. "app.preferences_pb" passes, while
        // "a.preferences_pb.bak" yields "bak" and a name with no dot yields "", and both throw.
        int lastDotIndex = name.lastIndexOf('.', name.length() - 1);
        String extension = lastDotIndex == -1 ? "" : name.substring(lastDotIndex + 1, name.length());
        if (!extension.equals("preferences_pb")) {
            throw new IllegalStateException(
                "File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb");
        }
        return file.getAbsoluteFile();
    }
}

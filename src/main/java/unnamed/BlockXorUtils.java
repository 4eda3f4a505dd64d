package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class BlockXorUtils {
    private static BlockXorUtils sInstance;

    /** Whether the NDK Camera2 path may be used: pref camera.supportndk/SUPPORT, cleared when the NDK camera demotes. */
    public boolean ndkCameraEnabled = true;

    /** The device config, with its flags read afresh from the prefs. */
    public static synchronized BlockXorUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlockXorUtils();
        }
        sInstance.ndkCameraEnabled = context.getSharedPreferences("camera.supportndk", 0).getBoolean("SUPPORT", true);
        return sInstance;
    }

    /** Static step that the security SDK's native classes run before their natives; the tables stay in the native library. */
    public static void init() {
    }

    /** The Android release and API level, as "15_35". */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK_INT;
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    /** The arrays one after the other. */
    public static byte[] concatBytes(byte[]... chunks) {
        ByteBuffer joined = ByteBuffer.allocate(Arrays.stream(chunks).mapToInt(chunk -> chunk.length).sum());
        for (byte[] chunk : chunks) {
            joined.put(chunk);
        }
        return joined.array();
    }

    /** Puts length bytes of input XOR keystream into output, advancing all three. */
    public static void xorBlock(ByteBuffer output, ByteBuffer input, ByteBuffer keystream, int length) {
        for (int i = 0; i < length; i++) {
            output.put((byte) (input.get() ^ keystream.get()));
        }
    }
}

package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public abstract class ColorBlending {
    /**
     * Evaluates to 0: zero alpha and zero colour channels.
     */
    public static final int DEFAULT_VALUE = 0 << 24;

    /**
     * Blend two ARGB color values using standard Porter-Duff alpha blending.
     *
     * @param source      Source color for alpha blending, above the destination color.
     * @param destination Destination color for alpha blending, beneath the source color.
     * @return The Porter-Duff blended color.
     */
    @ColorInt
    public static int blendArgb(@ColorInt int source, @ColorInt int destination) {
        final int sourceAlpha = Color.alpha(source);
        final int destinationAlpha = Color.alpha(destination);
        // Integer division truncates. For example, both alphas 128 give 255 - 127 * 127 / 255 =
        // 255 - 63 = 192.
        final int resultAlpha = 0xFF - (0xFF - sourceAlpha) * (0xFF - destinationAlpha) / 0xFF;

        return Color.argb(
                resultAlpha,
                blendChannel(
                        Color.red(source),
                        sourceAlpha,
                        Color.red(destination),
                        destinationAlpha,
                        resultAlpha),
                blendChannel(
                        Color.green(source),
                        sourceAlpha,
                        Color.green(destination),
                        destinationAlpha,
                        resultAlpha),
                blendChannel(
                        Color.blue(source),
                        sourceAlpha,
                        Color.blue(destination),
                        destinationAlpha,
                        resultAlpha)
        );
    }

    /**
     * Blends an individual color channel based on Porter-Duff alpha blending rule.
     */
    public static int blendChannel(
            int source,
            int sourceAlpha,
            int destination,
            int destinationAlpha,
            int resultAlpha) {
        // Both inputs fully transparent give resultAlpha 0; returning early avoids dividing by
        // zero below.
        if (resultAlpha == 0) return 0;

        int ca = StringOps.scaledOffset(0xFF, sourceAlpha, destination * destinationAlpha, source * 0xFF * sourceAlpha);
        // Dividing by resultAlpha * 0xFF scales the combined value back to the 0 to 255 channel
        // range.
        return ca / (resultAlpha * 0xFF);
    }
}

package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Codec lookup and NV21 frame conversion for the video encoders.
 */
public final class YuvConverter {

    /** The first codec for the MIME type, a decoder when decoder is true, else an encoder; null if none. */
    public static MediaCodecInfo selectCodec(String mimeType, boolean decoder) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() == decoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean isColorFormatSupported(MediaCodecInfo info, String mimeType, int colorFormat) {
        if (info == null) {
            return false;
        }
        try {
            for (int format : info.getCapabilitiesForType(mimeType).colorFormats) {
                if (format == colorFormat) {
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    /**
     * Rotates an NV21 frame of srcWidth x srcHeight clockwise by rotation degrees, scales it to
     * dstWidth x dstHeight and writes it to out in the codec colour format: 21 semi-planar (NV12),
     * 19 planar (I420), anything else NV21. A size of 0 means the source already has the target
     * size. scratch is not needed and may be null.
     */
    public static void convertFrame(byte[] src, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                    int rotation, int colorFormat, byte[] scratch, byte[] out) {
        rotation = ((rotation % 360) + 360) % 360;
        boolean swap = rotation == 90 || rotation == 270;
        if (srcWidth <= 0 || srcHeight <= 0) {
            srcWidth = swap ? dstHeight : dstWidth;
            srcHeight = swap ? dstWidth : dstHeight;
        }
        int rotWidth = swap ? srcHeight : srcWidth;
        int rotHeight = swap ? srcWidth : srcHeight;
        int frameSize = srcWidth * srcHeight;
        int dstSize = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int sx = sourceX(x * rotWidth / dstWidth, y * rotHeight / dstHeight, rotation, srcWidth, srcHeight);
                int sy = sourceY(x * rotWidth / dstWidth, y * rotHeight / dstHeight, rotation, srcWidth, srcHeight);
                out[y * dstWidth + x] = src[sy * srcWidth + sx];
            }
        }
        int quarter = dstSize / 4;
        for (int y = 0; y < dstHeight / 2; y++) {
            for (int x = 0; x < dstWidth / 2; x++) {
                int sx = sourceX(2 * x * rotWidth / dstWidth, 2 * y * rotHeight / dstHeight, rotation, srcWidth, srcHeight);
                int sy = sourceY(2 * x * rotWidth / dstWidth, 2 * y * rotHeight / dstHeight, rotation, srcWidth, srcHeight);
                int uv = frameSize + (sy / 2) * srcWidth + (sx / 2) * 2;
                byte v = src[uv];
                byte u = src[uv + 1];
                int i = y * (dstWidth / 2) + x;
                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    out[dstSize + 2 * i] = u;
                    out[dstSize + 2 * i + 1] = v;
                } else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    out[dstSize + i] = u;
                    out[dstSize + quarter + i] = v;
                } else {
                    out[dstSize + 2 * i] = v;
                    out[dstSize + 2 * i + 1] = u;
                }
            }
        }
    }

    private static int sourceX(int rx, int ry, int rotation, int srcWidth, int srcHeight) {
        switch (rotation) {
            case 90:
                return ry;
            case 180:
                return srcWidth - 1 - rx;
            case 270:
                return srcWidth - 1 - ry;
            default:
                return rx;
        }
    }

    private static int sourceY(int rx, int ry, int rotation, int srcWidth, int srcHeight) {
        switch (rotation) {
            case 90:
                return srcHeight - 1 - rx;
            case 180:
                return srcHeight - 1 - ry;
            case 270:
                return rx;
            default:
                return ry;
        }
    }
}

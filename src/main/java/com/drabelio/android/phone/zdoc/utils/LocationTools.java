package com.drabelio.android.phone.zdoc.utils;

/** Shapes of the document frames, as height over width. */
public final class LocationTools {
    /** An ID-1 card, 54 × 85.6 mm. */
    public static float getStandartFrameRatio() {
        return 54f / 85.6f;
    }

    /** A paper permit, A6 across: 105 × 148 mm. */
    public static float getPaperFrameRatio() {
        return 105f / 148f;
    }
}

package com.alipay.zoloz.toyger.blob;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers of the blob builder. */
public final class BitmapHelper {
    /** A mirrored copy: mode 0 flips left to right, any other mode top to bottom. */
    public static Bitmap reverseBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.setScale(-1f, 1f);
        } else {
            matrix.setScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

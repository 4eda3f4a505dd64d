package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Receives the bitmap decoded by WorkerTask kind 0, or why it could not be decoded. */
public final class BitmapDecodeCallback extends TaskCompletionSource<Bitmap> {
}

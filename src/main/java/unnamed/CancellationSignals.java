/*
 * Static helpers that create an Android CancellationSignal and cancel a given one.
 */
package unnamed;

import android.os.CancellationSignal;

public abstract class CancellationSignals {

    // 取消操作
    public static void cancel(CancellationSignal cancellationSignal) {
        cancellationSignal.cancel();
    }

    // 创建取消信号
    public static CancellationSignal create() {
        return new CancellationSignal();
    }
}

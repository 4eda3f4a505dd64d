/*
 * Supplies a Flutter engine instance for a given Android context.
 */
package unnamed;

import android.content.Context;

public interface FlutterEngineProvider {
    FlutterEngineInstance provideFlutterEngine(Context context);
}

/*
 * Brings up the app's screen. onCreate starts the bio service manager, creates the Flutter engine
 * and shows its view, then attaches the channel handlers, the biometric plugin, system bar styling
 * and an insets listener to that engine. Key events go to the engine over flutter/keyevent and
 * reach normal handling only when the framework reports them unhandled. onDestroy tears the engine
 * down before the activity itself.
 */
package gay.soulmate.soulmate_mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRef;
import unnamed.AudioPlayersPlugin;
import unnamed.BiometricPromptPlugin;
import unnamed.CallbackDispatcher;
import unnamed.FirebaseAuthPlugin;
import unnamed.FlutterEngineInstance;
import unnamed.FlutterEngineProvider;
import unnamed.InAppPurchasePlugin;
import unnamed.InsetsHolder;
import unnamed.KeyEventCallback;
import unnamed.ListenerEntry;
import unnamed.RecordPlugin;
import unnamed.SecureStorageHandler;
import unnamed.SharedPreferencesPlugin;
import unnamed.SystemBarStyler;
import unnamed.if0;
import unnamed.o72;

/** The app's launcher: starts the bio framework, hosts the Flutter engine and registers the app's channels on it. */
public class MainActivity extends FragmentActivity implements FlutterEngineProvider {
    /**
     * Channel name the calendar handler is registered under; the Dart side has to use the same
     * string.
     */
    public static final String CALENDAR_CHANNEL = "soulmate/calendar";
    public FlutterEngineInstance engine;
    /**
     * Holds the purchase handler registered in onCreate; it stays null until then.
     */
    public InAppPurchasePlugin billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the engine is made, so the bio framework exists before any channel handler
        // can be reached.
        BioServiceManager.createInstance(this);
        engine = provideFlutterEngine(this);
        // The engine's view becomes the whole content, which is why this has to follow engine
        // creation.
        setContentView(engine.view);
        engine.setMethodCallHandler(CALENDAR_CHANNEL, new CallbackDispatcher(new ActivityRef(this, 0), 0));
        engine.setMethodCallHandler(InAppPurchasePlugin.CHANNEL, billing = new InAppPurchasePlugin(this, engine));
        FirebaseAuthPlugin.register(engine, getApplicationContext());
        engine.setMethodCallHandler(io.flutter.plugins.firebase.messaging.b.CHANNEL, new io.flutter.plugins.firebase.messaging.b(FirebaseMessaging.getInstance()));
        BiometricPromptPlugin biometric = new BiometricPromptPlugin();
        // The biometric plugin is attached to the engine first, then to this activity together
        // with a reference to its lifecycle.
        biometric.onAttachedToEngine(new if0(engine));
        biometric.onAttachedToActivity(new o72(this, new HiddenLifecycleReference(getLifecycle())));
        engine.setMethodCallHandler(AudioPlayersPlugin.CHANNEL, new AudioPlayersPlugin(getApplicationContext(), engine));
        engine.setMethodCallHandler(RecordPlugin.CHANNEL, new RecordPlugin(getApplicationContext(), engine));
        engine.setMethodCallHandler(SharedPreferencesPlugin.CHANNEL, new SharedPreferencesPlugin(getApplicationContext()));
        engine.setMethodCallHandler(SecureStorageHandler.CHANNEL, new SecureStorageHandler(getApplicationContext()));
        // Constructed only for what its constructor does; the instance is not kept.
        new SystemBarStyler(this, engine.platformChannel, null);
        InsetsHolder insets = new InsetsHolder();
        ListenerEntry entry = new ListenerEntry();
        // The engine view is the listener entry's only target, so inset changes are routed to the
        // Flutter view.
        entry.target.add(engine.view);
        insets.listeners.add(entry);
        engine.setInsetsListener(new CallbackDispatcher(insets, 0));
    }

    @Override
    public FlutterEngineInstance provideFlutterEngine(Context context) {
        // Returns a new engine on each call; onCreate calls it once and keeps the result in
        // engine.
        return new FlutterEngineInstance(context);
    }

    /** Key events go to the framework first; one it leaves unhandled gets the activity's own handling. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        JSONObject message = new JSONObject();
        try {
            // Any action other than ACTION_UP, for example ACTION_MULTIPLE, is reported as
            // keydown.
            message.put("type", event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown");
            message.put("keymap", "android");
            message.put("keyCode", event.getKeyCode());
            message.put("metaState", event.getMetaState());
        } catch (JSONException e) {
            // These puts use fixed non-null keys with string or int values, so a JSONException is
            // unexpected and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Runs when the framework answers. Only an event it left unhandled is replayed through the
        // activity's default dispatch.
        KeyEventCallback onResponse = handled -> {
            if (!handled) {
                super.dispatchKeyEvent(event);
            }
        };
        engine.send("flutter/keyevent", message, new CallbackDispatcher(new CallbackDispatcher(onResponse, 0), 0));
        // Reports the event as consumed at once; the real outcome arrives later through
        // onResponse.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The engine is destroyed before super.onDestroy, while the activity is still live.
        engine.destroy();
        super.onDestroy();
    }
}

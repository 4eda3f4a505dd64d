// Stand-in for the Flutter engine, which cannot be had here (see README, Stand-ins).
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine, which can't be had here: its binary messenger (method channels by
 * name, messages to Dart awaiting Dart's answer), the platform channel, the texture renderer and the
 * view the engine would draw on. There is no Dart side: a run or test sends what Dart would send.
 */
public final class FlutterEngineInstance {
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public final MessageCodec codec = JsonMethodCodec.INSTANCE;
    /** The platform channel; its listener gets the system-chrome calls. */
    public final ActivityHolder platformChannel = new ActivityHolder(0, false);
    public final FrameLayout view;
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, ArrayDeque<MessageCallback>> awaitingDart = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long nextTextureId;

    public FlutterEngineInstance(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(245, 240, 250));
        flutterJNI.attachToNative();
        setMethodCallHandler("flutter/platform", this::handlePlatformCall);
    }

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Sends a method call from Dart on the named channel. The reply gets the encoded envelope, or
     * null when the channel has no handler or the handler does not implement the method.
     */
    public void invokeMethod(String channel, String method, Object arguments, MessageCallback reply) {
        ByteBuffer encoded = codec.encodeMessage(new Message2(method, arguments));
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.onMessage(null);
            return;
        }
        Message2 call = codec.parseMessage(encoded);
        handler.handleMethodCall(call, new SharedPrefsResult() {
            @Override
            public void success(Object result) {
                reply.onMessage(codec.encodeBody(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.onMessage(codec.encodeRequest(code, message, details));
            }

            @Override
            public void notImplemented() {
                reply.onMessage(null);
            }
        });
    }

    /** Sends a JSON message to Dart; the reply gets Dart's answer when it comes. */
    public void send(String channel, JSONObject message, MessageCallback reply) {
        awaitingDart.computeIfAbsent(channel, c -> new ArrayDeque<>()).add(reply);
    }

    /** Messages sent to Dart with no answer awaited (stream events; null ends a stream), by channel. */
    public final Map<String, java.util.List<ByteBuffer>> sentToDart = new HashMap<>();

    public void send(String channel, ByteBuffer message) {
        sentToDart.computeIfAbsent(channel, c -> new java.util.ArrayList<>()).add(message);
    }

    /** Dart's answer to the oldest message still waiting on the channel. */
    public void answerFromDart(String channel, JSONObject answer) {
        ArrayDeque<MessageCallback> waiting = awaitingDart.get(channel);
        if (waiting == null || waiting.isEmpty()) {
            throw new IllegalStateException("no message waits for Dart on " + channel);
        }
        waiting.poll().onMessage(answer);
    }

    public void setInsetsListener(WindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new InsetsState(insets)).insets);
    }

    public long registerTexture() {
        long id = nextTextureId++;
        flutterJNI.registerTexture(id);
        return id;
    }

    /** The renderer unregisters a released texture later, on the main thread. */
    public void releaseTexture(long textureId) {
        mainHandler.post(new TextureUnregisterTask(textureId, flutterJNI));
    }

    public void destroy() {
        flutterJNI.detachFromNativeAndReleaseResources();
    }

    private void handlePlatformCall(SharedPrefsRequest call, SharedPrefsResult result) {
        ActivityRef listener = (ActivityRef) platformChannel.listener;
        if (listener == null) {
            result.notImplemented();
        } else if (call.method.equals("SystemChrome.setSystemUIOverlayStyle")) {
            Map<?, ?> style = (Map<?, ?>) call.arguments;
            listener.setSystemUiOverlayStyle(new StyleSpec(color(style.get("statusBarColor")),
                    brightness(style.get("statusBarIconBrightness")), (Boolean) style.get("systemStatusBarContrastEnforced"),
                    color(style.get("systemNavigationBarColor")), brightness(style.get("systemNavigationBarIconBrightness")),
                    color(style.get("systemNavigationBarDividerColor")), (Boolean) style.get("systemNavigationBarContrastEnforced")));
            result.success(null);
        } else if (call.method.equals("SystemChrome.restoreSystemUIOverlays")) {
            listener.restoreSystemUiOverlays();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private static Integer color(Object value) {
        return value == null ? null : ((Number) value).intValue();
    }

    private static BarStyle brightness(Object value) {
        if ("Brightness.dark".equals(value)) {
            return BarStyle.DARK;
        }
        return "Brightness.light".equals(value) ? BarStyle.LIGHT : null;
    }
}

/*
 * Drives MainActivity under Robolectric through its embedded engine. Each test either sends a
 * channel call as the Dart side would and checks the reply, or feeds key events, window insets,
 * textures or completed tasks to the activity and checks the Android state that results. A new
 * activity is built, set up and given window focus before every test, so tests share no activity
 * state. Replies come back as encoded ByteBuffers and are decoded with the engine's own codec.
 * call expects the answer before invokeMethod returns, while awaitStorage polls for an answer that
 * arrives later from another thread.
 */
package gay.soulmate.soulmate_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.google.android.gms.tasks.Tasks;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CallbackDispatcher;
import unnamed.CodedException;
import unnamed.EmbeddingVersion;
import unnamed.SecureStorageHandler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drop window focus or run the lifecycle to destroy after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Window focus matters: openEventEditorAnswersNoAppUnavailableAndNotImplemented drops it
        // and then gets "unavailable" for an event that was otherwise accepted.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    /** Sends a call on a channel as Dart would; returns the result, throws CodedException, or "notImplemented". */
    private Object call(String channel, String method, Object args) {
        // A one-element array lets the lambda hand the reply out. It is read as soon as
        // invokeMethod returns, so this helper only suits handlers that reply synchronously.
        Object[] reply = new Object[1];
        // A null reply is turned into the marker "notImplemented", which is what the unknown
        // method "openEvent" yields below.
        activity.engine.invokeMethod(channel, method, args, r -> reply[0] = r == null ? "notImplemented" : r);
        // Only ByteBuffer replies go through the codec; the marker and any other object are
        // returned as they are.
        return reply[0] instanceof ByteBuffer ? activity.engine.codec.decodeBody((ByteBuffer) reply[0]) : reply[0];
    }

    /**
     * Returns a new map on each call with every field filled, so a test can break one field of its
     * own copy without touching the others.
     */
    private static Map<String, Object> event(String title) {
        Map<String, Object> args = new HashMap<>();
        args.put("title", title);
        args.put("description", "Dinner");
        args.put("location", "Home");
        args.put("begin_millis", 1765800000000L);
        return args;
    }

    @Test
    public void openEventEditorOpensTheCalendarAppWithTheEvent() {
        // The calendar app is a fake component given an ACTION_INSERT filter with the DEFAULT
        // category and the content scheme, so the editor intent resolves to it; with no such
        // filter the reply is "no_app", as in the next test.
        ComponentName calendar = new ComponentName("calendar.app", "calendar.app.Edit");
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSERT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(calendar);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(calendar, filter);

        assertEquals("opened", call(MainActivity.CALENDAR_CHANNEL, "openEventEditor", event("Date")));
        // The extras are checked under their calendar names: title as "title", location as
        // "eventLocation" and begin_millis as "beginTime".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, started.getData());
        assertEquals("Date", started.getStringExtra("title"));
        assertEquals("Home", started.getStringExtra("eventLocation"));
        assertEquals(1765800000000L, started.getLongExtra("beginTime", 0));
    }

    @Test
    public void openEventEditorAnswersNoAppUnavailableAndNotImplemented() {
        Map<String, Object> small = event("Date");
        // An Integer 5 still passes as a begin time (0 is rejected in the next test). Because this
        // test registers no calendar activity, the reply is "no_app".
        small.put("begin_millis", 5);
        assertEquals("no_app", call(MainActivity.CALENDAR_CHANNEL, "openEventEditor", small));
        controller.windowFocusChanged(false);
        assertEquals("unavailable", call(MainActivity.CALENDAR_CHANNEL, "openEventEditor", event("Date")));
        assertEquals("notImplemented", call(MainActivity.CALENDAR_CHANNEL, "openEvent", event("Date")));
    }

    @Test
    public void openEventEditorRejectsBadEvents() {
        Map<String, Object> missing = event("Date");
        missing.remove("location");
        // A string of 161 NUL chars with each replaced by 'a', so the title is 161 characters long
        // and must be rejected.
        Map<String, Object> longTitle = event(new String(new char[161]).replace('\0', 'a'));
        Map<String, Object> noBegin = event("Date");
        noBegin.put("begin_millis", 0);
        // Covers a blank title, a missing location, a title that is too long, a zero begin and
        // arguments that are not a map. fail throws an AssertionError, which this catch does not
        // take, so any accepted case fails the test.
        for (Object args : new Object[] {event(" "), missing, longTitle, noBegin, "not a map"}) {
            try {
                call(MainActivity.CALENDAR_CHANNEL, "openEventEditor", args);
                fail("accepted " + args);
            } catch (CodedException e) {
                assertEquals("invalid_event", e.getCode());
            }
        }
    }

    @Test
    public void keyEventsTheFrameworkLeavesUnhandledReachTheActivity() throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Each down/up pair is sent to Dart on flutter/keyevent, and each gets one answer. Both
        // answers say handled, so back does not reach the activity.
        activity.engine.answerFromDart("flutter/keyevent", new JSONObject().put("handled", true));
        activity.engine.answerFromDart("flutter/keyevent", new JSONObject().put("handled", true));
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One answer of handled false and one of an empty object (no "handled" key) let the events
        // fall through to the activity, and back then finishes it.
        activity.engine.answerFromDart("flutter/keyevent", new JSONObject().put("handled", false));
        activity.engine.answerFromDart("flutter/keyevent", new JSONObject());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedInsetsLayTheEngineViewOutAgain() {
        // A 48-pixel top status-bar inset.
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 48, 0, 0)).build();
        // A layout pass first clears any pending request, so the assertion sees only what applying
        // the insets asked for.
        activity.engine.view.layout(0, 0, 720, 1280);
        activity.engine.view.dispatchApplyWindowInsets(insets);
        assertTrue(activity.engine.view.isLayoutRequested());

        // The same insets applied again after a new layout request no layout, so only a change in
        // insets lays the view out again.
        activity.engine.view.layout(0, 0, 720, 1280);
        activity.engine.view.dispatchApplyWindowInsets(insets);
        assertFalse(activity.engine.view.isLayoutRequested());
    }

    @Test
    public void systemChromeStylesTheSystemBars() {
        Map<String, Object> style = new HashMap<>();
        // Dark status-bar icons show up as APPEARANCE_LIGHT_STATUS_BARS. The exact-equality check
        // also shows that light navigation icons leave the light-navigation-bar flag unset.
        style.put("statusBarIconBrightness", "Brightness.dark");
        style.put("systemNavigationBarIconBrightness", "Brightness.light");
        style.put("systemStatusBarContrastEnforced", false);
        assertNull(call("flutter/platform", "SystemChrome.setSystemUIOverlayStyle", style));
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, bars.getSystemBarsAppearance());
        assertFalse(activity.getWindow().isStatusBarContrastEnforced());

        // Visibility is cleared first, so the value checked below must have been written by
        // restoreSystemUIOverlays.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        call("flutter/platform", "SystemChrome.restoreSystemUIOverlays", null);
        assertEquals(1280, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void releasedTexturesAreUnregisteredOnlyWhileTheEngineIsAttached() {
        long texture = activity.engine.registerTexture();
        activity.engine.releaseTexture(texture);
        // The release only takes effect once the main looper runs, so the looper is idled before
        // the registry is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.engine.flutterJNI.textures.contains(texture));

        long kept = activity.engine.registerTexture();
        activity.engine.releaseTexture(kept);
        // The activity is destroyed while the release is still queued. When the looper then runs
        // it, the engine is detached and the texture stays registered.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.engine.flutterJNI.textures.contains(kept));
        assertEquals(0, EmbeddingVersion.getVendorApiLevel2());
    }

    @Test
    public void completedTasksStartTheIntentOrCancelTheTimeout() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start is checked on the application
        // context, not on the activity.
        Intent intent = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Even a failed task starts the intent the dispatcher was built with.
        new CallbackDispatcher(intent, 12).onComplete(Tasks.forException(new Exception("failed")));
        assertEquals(intent.getComponent(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());

        ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
        // An hour-long delay keeps the future pending, so only the dispatcher can cancel it.
        ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
        new CallbackDispatcher(timeout, 0).onComplete(Tasks.forResult("done"));
        assertTrue(timeout.isCancelled());
        // Stops the executor's single thread so it does not outlive the test.
        timer.shutdownNow();
    }

    /** g2b-J11: the secure-storage channel keeps a written value encrypted and reads it back; an absent key reads null. */
    @Test
    public void secureStorageChannelReadsBackWhatItWrote() throws Exception {
        AndroidKeyStoreStandIn.install();
        Map<String, Object> write = new HashMap<>();
        write.put("key", "token");
        write.put("value", "s3cret");
        write.put("options", new HashMap<>());
        // The read and delete arguments copy the write map without "value", keeping "key" and
        // "options".
        Map<String, Object> key = new HashMap<>(write);
        key.remove("value");
        assertNull(awaitStorage("write", write));
        assertEquals("s3cret", awaitStorage("read", key));
        assertEquals("{token=s3cret}", String.valueOf(awaitStorage("readAll", Collections.singletonMap("options", new HashMap<>()))));
        // Reads the raw preferences file: the plaintext must not appear in it, which shows the
        // value is stored encrypted.
        assertFalse(activity.getSharedPreferences("FlutterSecureStorage", 0).getAll().toString().contains("s3cret"));
        assertNull(awaitStorage("delete", key));
        assertNull(awaitStorage("read", key));
    }

    /** A secure-storage call, answered from the storage's thread. */
    private Object awaitStorage(String method, Object args) throws InterruptedException {
        Object[] reply = new Object[1];
        activity.engine.invokeMethod(SecureStorageHandler.CHANNEL, method, args, r -> reply[0] = r);
        // Polls for up to about 10 seconds in 10 ms steps, idling the main looper each time so a
        // reply queued there can run. A null reply looks the same as no reply, so a call that
        // answers null waits out the full time.
        for (int waited = 0; reply[0] == null && waited < 10000; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.engine.codec.decodeBody((ByteBuffer) reply[0]);
    }
}

/*
 * Exercises the app's UI helpers from their public calls under Robolectric, one test per area: an
 * insets animation frame, back-gesture registration, activity result dispatch and lifecycle
 * release, text, notification and colour helpers, Parcelable round trips, and small utilities.
 * Each test builds its own objects, often an Activity or MainActivity made with
 * Robolectric.buildActivity, and checks results only through asserts. Work posted to the main
 * thread runs only when a test idles the main looper through its shadow, so the tests that post
 * work idle it before they assert.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;

import gay.soulmate.soulmate_mobile.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The UI helpers, parcelables and utilities, each from its public call. */
@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    @Test
    public void insetsAnimationFramesMoveTheMaskedTypesFromEndToStart() {
        // Only slots 0 and 3 are filled; the asserts read them back through masks 1 and 8, so the
        // test relies on slot i pairing with mask 1 << i.
        Insets[] start = new Insets[10];
        start[0] = Insets.of(0, 24, 0, 0);
        start[3] = Insets.of(0, 0, 0, 100);
        Insets[] end = new Insets[10];
        end[3] = Insets.of(0, 0, 0, 20);
        View view = new View(Robolectric.buildActivity(Activity.class).get());
        List<og2> frames = new ArrayList<>();
        // The callback is found through androidx's window-insets animation tag on the view, and it
        // records every frame it is handed so the test can inspect the first.
        view.setTag(androidx.core.R.id.tag_window_insets_animation_callback, new pf2() {
            @Override
            public og2 onProgress(og2 insets, List running) {
                frames.add(insets);
                return insets;
            }
        });
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        // A null interpolator makes ValueAnimator linear, so the animated fraction is exactly the
        // 0.25 set next.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25F);
        new InsetsAnimationListener(new uf2(new tf2(null)), new og2(start), new og2(end), 8, view).onAnimationUpdate(animator);
        // The masked slot moves from the end value toward the start value: 20 + (100 - 20) * 0.25
        // = 40 at the bottom.
        assertEquals(Insets.of(0, 0, 0, 40), frames.get(0).a.h(8));
        // Slot 0 lies outside mask 8, so it keeps its start value of 24 at the top.
        assertEquals(Insets.of(0, 24, 0, 0), frames.get(0).a.h(1));
    }

    @Test
    public void backCallbackRegistersOnceAndHandsTheGestureOn() {
        // The fake dispatcher only records registrations, so the list size shows how many
        // callbacks are live.
        List<OnBackInvokedCallback> registered = new ArrayList<>();
        OnBackInvokedDispatcher dispatcher = new OnBackInvokedDispatcher() {
            @Override
            public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                registered.add(callback);
            }

            @Override
            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
                registered.remove(callback);
            }
        };
        BackInvokeRegistration registration = new BackInvokeRegistration(dispatcher, 0);
        int[] backs = new int[1];
        registration.receiver = () -> backs[0]++;
        registration.setEnabled(true);
        // A second enable must not register again, so the size stays 1.
        registration.setEnabled(true);
        assertEquals(1, registered.size());
        // Invoking the registered callback passes the gesture to receiver, which is counted in
        // backs.
        registered.get(0).onBackInvoked();
        assertEquals(1, backs[0]);
        // Disabling unregisters the same callback object, which empties the list.
        registration.setEnabled(false);
        assertTrue(registered.isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackDispatcherCallback callback = new BackDispatcherCallback();
        // Adapter kind 0 on ON_CREATE hands the activity's own back dispatcher to the callback.
        new LifecycleCallbackAdapter(0, callback, activity).onStateChanged(null, LifecycleEvent.ON_CREATE);
        assertSame(activity.getOnBackInvokedDispatcher(), callback.dispatcher);
    }

    @Test
    public void activityHelpersRunQueuedWorkAndDeliverResultsOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FullyDrawnListener listener = new FullyDrawnListener(activity);
        int[] runs = new int[1];
        // Work given before any draw is posted and runs only after the main looper is idled for 20
        // ms.
        listener.execute(() -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(1, runs[0]);
        listener.registerOnDraw(activity.getWindow().getDecorView());
        // After the activity reports fully drawn, queued work runs on the next onDraw, which also
        // clears drawScheduled.
        activity.getFullyDrawnReporter().fullyDrawnReported();
        listener.execute(() -> runs[0]++);
        listener.onDraw();
        assertEquals(2, runs[0]);
        assertFalse(listener.drawScheduled);

        List<Object> replies = new ArrayList<>();
        ComponentResultRegistry registry = new ComponentResultRegistry();
        // Codes 1 and 2 map to keys; only pick has a callback and counts as launched, and code 3
        // maps to nothing.
        registry.keysByCode.put(1, "pick");
        registry.keysByCode.put(2, "sender");
        registry.callbacksByKey.put("pick", new CallbackEntry(new ResultCallback(new PendingBroadcast(replies::add), 29)));
        registry.launchedKeys.add("pick");
        assertTrue(registry.dispatchResult(1, Activity.RESULT_OK, new Intent("picked")));
        // A second result for code 1 is still claimed, but it no longer reaches the callback, so
        // replies stays at 1.
        assertTrue(registry.dispatchResult(1, Activity.RESULT_OK, null));
        assertEquals(1, replies.size());
        // The reply is a list whose first item is the ActivityResult that carries the picked
        // intent.
        assertEquals("picked", ((ActivityResult) ((List) replies.get(0)).get(0)).getData().getAction());
        // A failed IntentSender launch for code 2 is stored as RESULT_CANCELED under sender, which
        // has no callback to take it.
        new DeferredDispatch(registry, 2, 1, new IntentSender.SendIntentException("gone")).run();
        assertEquals(Activity.RESULT_CANCELED, ((ActivityResult) registry.pendingResults.get("sender")).getResultCode());
        // Registering a value for code 2 replaces its raw pending result with that value.
        registry.accept(2, "known at launch");
        assertEquals("known at launch", registry.parsedPendingResults.get("sender"));
        assertFalse(registry.pendingResults.containsKey("sender"));
        // An unknown request code is not claimed.
        assertFalse(registry.dispatchResult(3, Activity.RESULT_OK, null));

        List<Object> holders = new ArrayList<>(List.of(new LifecycleHolder() { }));
        // Adapter kind 1 removes its holder from the list on ON_DESTROY only; ON_STOP leaves it in
        // place.
        LifecycleCallbackAdapter release = new LifecycleCallbackAdapter(1, new RecordingContext(holders, null, null), holders.get(0));
        release.onStateChanged(null, LifecycleEvent.ON_STOP);
        assertEquals(1, holders.size());
        release.onStateChanged(null, LifecycleEvent.ON_DESTROY);
        assertTrue(holders.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textNotificationAndColourHelpersComputeTheirResults() {
        // Native graphics mode lets Typeface weights and real Bitmaps behave as they do on a
        // device.
        TextView text = new TextView(Robolectric.buildActivity(Activity.class).get());
        TextFontHelper helper = new TextFontHelper();
        helper.asyncFontPending = true;
        // Weight 700 and style 2 (Typeface.ITALIC) are applied to the view held in the weak
        // reference, which gives a bold italic face.
        new FontRequestCallback(helper, 700, 2, new WeakReference<>(text)).applyTypeface(Typeface.SANS_SERIF);
        assertEquals(700, text.getTypeface().getWeight());
        assertTrue(text.getTypeface().isItalic());

        char[] longTitle = new char[6000];
        Arrays.fill(longTitle, 'a');
        NotificationAction action = new NotificationAction(new String(longTitle), null);
        // A 6000-character title is cut to 5120 characters.
        assertEquals(5120, action.title.length());
        // With no icon given, the action falls back to this drawable resource.
        assertEquals(gay.soulmate.soulmate_mobile.R.drawable.common_full_open_on_phone, action.iconResource);

        // Half-alpha red over opaque blue: alpha 0x80 is 128/255, about 0.5, so red is 255 * 0.5,
        // about 0x80, blue is 255 * 0.5, about 0x7F, and the result is opaque.
        assertEquals(0xFF80007F, ColorBlending.blendArgb(0x80FF0000, 0xFF0000FF));

        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        Icon picture = Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The helpers only set up the style; building a notification with it copies the picture,
        // description and flag into the notification's extras.
        BigPictureStyleHelper.setBigPicture(style, picture);
        BigPictureStyleHelper.setContentDescription(style, "A sunset");
        BigPictureStyleHelper.setShowBigPictureWhenCollapsed(style, true);
        Notification notification = new Notification.Builder(text.getContext(), "c").setStyle(style).build();
        // assertSame requires the very same Bitmap instance in the extras.
        assertSame(picture.getBitmap(), notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));
        assertEquals("A sunset", notification.extras.getCharSequence(Notification.EXTRA_PICTURE_CONTENT_DESCRIPTION).toString());
        assertTrue(notification.extras.getBoolean(Notification.EXTRA_SHOW_BIG_PICTURE_WHEN_COLLAPSED));
    }

    @Test
    public void playServicesParcelablesComeBackFromTheirCreators() {
        Parcel parcel = Parcel.obtain();
        // All four objects go into one parcel back to back, so each CREATOR below must read
        // exactly what its writeToParcel wrote, in the same order, or every later read shifts.
        new SensorPacket(null, true, false, new int[] {3, 5}, 9, null).writeToParcel(parcel, 0);
        new NamedCount("calls", 4).writeToParcel(parcel, 0);
        new ApiMetadata(null, true).writeToParcel(parcel, 0);
        new FrameBundle("scan", "front", new ArrayList(List.of(new byte[] {1, 2, 3}, new byte[] {4}))).writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before it is read back.
        parcel.setDataPosition(0);
        SensorPacket packet = SensorPacket.CREATOR.createFromParcel(parcel);
        NamedCount count = NamedCount.CREATOR.createFromParcel(parcel);
        ApiMetadata metadata = ApiMetadata.CREATOR.createFromParcel(parcel);
        FrameBundle bundle = FrameBundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(packet.isTracking);
        assertFalse(packet.isFiltered);
        assertEquals(List.of(3, 5), Arrays.stream(packet.ids).boxed().toList());
        assertEquals(9, packet.level);
        // A null extraIds survives the round trip as null.
        assertNull(packet.extraIds);
        assertEquals("calls", count.name);
        assertEquals(4, count.count);
        // Version is never passed to the constructor, yet it reads back as 1.
        assertEquals(1, count.version);
        assertEquals(new ApiMetadata(null, true), metadata);
        assertEquals("scan", bundle.name);
        assertEquals("front", bundle.label);
        assertArrayEquals(new byte[] {4}, (byte[]) bundle.frames.get(1));
        // Both frames keep their order and their bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) bundle.frames.get(0));
    }

    @Test
    public void utilitiesFindFlagsPrefixesAndRunLater() {
        TaskRequest request = new TaskRequest();
        // A FLAG item whose flag is false does not count, and neither does a true item of another
        // type.
        request.items = List.of(new RequestItem(false, ItemTypes.FLAG), new RequestItem(true, "other"));
        assertFalse(CompatUtils.containsFlag(request));
        request.items = List.of(new RequestItem(true, ItemTypes.FLAG));
        assertTrue(CompatUtils.containsFlag(request));
        // The first argument is the prefix: {1, 2} starts {1, 2, 3}, but a first array longer than
        // the second does not match.
        assertTrue(CompatUtils.startsWith(new byte[] {1, 2}, new byte[] {1, 2, 3}));
        assertFalse(CompatUtils.startsWith(new byte[] {1, 2, 3}, new byte[] {1, 2}));

        CancellationSignal signal = CancellationSignals.create();
        CancellationSignals.cancel(signal);
        assertTrue(signal.isCanceled());

        List<Integer> order = new ArrayList<>();
        // The executor posts to the main looper, so nothing runs until the looper is idled, and
        // then both tasks run in posting order.
        MainThreadExecutor2.INSTANCE.execute(() -> order.add(1));
        MainThreadExecutor2.INSTANCE.execute(() -> order.add(2));
        assertTrue(order.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), order);
    }
}

/*
 * Places each scan view full-size in a FrameLayout of a fresh Activity on a 360x640dp xhdpi
 * screen, rendered with Robolectric's native graphics. It moves the paused main looper's clock
 * forward to run animations and timers. Screens are drawn from the root view into PNGs under
 * target/screens, and the mask run reuses the returned bitmap for pixel checks. The pager run
 * fetches its images from a loopback HttpServer; the other runs check translation, visibility,
 * texts, pixel colours and resource lookups.
 */
package com.drabelio.android.phone.zdoc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.drabelio.android.phone.zdoc.R2;
import com.drabelio.android.phone.zdoc.ui.autoclassification.AutoClassifyMaskViewLite;
import com.drabelio.builder.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AudioDeviceUtils;

/** The document scan's views, each in a plain Activity as a layout would hold it; screens go to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZdocViewsTest {

    /**
     * setup creates and resumes the Activity, and the idle at the end runs work already posted
     * before the caller inspects the view; -1 is MATCH_PARENT for both sides.
     */
    private static Activity show(View view, int background) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(background);
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        idle(0);
        return activity;
    }

    /**
     * idleFor moves the paused clock forward by millis, running each task that falls due; idle
     * then runs anything still due at the new time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the whole window from the root view, background included, so pixel coordinates are
     * window coordinates. The root must be laid out, as createBitmap throws on a zero width or
     * height.
     */
    private static Bitmap shot(View view, String name) throws Exception {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** A loopback server at port (0: any) answering each path, a colour such as /red, with a PNG of that colour. */
    public static HttpServer colourServer(int port) throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Bitmap image = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
            // The path without its leading slash goes to Color.parseColor, so /red becomes "red";
            // a name it does not know makes parseColor throw IllegalArgumentException.
            image.eraseColor(Color.parseColor(exchange.getRequestURI().getPath().substring(1)));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        return server;
    }

    /** g3-J8: images from URLs, one dot per image, auto-scroll every 2 s and a loop without end. */
    @Test
    public void examplePagerShowsDownloadedImagesAndLoops() throws Exception {
        HttpServer server = colourServer(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExampleImgListView view = new ExampleImgListView(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.vp_example_images);
        // -2 is WRAP_CONTENT; the pager and the dot row are built by hand under the ids
        // R.id.vp_example_images and R.id.example_imgs_content rather than inflated.
        view.addView(pager, new LinearLayout.LayoutParams(-2, -2));
        LinearLayout dots = new LinearLayout(activity);
        dots.setId(R.id.example_imgs_content);
        view.addView(dots, new LinearLayout.LayoutParams(-2, -2));
        show(view, Color.WHITE);

        view.setImgUrlList(java.util.Arrays.asList(base + "red", base + "green", base + "blue"));
        // Downloads take real time, so each round sleeps 50 ms and drains the main looper; 200
        // rounds bound the wait at about ten seconds.
        for (int i = 0; i < 200 && !allImagesIn(pager); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(allImagesIn(pager));
        // There is one dot per URL, and the first dot is selected before any scroll.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        shot(view, "example_img_list");
        // The server is stopped once the images are in, so nothing after this needs the network.
        server.stop(0);

        idle(2000);
        // The pager index runs one ahead of the dot index: after 2 s, item 2 shows and dot 1 is
        // selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        // Without smooth scrolling, the pager jumps straight to item 3, the last of the three
        // images.
        pager.setCurrentItem(3, false);
        idle(2000);
        assertEquals(4, pager.getCurrentItem());
        for (int frame = 0; frame < 3; frame++) {
            idle(500);
            shot(view, "example_img_list_scrolled");
        }
        // Item 4, one past the last image, is expected to give way to item 1, the first image,
        // within the next 1.5 s, so the loop has no end.
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * True only when the pager has at least one child and every child, each cast to ImageView,
     * holds a drawable; an empty pager gives false.
     */
    private static boolean allImagesIn(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    /** g3-J9: the guide slides into the middle, then flips front to back, three runs each, then hides. */
    @Test
    public void guideSlidesThenFlipsThreeTimes() throws Exception {
        ScanDocGuideLayout guide = new ScanDocGuideLayout(RuntimeEnvironment.getApplication());
        show(guide, Color.DKGRAY);
        // For a 720-pixel-wide parent, the expected translation is (720 - 504) / 2 = 108, which
        // centres a span of seven tenths of the width; a delta of 1 allows for rounding.
        int width = ((View) guide.getParent()).getWidth();

        guide.showDocGuideAnim(0, 0.4f);
        idle(1000);
        assertEquals((width - (int) (width * 0.7f)) / 2, guide.getTranslationX(), 1);
        shot(guide, "scan_doc_guide_slide");
        idle(5000);
        assertEquals(View.INVISIBLE, guide.getVisibility());

        guide.showDocGuideAnim(1, 0.4f);
        idle(300);
        assertEquals(View.VISIBLE, guide.getVisibility());
        shot(guide, "scan_doc_guide_flip");
        idle(5000);
        assertEquals(View.INVISIBLE, guide.getVisibility());

        // the next page flips three times too: its third run starts at 3 s
        guide.showDocGuideAnim(2, 0.4f);
        idle(3500);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // By 5 s in all, the third run is over and the guide is hidden.
        idle(1500);
        assertEquals(View.INVISIBLE, guide.getVisibility());
    }

    /** g3-J10: tips while scanning; the retake/confirm bar and the confirm detail when confirming. */
    @Test
    public void messageViewShowsTipsThenConfirmBar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanMessageView2 view = new ScanMessageView2(activity, null);
        show(view, Color.DKGRAY);
        // The retake/confirm bar is checked through its parent, the container whose visibility the
        // two states switch.
        View bar = view.findViewById(R.id.btn_X_label);
        TextView detail = view.findViewById(R.id.remind_text_hint);

        view.updateUI(UIState.SCANNING, 0, 0);
        view.updateTipsView(0, "Move closer", 0, 900, 0, 0);
        // The idle runs anything the two updates posted before the texts are read.
        idle(0);
        assertEquals(View.GONE, ((View) bar.getParent()).getVisibility());
        assertEquals(R2.string.zdoc_scan_tips_detail(), detail.getText().toString());
        shot(view, "scan_message_scanning");

        view.updateUI(UIState.USER_CONFIRM, 0, 0);
        idle(0);
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        assertEquals(com.drabelio.android.phone.zdoc.scan.lite.R2.string.zdoc_scan_confirm_detail(), detail.getText().toString());
        shot(view, "scan_message_confirm");
    }

    /** g3-J11: each mask dims around a clear capture window and frames it. */
    @Test
    public void masksDimAroundTheCaptureWindow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BaseLiteMaskView> masks = new ArrayList<>();
        masks.add(new ScanPaperPermitMaskView(activity, null));
        masks.add(new ScanPaperPermitMaskViewLite(activity, null));
        AutoClassifyMaskViewLite passport = new AutoClassifyMaskViewLite(activity, null);
        masks.add(passport);
        for (BaseLiteMaskView mask : masks) {
            // A strong green background shows through wherever the mask leaves the window clear.
            show(mask, Color.rgb(0x4c, 0xaf, 0x50));
            if (mask == passport) {
                // The passport mask needs its passport frame shown, and a looper turn, before its
                // window is checked.
                passport.showPassportStyleFrame();
                idle(0);
            }
            Bitmap screen = shot(mask, "mask_" + mask.getClass().getSimpleName());
            int[] location = new int[2];
            mask.getLocationInWindow(location);
            // The centre of the mask in window coordinates, matching the screenshot of the whole
            // window.
            int x = location[0] + mask.getWidth() / 2;
            int y = location[1] + mask.getHeight() / 2;
            assertEquals(Color.rgb(0x4c, 0xaf, 0x50), screen.getPixel(x, y));
            // Four pixels below the mask's top edge must differ from the background, so the mask
            // dims there while the centre stays clear.
            assertNotEquals(Color.rgb(0x4c, 0xaf, 0x50), screen.getPixel(x, location[1] + 4));
        }
    }

    /** g3-J12: the skinnable lookups go through the framework's ViewLoadService, shared with the face screens. */
    @Test
    public void skinnableLookupsGoThroughTheViewLoadService() {
        // The service manager is created before the lookups, which are expected to match the app's
        // own resources and to share one ViewLoadService with AudioDeviceUtils.
        BioServiceManager.createInstance(RuntimeEnvironment.getApplication());

        assertNotNull(com.drabelio.android.phone.zdoc.scan.lite.R2.drawable.ic_zdoc_chip());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.zdoc_scan_submit_bg),
                com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_submit_bg());
        assertEquals("Got it", com.drabelio.android.phone.zdoc.scan.lite.R2.string.scan_hint_btn_got());
        assertSame(com.drabelio.android.phone.zdoc.scan.lite.R2.getViewLoadService(), AudioDeviceUtils.getViewLoadService());
        assertTrue(com.drabelio.android.phone.zdoc.fancy.R2.bool.zdoc_scan_flip_anim());
    }
}

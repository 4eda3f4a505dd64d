package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.speech.tts.TextToSpeech;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.service.ZimRecordService;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.airbnb.lottie.LottieTask;
import com.drabelio.builder.smartcard.PassportChip;
import com.drabelio.builder.smartcard.ShadowPassportIsoDep;
import com.alipay.drabelio.hardware.ShadowSmileCamera;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabelio.android.phone.zdoc.ui.ZdocViewsTest;
import gay.soulmate.soulmate_mobile.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextToSpeech;
import speech.SpokenAnswer;
import unnamed.AuthApi;
import unnamed.CodedException;
import unnamed.ConfigCenter;
import unnamed.FlutterEngineInstance;
import unnamed.JsonMethodCodec;
import unnamed.SpeechServer;

/**
 * The host's part of the start command: starts one Activity under Robolectric with the Intent extras
 * given as -Dstart.extra.KEY=VALUE, prints the texts its window shows and saves it as target/start/NAME.png.
 * -Dstart.handles=ACTION first installs an app that handles ACTION on content: URIs; -Dstart.nfc=true
 * gives the device NFC, turned on; -Dstart.chip=MRZ then holds an ePassport chip of that MRZ to it
 * after the picture. -Dstart.jscall=FUNC [-Dstart.jsparam=JSON] has an H5 screen's page call
 * AlipayJSBridge.call(FUNC, JSON) and prints the page's reply. -Dstart.account=EMAIL,PASSWORD,PHONE
 * gives the auth backend that account. With
 * -Dstart.channel=NAME -Dstart.method=METHOD [-Dstart.args=JSON] it then sends that method call to the
 * named channel of the started MainActivity's engine, as Dart would, and prints the reply.
 * -Dstart.app=TYPE/ACTION [-Dstart.cfg=JSON] opens the bio app registered for them through the framework
 * (which gives the Intent its app tag; an app tag given as an extra starts the framework too);
 * -Dstart.camera=true first installs a front camera and grants
 * CAMERA (-Dstart.face=false: a camera that sees no face; -Dstart.camera.sizes=WxHxF,...: the sizes its
 * NDK camera offers); -Dstart.codecs=true installs AVC and AAC encoders; -Dstart.say=PHRASE grants RECORD_AUDIO,
 * has the microphone hear PHRASE said and starts the speech service stand-in; -Dstart.millis=MS lets
 * MS ms of the looper's clock pass, frame by frame at the pace of real time (the camera's), with frames
 * run only on that clock; -Dstart.wait=MS runs the main looper MS ms before the picture,
 * -Dstart.waitAfter=MS as long after it (the looper's clock passing with real time), then whether the screen closed, the uploads the framework
 * received, the texts spoken, the willing-verify videos and the logs of -Dstart.log=TAG,... are
 * printed. -Dstart.serve=PORT serves on loopback at PORT a PNG in the colour that the path names (/red); -Dstart.click=ID,... clicks those views in turn after the picture;
 * -Dstart.records=true prints the event records written; a bio app's result broadcast is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start", "");
        if (name.isEmpty()) {
            name = launcher(context);
        }
        AndroidKeyStoreStandIn.install(); // the device's key store, registered as its process start does
        if (Boolean.getBoolean("start.codecs")) { // the device's AVC and AAC encoders
            MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 480, 640);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                    .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true).setColorFormats(new int[] {21}).build()).build());
            ShadowMediaCodec.addEncoder("avc.encoder", new ShadowMediaCodec.CodecConfig(480 * 640 * 3 / 2, 480 * 640 * 3 / 2, (in, out) -> out.put(in)));
            ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        }
        String say = System.getProperty("start.say", "");
        if (!say.isEmpty()) { // a microphone that hears someone say the phrase, and the speech service
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            SpokenAnswer.say(say);
            System.out.println("speech service at " + SpeechServer.serve());
        }
        if (Boolean.getBoolean("start.camera")) {
            CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
            Camera.CameraInfo front1 = new Camera.CameraInfo(); // the same camera, as Camera1 sees it
            front1.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, front1);
            ShadowSmileCamera.sizes = System.getProperty("start.camera.sizes", ShadowSmileCamera.sizes);
            if (!Boolean.parseBoolean(System.getProperty("start.face", "true"))) {
                ShadowSmileCamera.frameSource = (index, width, height) -> new byte[width * height * 3 / 2];
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        String serve = System.getProperty("start.serve", "");
        if (!serve.isEmpty()) {
            ZdocViewsTest.colourServer(Integer.parseInt(serve));
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent result) {
                System.out.println("result: " + result.getStringExtra(BioFragmentContainer.EXTRA_RESPONSE));
            }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK));
        Intent intent = new Intent().setClassName(context, name);
        if (Boolean.getBoolean("start.nfc")) { // a device with NFC, turned on
            shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        }
        String app = System.getProperty("start.app", "");
        if (!app.isEmpty()) {
            String[] typeAction = app.split("/");
            BioServiceManager.createInstance(context).getBioService(BioAppManager.class).startBioApp(context,
                    Integer.parseInt(typeAction[0]), Integer.parseInt(typeAction[1]), System.getProperty("start.cfg"));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            name = intent.getComponent().getClassName();
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), System.getProperty(key));
            }
        }
        String handles = System.getProperty("start.handles", "");
        if (!handles.isEmpty()) {
            ComponentName handler = new ComponentName("start.handler", "start.handler.HandlerActivity");
            IntentFilter filter = new IntentFilter(handles);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("content");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(handler);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, filter);
        }
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) { // an account of the auth backend: email, password, second-factor phone
            String[] fields = account.split(",");
            AuthApi.addAccount(fields[0], fields[1], fields[2]);
        }
        if (intent.hasExtra(BioAppManager.APP_TAG)) {
            // A bio app's screen runs in a process whose framework MainActivity started, with its config in.
            BioServiceManager.createInstance(context);
            ConfigCenter.getInstance().readyLatch.await(10, TimeUnit.SECONDS);
        }
        long millis = Long.getLong("start.millis", -1);
        if (millis >= 0) {
            // Frames run only as looper time passes, and compositions load on the main thread.
            ShadowChoreographer.setPaused(true);
            LottieTask.EXECUTOR = Runnable::run;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        Activity activity = controller.windowFocusChanged(true).get();
        for (; millis > 0; millis -= ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            Thread.sleep(ShadowChoreographer.getFrameDelay().toMillis());
        }
        runMainLooper(Long.getLong("start.wait", 0));
        String jsCall = System.getProperty("start.jscall", "");
        if (!jsCall.isEmpty()) { // the page's call, as h5_bridge.js prompts it
            WebView web = activity.findViewById(com.drabelio.builder.R.id.webView);
            shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "{\"func\":\"" + jsCall + "\",\"clientId\":\"1\",\"param\":"
                    + System.getProperty("start.jsparam", "{}") + "}", "AlipayJSBridge", new JsPromptResult(result -> { }));
            runMainLooper(0);
            System.out.println("page got: " + shadowOf(web).getLastEvaluatedJavascript());
        }
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            System.out.println("permissions asked: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("started " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
        String mrz = System.getProperty("start.chip", "");
        if (!mrz.isEmpty()) { // a passport (face image a bare JPEG) held to the reader
            ShadowPassportIsoDep.chip = new PassportChip(mrz, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
            controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        }
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (!id.isEmpty()) {
                View view = root.findViewById(Class.forName("com.drabelio.builder.R$id").getField(id).getInt(null));
                System.out.println("click " + id + (view.performClick() ? "" : ": no handler"));
                runMainLooper(500);
            }
        }
        runMainLooper(Long.getLong("start.waitAfter", 0));
        if (activity.isFinishing()) {
            System.out.println("closed " + name);
        }
        for (BioUploadItem item : BioServiceManager.getLocalService(context, BioUploadService.class).getReceived()) {
            System.out.println("upload: " + item.content.length + " bytes, key " + item.contentSig.length + " bytes, token " + item.bisToken);
        }
        if (Boolean.getBoolean("start.records")) {
            for (ZimRecordService.Written written : BioServiceManager.getLocalService(context, ZimRecordService.class).getWritten()) {
                System.out.println("record: " + written.metaRecord.getActionName() + " " + written.params);
            }
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        for (String text : tts == null ? new ArrayList<String>() : shadowOf(tts).getSpokenTextList()) {
            System.out.println("spoken: " + text);
        }
        File[] videos = new File(context.getCacheDir(), "drabelio_video_verify").listFiles();
        for (File video : videos == null ? new File[0] : videos) {
            System.out.println("video: " + video.getName() + ", " + video.length() + " bytes");
        }
        for (String tag : System.getProperty("start.log", "").split(",")) {
            for (ShadowLog.LogItem log : tag.isEmpty() ? new ArrayList<ShadowLog.LogItem>() : ShadowLog.getLogsForTag(tag)) {
                System.out.println("log: " + tag + ": " + log.msg);
            }
        }
        String channel = System.getProperty("start.channel", "");
        // Further calls, in order: -Dstart.method.2=... -Dstart.args.2=..., .3, ...
        for (int i = 1; !channel.isEmpty() && System.getProperty(i == 1 ? "start.method" : "start.method." + i) != null; i++) {
            String n = i == 1 ? "" : "." + i;
            Object args = JsonMethodCodec.toJava(new JSONTokener(System.getProperty("start.args" + n, "null")).nextValue());
            FlutterEngineInstance engine = ((MainActivity) activity).engine;
            boolean[] replied = new boolean[1];
            engine.invokeMethod(channel, System.getProperty("start.method" + n), args, reply -> {
                replied[0] = true;
                if (reply == null) {
                    System.out.println("reply: not implemented");
                    return;
                }
                try {
                    System.out.println("reply: success " + engine.codec.decodeBody((ByteBuffer) reply));
                } catch (CodedException e) {
                    System.out.println("reply: error " + e.getCode() + " " + e.getMessage() + (e.getDetails() == null ? "" : " " + e.getDetails()));
                }
            });
            // A reply that comes from a background call arrives later on the main looper.
            for (int waited = 0; !replied[0] && waited < 10000; waited += 20) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /** Runs the main looper for the given time while other threads work, its clock passing with real time. */
    private static void runMainLooper(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        long passed = 0;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(Math.min(10, millis));
            long now = Math.min(millis, System.currentTimeMillis() - start);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
        } while (passed < millis);
    }

    private static String launcher(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher: name one with -Dstart=<Activity class>");
        }
        return found.get(0).activityInfo.name;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

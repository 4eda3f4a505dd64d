package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import gay.soulmate.soulmate_mobile.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.CodedException;
import unnamed.FlutterEngineInstance;
import unnamed.JsonMethodCodec;

/**
 * The host's part of the start command: starts one Activity under Robolectric with the Intent extras
 * given as -Dstart.extra.KEY=VALUE, prints the texts its window shows and saves it as target/start/NAME.png.
 * -Dstart.handles=ACTION first installs an app that handles ACTION on content: URIs. With
 * -Dstart.channel=NAME -Dstart.method=METHOD [-Dstart.args=JSON] it then sends that method call to the
 * named channel of the started MainActivity's engine, as Dart would, and prints the reply.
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
        Intent intent = new Intent().setClassName(context, name);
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
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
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
        String channel = System.getProperty("start.channel", "");
        if (!channel.isEmpty()) {
            Object args = JsonMethodCodec.toJava(new JSONTokener(System.getProperty("start.args", "null")).nextValue());
            FlutterEngineInstance engine = ((MainActivity) activity).engine;
            boolean[] replied = new boolean[1];
            engine.invokeMethod(channel, System.getProperty("start.method"), args, reply -> {
                replied[0] = true;
                if (reply == null) {
                    System.out.println("reply: not implemented");
                    return;
                }
                try {
                    System.out.println("reply: success " + engine.codec.decodeBody((ByteBuffer) reply));
                } catch (CodedException e) {
                    System.out.println("reply: error " + e.getCode() + " " + e.getMessage());
                }
            });
            // A reply that comes from a background call arrives later on the main looper.
            for (int waited = 0; !replied[0] && waited < 10000; waited += 20) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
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

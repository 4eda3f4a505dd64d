// Stands in for the device's text-to-speech engine service: as when its connection comes up, a new
// TextToSpeech dispatches onInit(SUCCESS), from the main looper. Speaking is Robolectric's
// ShadowTextToSpeech.
package speech;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(TextToSpeech.class)
public class ShadowSpeechEngine extends ShadowTextToSpeech {
    @RealObject
    private TextToSpeech tts;

    @Implementation
    @Override
    protected int initTts() {
        new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(tts, "dispatchOnInit",
                ClassParameter.from(int.class, TextToSpeech.SUCCESS)));
        return TextToSpeech.SUCCESS;
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The willing-verify step's panel as the recording session sees it: UI steps are posted to handler
 * (the main thread). phase is 2 while the prompt is spoken and 3 once the answer is awaited; rounds
 * counts the prompts shown.
 */
public class StepPanel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int phase;
    public int rounds;
}

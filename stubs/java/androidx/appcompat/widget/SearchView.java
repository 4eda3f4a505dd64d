/*
 * Stands in for appcompat's SearchView as the app's build had it: TaskRunnable kind 22 calls
 * updateFocusedState(), which the published class keeps package-private. Own code: a search bar
 * with a query field in a plate and a submit area; their backgrounds show the focused state
 * while the query field has focus.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    private static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    private static final int[] EMPTY_STATE_SET = {};

    public final FrameLayout searchPlate;
    public final EditText queryText;
    public final FrameLayout submitArea;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchPlate = new FrameLayout(context);
        queryText = new EditText(context);
        submitArea = new FrameLayout(context);
        searchPlate.addView(queryText);
        addView(searchPlate, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(submitArea);
        queryText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusedState();
            }
        });
    }

    public void updateFocusedState() {
        int[] stateSet = queryText.hasFocus() ? FOCUSED_STATE_SET : EMPTY_STATE_SET;
        Drawable plateBackground = searchPlate.getBackground();
        if (plateBackground != null) {
            plateBackground.setState(stateSet);
        }
        Drawable submitBackground = submitArea.getBackground();
        if (submitBackground != null) {
            submitBackground.setState(stateSet);
        }
        invalidate();
    }
}

package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zendedex.community.R;

/**
 * The bottom input bar of the comment screens: a text field (child with id smooth_input_view) and
 * an input panel (child with id smooth_input_pane, e.g. the emoji grid) shown in place of the soft
 * keyboard. The listener hears 1 when the panel opens and 0 when it closes.
 */
public class SmoothInputLayout extends LinearLayout {

    /** Told when the input panel opens (1) or closes (0). */
    public interface KeyboardListener {
        void onKeyboardStateChanged(int state);
    }

    /** Told when the anonymous switch of the input bar turns on (1) or off (0). */
    public interface ToggleListener {
        void onAnonymousToggle(int onStatus);
    }

    public View inputView;
    public View inputPane;
    private KeyboardListener listener;
    private boolean showingInput;

    public SmoothInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SmoothInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (inputView == null) {
            inputView = findViewById(R.id.smooth_input_view);
        }
        if (inputPane == null) {
            inputPane = findViewById(R.id.smooth_input_pane);
        }
        if (inputPane != null) {
            inputPane.setVisibility(GONE);
        }
    }

    public void setOnVisibilityChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isShowingInput() {
        return showingInput;
    }

    public void showInput() {
        setShowingInput(true);
    }

    public void hideInput() {
        setShowingInput(false);
    }

    private void setShowingInput(boolean show) {
        if (showingInput == show) {
            return;
        }
        showingInput = show;
        if (inputPane != null) {
            inputPane.setVisibility(show ? VISIBLE : GONE);
        }
        if (listener != null) {
            listener.onKeyboardStateChanged(show ? 1 : 0);
        }
    }
}

/*
 * Base DialogFragment that shows a subclass layout as a bottom sheet. onCreate sets a no-title
 * bottom theme, onCreateView inflates getLayoutId() and runs onViewInflated then bindViews, and
 * onStart applies full width, bottom gravity and the dim and height from overridable getters.
 * context, dialog and activity are refreshed in both onCreateView and onStart, so bindViews and
 * onBeforeShow can read them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brilatia.aegon.exploration.page.ExitExplorationDialog;
import com.zendedex.community.R;
import fentatia.FragmentHooks;

public abstract class BottomSheetDialogFragment extends DialogFragment {
    public Context context;
    public Dialog dialog;
    public FragmentActivity activity;

    public abstract void bindViews(View view);

    public abstract int getLayoutId();

    public void onBeforeShow() {
    }

    public void onViewInflated() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with the bottom dialog theme
        setStyle(1, R.style.BottomDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null only while the fragment is shown as a dialog, which the window
        // calls below require.
        this.dialog = getDialog();
        this.context = getContext();
        this.activity = getActivity();
        // Only ExitExplorationDialog keeps showing when touched outside; every other subclass is
        // cancelled by such a touch.
        boolean isExitDialog = this instanceof ExitExplorationDialog;
        // Window.FEATURE_NO_TITLE
        this.dialog.getWindow().requestFeature(1);
        this.dialog.setCanceledOnTouchOutside(!isExitDialog);
        View inflate = inflater.inflate(getLayoutId(), container, false);
        onViewInflated();
        bindViews(inflate);
        FragmentHooks.onFragmentViewCreated(this, inflate);
        return inflate;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    public int getDialogHeight() {
        // -2 is WRAP_CONTENT, so by default the sheet is only as tall as its content.
        return -2;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.dialog = getDialog();
        this.context = getContext();
        this.activity = getActivity();
        // Runs before the attributes are read, so a subclass can change what getDimAmount or
        // getDialogHeight return.
        onBeforeShow();
        android.view.WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        attributes.dimAmount = getDimAmount();
        // Full width, anchored to the bottom of the screen
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = getDialogHeight();
        attributes.gravity = Gravity.BOTTOM;
        this.dialog.getWindow().setAttributes(attributes);
    }

    public final void show(FragmentManager fragmentManager) {
        try {
            show(fragmentManager, getClass().getSimpleName());
        } catch (Exception unused) {
        }
    }
}

/*
 * A dialog fragment whose dialog is an ActivityDialog built from the host activity and the
 * fragment's theme. For each of five lifecycle callbacks it runs the superclass first, then passes
 * itself and any flag to FragmentHooks.
 */
package fentatia;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import dialog.ActivityDialog;

public class HookedDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns an ActivityDialog built from the host activity and the fragment's theme.
        return new ActivityDialog(getActivity(), getTheme());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentHooks.onDestroyView(this);
    }

    /**
     * This is final, as are pause, resume and the visibility hint, so subclasses cannot skip the
     * forwarding. onDestroyView can still be overridden, but an override must call super to keep
     * its hook.
     */
    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentHooks.onHiddenChanged(this, z);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentHooks.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentHooks.onResume(this);
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentHooks.onUserVisibleHint(this, z);
    }
}

package fentatia;

import android.app.Dialog;

import androidx.fragment.app.n_2;

import dialog.ActivityDialog;

/**
 * Dialog fragment whose lifecycle callbacks call FragmentHooks after the superclass has handled
 * each one.
 */
public class HookedDialogFragment extends n_2 {
    @Override
    public Dialog R1() {
        // Returns an ActivityDialog built from the host activity and g.
        return new ActivityDialog(getActivity(), this.g);
    }

    @Override
    public void onDestroyView() {
        // super runs first, so the hook sees the fragment after its own teardown.
        super.onDestroyView();
        FragmentHooks.onDestroyView(this);
    }

    /**
     * These are final so subclasses cannot drop the hook calls; onDestroyView stays overridable.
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

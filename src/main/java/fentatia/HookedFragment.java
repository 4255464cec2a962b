/*
 * A plain fragment base that runs the superclass first for each of five lifecycle callbacks, then
 * passes itself and any flag to FragmentHooks.
 */
package fentatia;

import androidx.fragment.app.Fragment;

public class HookedFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentHooks.onDestroyView(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentHooks.onHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentHooks.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentHooks.onResume(this);
    }

    /**
     * None of these overrides are final, so a subclass that drops the super call also drops the
     * hook.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentHooks.onUserVisibleHint(this, isVisibleToUser);
    }
}

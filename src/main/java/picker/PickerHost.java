package picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** The screen that opens the media picker and receives its result: an activity, or a fragment of one. */
public final class PickerHost {
    public final Activity activity;
    public final Fragment fragment;

    public PickerHost(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}

/*
 * Thin wrappers over platform builders: a new picture-in-picture params builder, fragment
 * lifecycle registration that also covers nested child fragments through the true flag, and a
 * battery-not-low job requirement.
 */
package com.brilatia.aegon.main.base;

import android.app.FragmentManager;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;

public final class SystemApiHelper {
    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void registerLifecycleCallbacks(FragmentManager fragmentManager, FragmentManager.FragmentLifecycleCallbacks callbacks) {
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
}

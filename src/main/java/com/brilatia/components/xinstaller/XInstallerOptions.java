/*
 * Install request carrying an APK path, type, source, two update flags, patch info, a download URL
 * and five local-broadcast action names. It moves between components in two ways that must stay in
 * step with the fields. createIntent writes every field as an extra and fromIntent reads them
 * back, while writeToParcel and the Parcel constructor serialise the same fields in one fixed
 * order. The send*Broadcast methods post an Intent for the matching stored action through
 * LocalBroadcastManager, with the caller's Bundle under install_result, and do nothing when that
 * action is null or empty.
 */
package com.brilatia.components.xinstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.community.application.CommunityApplicationLike;

public class XInstallerOptions implements Parcelable {
    /**
     * CREATOR is the Parcelable hook Android uses to rebuild instances. It delegates to the Parcel
     * constructor and allocates arrays for typed array reads.
     */
    public static final Parcelable.Creator<XInstallerOptions> CREATOR = new Parcelable.Creator<XInstallerOptions>() {
        @Override
        public XInstallerOptions createFromParcel(Parcel parcel) {
            return new XInstallerOptions(parcel);
        }

        @Override
        public XInstallerOptions[] newArray(int i10) {
            return new XInstallerOptions[i10];
        }
    };
    /**
     * Each key is used by both createIntent and fromIntent, so a field survives the round trip
     * only because both sides share the same constant.
     */
    private static final String APKPURE_PATCH_INFO = "apkpure_patch_info";
    private static final String APK_DOWNLOAD_URL = "apk_download_url";
    private static final String APK_FILE_PATH = "apk_file_path";
    private static final String APK_FILE_TYPE = "apk_file_type";
    private static final String APK_INSTALL_SOURCE = "apk_install_source";
    private static final String BROADCAST_INSTALL_CANCEL_ACTION = "local_broadcast_install_cancel_action";
    private static final String BROADCAST_INSTALL_FAILED_ACTION = "local_broadcast_install_failed_action";
    private static final String BROADCAST_INSTALL_FINISH_ACTION = "local_broadcast_install_finish_action";
    private static final String BROADCAST_INSTALL_START_ACTION = "local_broadcast_install_start_action";
    private static final String BROADCAST_INSTALL_SUCCESS_ACTION = "local_broadcast_install_success_action";
    private static final String INSTALL_RESULT = "install_result";
    private static final String IS_FORCE_UPDATE = "is_force_update";
    private static final String IS_SELF_UPDATE = "is_self_update";
    /**
     * apkPath, apkType and installSource are final and set only by the constructors, and apkPath
     * is the one value fromIntent requires to be non-empty.
     */
    public final String apkPath;
    public final String apkType;
    public String patchInfo;
    public boolean isForceUpdate = false;
    public boolean isSelfUpdate = false;
    /**
     * These empty-string defaults hold only after the three-argument constructor. fromIntent and
     * the Parcel constructor overwrite them with whatever they read, which may be null.
     */
    public String apkDownloadUrl = "";
    public String localBroadcastInstallStartAction = "";
    public String localBroadcastInstallSuccessAction = "";
    public String localBroadcastInstallFailedAction = "";
    public String localBroadcastInstallCancelAction = "";
    public String localBroadcastInstallFinishAction = "";
    public final String installSource;

    public XInstallerOptions(String apkPath, String apkType, String installSource) {
        this.apkPath = apkPath;
        this.apkType = apkType;
        this.installSource = installSource;
    }

    public static XInstallerOptions fromIntent(Intent intent) {
        // A null intent, or a missing or empty apk_file_path, yields null instead of an object, so
        // callers must check the result.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(APK_FILE_PATH))) {
            return null;
        }
        XInstallerOptions xInstallerOptions = new XInstallerOptions(intent.getStringExtra(APK_FILE_PATH), intent.getStringExtra(APK_FILE_TYPE), intent.getStringExtra(APK_INSTALL_SOURCE));
        // Absent boolean extras fall back to false, matching the field defaults. Absent string
        // extras come back as null and replace the empty-string defaults.
        xInstallerOptions.isForceUpdate = intent.getBooleanExtra(IS_FORCE_UPDATE, false);
        xInstallerOptions.isSelfUpdate = intent.getBooleanExtra(IS_SELF_UPDATE, false);
        xInstallerOptions.patchInfo = intent.getStringExtra(APKPURE_PATCH_INFO);
        xInstallerOptions.apkDownloadUrl = intent.getStringExtra(APK_DOWNLOAD_URL);
        xInstallerOptions.localBroadcastInstallStartAction = intent.getStringExtra(BROADCAST_INSTALL_START_ACTION);
        xInstallerOptions.localBroadcastInstallSuccessAction = intent.getStringExtra(BROADCAST_INSTALL_SUCCESS_ACTION);
        xInstallerOptions.localBroadcastInstallFailedAction = intent.getStringExtra(BROADCAST_INSTALL_FAILED_ACTION);
        xInstallerOptions.localBroadcastInstallCancelAction = intent.getStringExtra(BROADCAST_INSTALL_CANCEL_ACTION);
        xInstallerOptions.localBroadcastInstallFinishAction = intent.getStringExtra(BROADCAST_INSTALL_FINISH_ACTION);
        return xInstallerOptions;
    }

    /**
     * Example: with localBroadcastInstallFailedAction set to a.b.FAILED, this sends
     * Intent(a.b.FAILED) with the bundle under install_result. With null or "" nothing is sent.
     */
    public final void sendInstallFailedBroadcast(Bundle bundle) {
        if (TextUtils.isEmpty(this.localBroadcastInstallFailedAction)) {
            return;
        }
        Intent intent = new Intent(this.localBroadcastInstallFailedAction);
        intent.putExtra(INSTALL_RESULT, bundle);
        // LocalBroadcastManager delivers only to receivers registered with it inside this process.
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getContext()).sendBroadcast(intent);
    }

    /**
     * Same guard-then-send steps as sendInstallFailedBroadcast, driven by the finish action.
     */
    public final void sendInstallFinishBroadcast(Bundle bundle) {
        if (TextUtils.isEmpty(this.localBroadcastInstallFinishAction)) {
            return;
        }
        Intent intent = new Intent(this.localBroadcastInstallFinishAction);
        intent.putExtra(INSTALL_RESULT, bundle);
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getContext()).sendBroadcast(intent);
    }

    /**
     * Same guard-then-send steps, driven by the start action, with the bundle under the
     * install_result key.
     */
    public final void sendInstallStartBroadcast(Bundle bundle) {
        if (TextUtils.isEmpty(this.localBroadcastInstallStartAction)) {
            return;
        }
        Intent intent = new Intent(this.localBroadcastInstallStartAction);
        intent.putExtra(INSTALL_RESULT, bundle);
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getContext()).sendBroadcast(intent);
    }

    /**
     * Same guard-then-send steps, driven by the success action.
     */
    public final void sendInstallSuccessBroadcast(Bundle bundle) {
        if (TextUtils.isEmpty(this.localBroadcastInstallSuccessAction)) {
            return;
        }
        Intent intent = new Intent(this.localBroadcastInstallSuccessAction);
        intent.putExtra(INSTALL_RESULT, bundle);
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getContext()).sendBroadcast(intent);
    }

    /**
     * Builds an explicit Intent for XInstallerActivity carrying every field under the keys
     * fromIntent reads, so fromIntent(createIntent(context)) rebuilds the same values as long as
     * apkPath is non-empty.
     */
    public final Intent createIntent(Context context) {
        Intent intent = new Intent(context, (Class<?>) XInstallerActivity.class);
        intent.putExtra(APK_FILE_PATH, this.apkPath);
        intent.putExtra(APK_FILE_TYPE, this.apkType);
        intent.putExtra(APK_INSTALL_SOURCE, this.installSource);
        intent.putExtra(IS_FORCE_UPDATE, this.isForceUpdate);
        intent.putExtra(IS_SELF_UPDATE, this.isSelfUpdate);
        intent.putExtra(APK_DOWNLOAD_URL, this.apkDownloadUrl);
        intent.putExtra(APKPURE_PATCH_INFO, this.patchInfo);
        intent.putExtra(BROADCAST_INSTALL_START_ACTION, this.localBroadcastInstallStartAction);
        intent.putExtra(BROADCAST_INSTALL_SUCCESS_ACTION, this.localBroadcastInstallSuccessAction);
        intent.putExtra(BROADCAST_INSTALL_FAILED_ACTION, this.localBroadcastInstallFailedAction);
        intent.putExtra(BROADCAST_INSTALL_CANCEL_ACTION, this.localBroadcastInstallCancelAction);
        intent.putExtra(BROADCAST_INSTALL_FINISH_ACTION, this.localBroadcastInstallFinishAction);
        // Starting an activity from a non-Activity context, such as a Service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK, while an Activity context starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i10) {
        // The write order here is three strings, two flag bytes, then seven strings. It must match
        // the read order in the Parcel constructor exactly, since a Parcel carries no field names.
        parcel.writeString(this.apkPath);
        parcel.writeString(this.apkType);
        parcel.writeString(this.installSource);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and read back as true
        // for any nonzero byte.
        parcel.writeByte(this.isForceUpdate ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isSelfUpdate ? (byte) 1 : (byte) 0);
        parcel.writeString(this.patchInfo);
        parcel.writeString(this.apkDownloadUrl);
        parcel.writeString(this.localBroadcastInstallStartAction);
        parcel.writeString(this.localBroadcastInstallSuccessAction);
        parcel.writeString(this.localBroadcastInstallFailedAction);
        parcel.writeString(this.localBroadcastInstallCancelAction);
        parcel.writeString(this.localBroadcastInstallFinishAction);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, so a new field must go in at the same
     * position in both methods.
     */
    public XInstallerOptions(Parcel parcel) {
        this.apkPath = parcel.readString();
        this.apkType = parcel.readString();
        this.installSource = parcel.readString();
        this.isForceUpdate = parcel.readByte() != 0;
        this.isSelfUpdate = parcel.readByte() != 0;
        this.patchInfo = parcel.readString();
        this.apkDownloadUrl = parcel.readString();
        this.localBroadcastInstallStartAction = parcel.readString();
        this.localBroadcastInstallSuccessAction = parcel.readString();
        this.localBroadcastInstallFailedAction = parcel.readString();
        this.localBroadcastInstallCancelAction = parcel.readString();
        this.localBroadcastInstallFinishAction = parcel.readString();
    }
}

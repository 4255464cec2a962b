/*
 * Runs a camera-only capture on an empty layout: the camera opens on first creation, and the
 * fragment closes itself when the capture is cancelled. A captured item either moves on to the
 * transform step or ends the fragment. Returning from the permission settings screen reopens the
 * camera if the needed permissions are now held; otherwise a toast names what is missing and the
 * fragment closes.
 */
package picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendedex.community.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.ToastUtils;

public class PictureSelectorFragment extends PictureCommonFragment {
    @Override
    public final int getResourceId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void dispatchCameraMediaResult(LocalMedia localMedia) {
        // A zero result from confirmSelect (the capture was added) hands the selection on; any
        // other result ends the selection.
        if (confirmSelect(localMedia, false) == 0) {
            dispatchTransformResult();
        } else {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel closes the fragment, whatever the requestCode; other results are left to the
        // superclass call above.
        if (resultCode == Activity.RESULT_CANCELED) {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when restoring from saved state, so a recreation such as a rotation does not
        // launch the camera again.
        if (savedInstanceState == null) {
            openSelectedCamera();
        }
    }

    @Override
    public final void handlePermissionSettingResult(String[] permissionArray) {
        onPermissionExplainEvent(false, null);
        boolean isCameraPermissionGranted = PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA});
        // With scoped storage only the camera permission is required.
        boolean isGranted = SdkVersionUtils.isQ()
                ? isCameraPermissionGranted
                : isCameraPermissionGranted && PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (isGranted) {
            openSelectedCamera();
        } else {
            // On Q and later this branch is reached only with the camera denied. Camera is tested
            // first, so if both permissions are missing only the camera message shows.
            if (!PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else if (!PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
            }
            onKeyBackFragmentFinish();
        }
        // Reset on both paths, after openSelectedCamera or onKeyBackFragmentFinish has already
        // run.
        PermissionConfig.CURRENT_REQUEST_PERMISSION = new String[0];
    }
}

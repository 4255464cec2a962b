package picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendedex.community.R;
import com.luck.picture.lib.entity.LocalMedia;

import permission.PermissionChecker;
import permission.PermissionState;
import util.ToastPresenter;
import util.VersionUtils;

/**
 * Fragment that goes straight to the camera and ends selection when a capture is cancelled,
 * rejected or lacks permission.
 */
public class PictureSelectorFragment extends selector.BaseSelectorFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void onItemSelected(LocalMedia localMedia) {
        // A zero result from validateMedia leads to another photo; any other result ends the
        // selection.
        if (validateMedia(localMedia, false) == 0) {
            takePhoto();
        } else {
            finishSelection();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture ends selection; the base class still sees every result first.
        if (resultCode == Activity.RESULT_CANCELED) {
            finishSelection();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation, so restoring from saved state does not launch the camera a
        // second time.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    @Override
    public final void onPermissionsResult(String[] permissionArray) {
        resetPermissionState();
        boolean isCameraPermissionGranted = PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA});
        // With scoped storage only the camera permission is required.
        boolean isGranted = VersionUtils.isScopedStorage()
                ? isCameraPermissionGranted
                : PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (isGranted) {
            openCamera();
        } else {
            // Camera denial is reported before storage denial, so at most one toast appears.
            if (!PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
                ToastPresenter.show(getContext(), getString(StringRes.ps_camera));
            } else if (!PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                ToastPresenter.show(getContext(), getString(StringRes.ps_jurisdiction));
            }
            finishSelection();
        }
        // Cleared after every result, granted or not, so a later result starts with no recorded
        // requests.
        PermissionState.requestedPermissions = new String[0];
    }
}

/*
 * Handles the result of a picture file job. A File result opens a bottom sheet to share it as an
 * image, and a ServiceException makes the SearchAppsLoader's view show the original picture.
 */
package app.comment;

import androidx.datastore.preferences.protobuf.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.person.model.ShareContent;

import java.io.File;

import app.error.ServiceException;
import app.share.ShareBottomSheetDialog;
import app.share.ShareItem;
import app.share.SharePanelType;
import app.share2.ShareType;

public final class PictureUploadSubscriber extends n_2 {
    public final SearchAppsLoader presenter;
    public final FragmentActivity activity;
    public final PictureBean picture;

    public PictureUploadSubscriber(final SearchAppsLoader presenter, final FragmentActivity activity, final PictureBean picture) {
        this.presenter = presenter;
        this.activity = activity;
        this.picture = picture;
    }

    @Override
    public final void c(final Object o) {
        File file = (File) o;
        final FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // A null file shows nothing.
        if (file != null) {
                ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog();
                ShareItem shareConfig = new ShareItem();

                // Set up as an image share of this file with the TYPE_OLD panel callback.
                shareConfig.callback = SharePanelType.TYPE_OLD;
                shareConfig.type = ShareType.Image;
                shareConfig.file = file;
                shareBottomSheetDialog.shareConfig = shareConfig;
                final ShareItem shareConfig2 = shareBottomSheetDialog.shareConfig;
                // sourceJson is taken from the new item's path; when it parses into a
                // ShareContent, its share text replaces that path.
                shareBottomSheetDialog.sourceJson = shareConfig2.path;
                ShareContent shareContent = (ShareContent) JsonUtils.fromJsonWithExpose(ShareContent.class, shareBottomSheetDialog.sourceJson);
                if (shareContent != null) {
                    shareConfig2.path = shareContent.getShareText();
                }
                // Shown on the activity's support fragment manager, which is fetched before the
                // null check.
                shareBottomSheetDialog.show(fragmentManager);
        }
    }

    @Override
    public final void b(final ServiceException ex) {
        // The picture given at construction is shown again.
        this.presenter.getPresenter().showPicture(this.picture);
    }
}

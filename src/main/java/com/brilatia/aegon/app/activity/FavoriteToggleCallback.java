/*
 * Finishes a favorite toggle on the app detail screen once its request settles, where favorite
 * holds the state that was requested. On success, c applies that state to the isCollect and
 * isFollow flags and to the checkbox. On failure, b sets them to the opposite value. Both refresh
 * the options menu and, unless isDetailUpdated is set, show a toast chosen by the requested state.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.widgets.textview.CustomAppCompatCheckBox;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import app.error.ServiceException;

public final class FavoriteToggleCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final AppDetailActivity activity;
    public final boolean favorite;
    public final CustomAppCompatCheckBox checkBox;

    public FavoriteToggleCallback(AppDetailActivity appDetailActivity, boolean currentFavorite, CustomAppCompatCheckBox checkbox) {
        this.activity = appDetailActivity;
        this.favorite = currentFavorite;
        this.checkBox = checkbox;
    }

    @Override
    public void b(ServiceException serviceException) {
        AppDetailActivity appDetailActivity = this.activity;
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = appDetailActivity.appDetailInfo;
        boolean favorite = this.favorite;
        // This rolls back the request: for example, a failed attempt to favorite (favorite true)
        // leaves isCollect, isFollow and the checkbox all false.
        appDetailInfo.isCollect = !favorite;
        appDetailInfo.isFollow = !favorite;
        this.checkBox.setChecked(!favorite);
        appDetailActivity.invalidateOptionsMenu();
        if (!appDetailActivity.isDetailUpdated) {
            // The toast names the attempted action: failed_to_save_favorite when adding and
            // remove_failed when removing.
            ToastUtils.showRes((this.favorite ? R.string.failed_to_save_favorite : R.string.remove_failed), appDetailActivity.context);
        }
    }

    @Override
    public void c(Object object) {
        Boolean result = (Boolean) object;
        AppDetailActivity appDetailActivity = this.activity;
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = appDetailActivity.appDetailInfo;
        boolean favorite = this.favorite;
        // The requested state is applied as is, so the UI matches what the user asked for.
        appDetailInfo.isCollect = favorite;
        appDetailInfo.isFollow = favorite;
        this.checkBox.setChecked(favorite);
        appDetailActivity.invalidateOptionsMenu();
        if (!appDetailActivity.isDetailUpdated) {
            // Shows favorite_saved after adding and canceled after removing.
            ToastUtils.showRes((this.favorite ? R.string.favorite_saved : R.string.canceled), appDetailActivity.context);
        }
    }
}

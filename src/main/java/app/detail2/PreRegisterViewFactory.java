/*
 * Function0 that inflates the pre-registration button layout on every invocation and returns the
 * new view.
 */
package app.detail2;

import android.content.Context;
import android.view.LayoutInflater;

import app.logging.Logger2;

import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class PreRegisterViewFactory implements Function0 {
    public final Context context;
    public final AppDetailDownloadBtnView downloadBtnView;

    public PreRegisterViewFactory(Context context, AppDetailDownloadBtnView appDetailDownloadBtnView) {
        this.context = context;
        this.downloadBtnView = appDetailDownloadBtnView;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With the download button as parent and attachToRoot false, the view gets that parent's
        // layout parameters but is not added to it, so the caller decides where it goes.
        return inflater.inflate(R.layout.view_detail_button_pre_register_layout, downloadBtnView.getDownloadButton(), false);
    }
}

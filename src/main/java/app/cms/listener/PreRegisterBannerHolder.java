/*
 * Builds and fills a pre-registration banner page from a CmsList. createView inflates the layout
 * and caches the background image, label, app icon and count views in fields. bindView writes into
 * those fields, so it must follow createView on the same instance. Every value comes from the app
 * of the list's first item.
 */
package app.cms.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;

import app.banner.BannerViewHolder;

public final class PreRegisterBannerHolder implements BannerViewHolder<CmsResponseProtos.CmsList> {
    public View rootView;
    public ImageView bannerImage;
    public TextView labelText;
    public AppIconView appIcon;
    public TextView countText;

    @Override
    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.item_pre_register_silde_banner, null);
        this.bannerImage = rootView.findViewById(R.id.slide_banner_iv_bg);
        LinearLayout bottomBg = rootView.findViewById(R.id.slide_banner_bottom_bg_ll);
        this.appIcon = rootView.findViewById(R.id.slide_banner_bottom_bg_icon_iv);
        this.labelText = rootView.findViewById(R.id.slide_banner_bottom_bg_label_tv);
        this.countText = rootView.findViewById(R.id.register_people_count_tv);
        return rootView;
    }

    @Override
    public void bindView(int i, Context context, Object o) {
        // The list must hold at least one item with app info, banner and pre-register info, or the
        // lookups below throw.
        AppDetailInfoProtos.AppDetailInfo appInfo = ((CmsResponseProtos.CmsList) o).itemList[0].appInfo;
        AppCardFactory.loadImage(context, 2, context, appInfo.banner.original.url, bannerImage);
        labelText.setText(appInfo.label);
        appIcon.setAppDetailInfo(appInfo);
        // The registration count is turned into a string and passed through b_2.g with true, and
        // the result fills the pre_register_person_num_tv format string.
        countText.setText(String.format(context.getString(R.string.pre_register_person_num_tv), com.google.firebase.b_2.g(String.valueOf(appInfo.preRegisterInfo.preRegisterCount), true)));
    }
}

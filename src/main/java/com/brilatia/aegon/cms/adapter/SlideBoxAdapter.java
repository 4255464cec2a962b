/*
 * Binds each CMS item that has app info with a release date into a cell showing the app icon, its
 * title and that date. Items without this data hide their cell but keep its space. Every shown
 * cell gives its icon and both text views the same width, derived from the screen width.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SlideBoxAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {

    public SlideBoxAdapter(int layoutResId, List<CmsResponseProtos.CmsItemList> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, final CmsResponseProtos.CmsItemList item) {
        // Items missing appInfo, preRegisterInfo or releaseDate are skipped, and the holder is hidden
        // so it shows nothing from its previous item.
        if (item.appInfo == null ||
                item.appInfo.preRegisterInfo == null || item.appInfo.preRegisterInfo.releaseDate == null) {
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        // The width is a fifth of the screen plus 10 dp: on a 1080 px screen at density 3, 1080/5
        // = 216, plus 30 gives 246 px.
        int width = ScreenUtils.getScreenWidth(mContext) / 5 + AttrUtils.contextDpToPx(mContext, 10.0F);
        AppIconView iconImageView = helper.getView(R.id.icon_ImageView);
        // One LayoutParams object is shared by the icon and both text views, so all three keep the
        // same width, and a change made through one view's params changes the others.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconImageView.setLayoutParams(layoutParams);

        TextView contentTextView = helper.getView(R.id.content_TextView);
        TextView appSizeTextView = helper.getView(R.id.app_size_TextView);

        contentTextView.setLayoutParams(layoutParams);
        appSizeTextView.setLayoutParams(layoutParams);

        helper.setText(R.id.content_TextView, item.appInfo.title)
                .setText(R.id.app_size_TextView, item.appInfo.preRegisterInfo.releaseDate);

        iconImageView.setAppDetailInfo(item.appInfo);
    }
}

/*
 * Builds and fills one ad slide banner page for a CmsItemList. createView inflates the layout and
 * keeps its root in rootView, and bindView then finds the image and ad tag inside that root, so
 * createView must run first on the same instance. The image comes from the app banner or the topic
 * banner, depending on the open-config type.
 */
package app.cms.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;

import app.banner.BannerViewHolder;
import text.span.BackgroundHelper;

/**
 * 类似 {@link SlideBannerHolder}
 */
public final class AdSlideBannerHolder implements BannerViewHolder<CmsResponseProtos.CmsItemList> {
    public String imageUrl;
    public View rootView;

    @Override
    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.ad_slide_banner, null);
        return rootView;
    }

    @Override
    public void bindView(int i, Context context, Object o) {
        CmsResponseProtos.CmsItemList itemList = (CmsResponseProtos.CmsItemList) o;
        ImageView bannerIv = rootView.findViewById(R.id.ad_slide_banner_iv);
        RoundTextView isAdTv = rootView.findViewById(R.id.yeahmobi_img_ad);

        BackgroundHelper delegate = isAdTv.getDelegate();
        delegate.setNormalColor(Color.parseColor("#40424242"));
        // The tag gets its background color but is hidden on every bind.
        isAdTv.setVisibility(View.GONE);

        // Comparing from the literal means a null type goes to the topic branch instead of
        // throwing.
        if ("AppDetail".equals(itemList.openConfig.type)) {
            imageUrl = itemList.appInfo.banner.original.url;
        } else {
            imageUrl = itemList.topicInfo.banner.original.url;
        }
        AppCardFactory.loadImage(context, 2, context, imageUrl, bannerIv);
    }
}

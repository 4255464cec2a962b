/*
 * Renders one page of a slide banner from a CardHolder in one of three modes. If the holder
 * carries app card data, all banner views are hidden and a BaseAppCard built from that data fills
 * banner_root. An exploration banner shows only its background image. Otherwise the page shows a
 * background, icon and label taken from game info, an app or a topic, with a play button for game
 * info and a download button for the rest. createView stores the root that every lookup searches,
 * so it must run first, and each bind resets the visibility it depends on because one holder can
 * be bound more than once.
 */
package app.cms.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.banner.ConvenientBanner;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo;

import app.banner.BannerViewHolder;
import app.card5.BaseAppCard;
import app.cms.CardHolder;
import app.cms.CardType;
import app.image.ImageLoader;
import text.span.BackgroundHelper;
import com.brilatia.aegon.aigc.pages.character.create.MultiActionClickListener;

public class SlideBannerHolder implements BannerViewHolder<CardHolder> {
    public ConvenientBanner bannerView;
    /**
     * Set by createView and searched by every findViewById in bindBanner; it is null until
     * createView runs.
     */
    public View rootView;

    @Override
    public View createView(Context context) {
        View inflated = View.inflate(context, R.layout.cms_item_slide_banner_bg, null);
        this.rootView = inflated;
        return inflated;
    }

    @Override
    public void bindView(int i, Context context, Object o) {
        // Adapts the interface order (position, context, item) to bindBanner's order (context,
        // position, holder); the item must be a CardHolder.
        bindBanner(context, i, (CardHolder) o);
    }

    public void bindBanner(Context context, int i, CardHolder cardHolder) {
        CmsResponseProtos.CmsItemList cmsItemList = cardHolder.cmsItemList;
        // cardIndex holds the value that is compared against the CardType type values below.
        int cardType = cardHolder.cardIndex;
        GameInfo gameInfo = cardHolder.gameInfo;
        AppCardData appCardData = cardHolder.appCardData;
        // Game-info mode needs both the GAMEINFO type and a non-null gameInfo; the type alone is
        // not enough.
        boolean isGameInfo = cardType == CardType.GAMEINFO.getTypeValue() && gameInfo != null;
        CardType.TABOOLABANNER.getTypeValue();
        // Exploration mode likewise needs the EXPLORATION_BANNER type plus an app banner, checked
        // link by link for null.
        boolean isExplorationBanner = cardType == CardType.EXPLORATION_BANNER.getTypeValue() && cmsItemList != null && cmsItemList.appInfo != null && cmsItemList.appInfo.banner != null;
        // App card data takes precedence over every card type: when it is present, none of the
        // other modes run.
        if (appCardData != null) {
            View bgView = this.rootView.findViewById(R.id.slide_banner_iv_bg);
            if (bgView != null) {
                bgView.setVisibility(View.GONE);
            }
            View maskView = this.rootView.findViewById(R.id.slide_banner_iv_mask);
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
            View bannerIv = this.rootView.findViewById(R.id.slide_banner_iv);
            if (bannerIv != null) {
                bannerIv.setVisibility(View.GONE);
            }
            View imgBgView = this.rootView.findViewById(R.id.slide_banner_img_bg);
            if (imgBgView != null) {
                imgBgView.setVisibility(View.GONE);
            }
            View bottomBgView = this.rootView.findViewById(R.id.slide_banner_bottom_bg_ll);
            if (bottomBgView != null) {
                bottomBgView.setVisibility(View.GONE);
            }
            ViewGroup bannerRoot = (ViewGroup) this.rootView.findViewById(R.id.banner_root);
            if (bannerRoot != null) {
                // The position is set on the data before the card is built from it. Old cards are
                // removed first so that a rebind does not stack a second card on the first.
                appCardData.setPosition(i);
                removeAppCards(bannerRoot);
                // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the card
                // fills banner_root.
                bannerRoot.addView(BaseAppCard.CardFactory.create(context, appCardData), -1, -1);
                return;
            }
            return;
        }
        // Views hidden by an earlier app-card bind are made visible again before any non-card mode
        // draws.
        View bgView = this.rootView.findViewById(R.id.slide_banner_iv_bg);
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
        }
        View maskView = this.rootView.findViewById(R.id.slide_banner_iv_mask);
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        View bannerIv = this.rootView.findViewById(R.id.slide_banner_iv);
        if (bannerIv != null) {
            bannerIv.setVisibility(View.VISIBLE);
        }
        View imgBgView = this.rootView.findViewById(R.id.slide_banner_img_bg);
        if (imgBgView != null) {
            imgBgView.setVisibility(View.VISIBLE);
        }
        View bottomBgView = this.rootView.findViewById(R.id.slide_banner_bottom_bg_ll);
        if (bottomBgView != null) {
            bottomBgView.setVisibility(View.VISIBLE);
        }
        ViewGroup bannerRoot = (ViewGroup) this.rootView.findViewById(R.id.banner_root);
        if (bannerRoot != null) {
            // Clears any app card from an earlier bind so it does not cover this page.
            removeAppCards(bannerRoot);
        }
        // Exploration mode hides every overlay and button and loads only the background image. It
        // then returns before the ad label and button setup below.
        if (cmsItemList != null && cmsItemList.appInfo != null && cmsItemList.appInfo.banner != null && isExplorationBanner) {
            ((RoundTextView) this.rootView.findViewById(R.id.slide_banner_img_bg)).setVisibility(View.GONE);
            ((LinearLayout) this.rootView.findViewById(R.id.slide_banner_bottom_bg_ll)).setVisibility(View.GONE);
            ((DownloadButton) this.rootView.findViewById(R.id.download_button)).setVisibility(View.GONE);
            ((TextView) this.rootView.findViewById(R.id.more_button)).setVisibility(View.GONE);
            ((RoundTextView) this.rootView.findViewById(R.id.taboola_round_tv)).setVisibility(View.GONE);
            ((LinearLayout) this.rootView.findViewById(R.id.taboola_title_ll)).setVisibility(View.GONE);
            ImageView maskImage = (ImageView) this.rootView.findViewById(R.id.slide_banner_iv_mask);
            if (maskImage != null) {
                maskImage.setVisibility(View.GONE);
            }
            ImageView bannerImage = (ImageView) this.rootView.findViewById(R.id.slide_banner_iv_bg);
            AppCardFactory.loadImage(context, 2, context, cmsItemList.appInfo.banner.original.url, bannerImage);
            return;
        }
        ImageView backgroundImage = (ImageView) this.rootView.findViewById(R.id.slide_banner_iv_bg);
        RoundTextView adLabel = (RoundTextView) this.rootView.findViewById(R.id.slide_banner_img_bg);
        // The ad label gets its background color here and is then hidden; only an app flagged as
        // an ad shows it again further down.
        adLabel.getDelegate().setNormalColor(Color.parseColor("#40424242"));
        LinearLayout bottomLayout = (LinearLayout) this.rootView.findViewById(R.id.slide_banner_bottom_bg_ll);
        AppIconView appIconView = (AppIconView) this.rootView.findViewById(R.id.slide_banner_bottom_bg_icon_iv);
        TextView labelText = (TextView) this.rootView.findViewById(R.id.slide_banner_bottom_bg_label_tv);
        RoundTextView playButton = (RoundTextView) this.rootView.findViewById(R.id.play_rtv);
        adLabel.setVisibility(View.GONE);
        DownloadButton downloadButton = (DownloadButton) this.rootView.findViewById(R.id.download_button);
        // The mask hidden by exploration mode is shown again for the standard layout.
        ImageView maskImage = (ImageView) this.rootView.findViewById(R.id.slide_banner_iv_mask);
        if (maskImage != null) {
            maskImage.setVisibility(View.VISIBLE);
        }
        // Game info gets a play button instead of the download button, and the play button's
        // normal color is the theme accent.
        if (isGameInfo) {
            downloadButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            BackgroundHelper delegate = playButton.getDelegate();
            int themeColor = AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context);
            delegate.setNormalColor(themeColor);
            delegate.setPressedColor(com.google.android.gms.measurement.internal.q0_2.d(0.7f, themeColor));
            // The listener receives the page position and this holder.
            playButton.setOnClickListener(new MultiActionClickListener(i, 1, this));
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            DTStatInfo statInfo = createStatInfo();
            // The stat position is one-based: page 0 is reported as "1".
            statInfo.smallPosition = String.valueOf(i + 1);
            downloadButton.setDtStatInfo(statInfo);
            downloadButton.bind(context, DownloadButton.ButtonStyle.NORMAL, cmsItemList.appInfo, null);
            TextView buttonText = (TextView) this.rootView.findViewById(R.id.app_download_btn_text);
            // The value returned by measureTextWidth for the current button text is applied as the
            // text size in sp.
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DownloadButton.measureTextWidth(context, buttonText.getText().toString()));
            FrameLayout buttonBg = (FrameLayout) this.rootView.findViewById(R.id.app_download_btn_bg);
            // The text gets the aegon_dp_4 dimension as padding on both sides. The button
            // background takes the shared width from getButtonWidth, cut to an int.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.aegon_dp_4);
            buttonText.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
            buttonBg.getLayoutParams().width = (int) DownloadButton.getButtonWidth();
        }
        if (isGameInfo) {
            // gifUrl is used when it is non-empty, and otherwise iconUrl; for example, gifUrl ""
            // gives iconUrl.
            setBannerContent(context, backgroundImage, appIconView, labelText, gameInfo.bannerUrl, gameInfo.name, !TextUtils.isEmpty(gameInfo.gifUrl) ? gameInfo.gifUrl : gameInfo.iconUrl);
            adLabel.setVisibility(View.GONE);
            return;
        }
        if (cmsItemList != null && cmsItemList.appInfo != null && cmsItemList.appInfo.banner != null) {
            String bannerUrl = cmsItemList.appInfo.banner.original.url;
            String label = cmsItemList.appInfo.label;
            // A missing icon or original image gives "", which makes setBannerContent hide the
            // icon view.
            String iconUrl = (cmsItemList.appInfo.icon == null || cmsItemList.appInfo.icon.original == null) ? "" : cmsItemList.appInfo.icon.original.url;
            setBannerContent(context, backgroundImage, appIconView, labelText, bannerUrl, label, iconUrl);
            // 0 and 8 are View.VISIBLE and View.GONE, so the ad label shows only when the app is
            // flagged isAd.
            adLabel.setVisibility(cmsItemList.appInfo.isAd ? 0 : 8);
            return;
        }
        // With no game info, app banner or topic banner, nothing is loaded, and the views keep
        // whatever an earlier bind put there.
        if (cmsItemList == null || cmsItemList.topicInfo == null || cmsItemList.topicInfo.banner == null) {
            return;
        }
        String topicBannerUrl = cmsItemList.topicInfo.banner.original.url;
        String topicName = cmsItemList.topicInfo.name;
        // Topics never show the ad label, which stays hidden from the earlier step; a missing
        // topic icon gives "" and hides the icon view.
        String topicIconUrl = (cmsItemList.topicInfo.icon == null || cmsItemList.topicInfo.icon.original == null) ? "" : cmsItemList.topicInfo.icon.original.url;
        setBannerContent(context, backgroundImage, appIconView, labelText, topicBannerUrl, topicName, topicIconUrl);
    }

    @SuppressLint({"SetTextI18n"})
    public void setBannerContent(Context context, ImageView imageView, AppIconView appIconView, TextView textView, String imageUrl, String label, String iconUrl) {
        ImageLoader.loadWithOptions(context, imageUrl, imageView, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, context)));
        // Concatenating with "" turns a null label into the text "null".
        textView.setText(label + "");
        // TextUtils.isEmpty treats null and "" alike, so both hide the icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            appIconView.setVisibility(View.VISIBLE);
            appIconView.loadIcon(iconUrl);
        } else {
            appIconView.setVisibility(View.GONE);
        }
    }

    public DTStatInfo createStatInfo() {
        throw null;
    }

    /** Removes every app card left over from previous binds. */
    private static void removeAppCards(ViewGroup bannerRoot) {
        // Walks from the last child down so that a removal does not shift the indexes still to
        // visit; for example, with children card, image, card, index 2 is removed, 1 is kept and 0
        // is removed.
        for (int index = bannerRoot.getChildCount() - 1; index >= 0; index--) {
            if (bannerRoot.getChildAt(index) instanceof BaseAppCard) {
                bannerRoot.removeViewAt(index);
            }
        }
    }
}

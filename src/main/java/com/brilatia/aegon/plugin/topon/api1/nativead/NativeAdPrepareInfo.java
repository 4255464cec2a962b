package com.brilatia.aegon.plugin.topon.api1.nativead;

import android.view.View;

import java.util.List;

/**
 * The parts of a rendered native ad view that the ad plugin makes clickable (ICustomNativeAdDelegate
 * prepare): the click list, the title, icon and call-to-action views.
 */
public class NativeAdPrepareInfo {
    private List<View> clickViewList;
    private View titleView;
    private View iconView;
    private View ctaView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getCtaView() {
        return ctaView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }
}

package com.brilatia.aegon.pages;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;

import app.cms.NetworkCallback;
import io.reactivex.ObservableEmitter;
import logging.Logger2;

/**
 * The pre-register page: the CMS list of coming apps (a CMSFragment on the page's url), with an
 * option bar whose order button switches the list between hot and newest. The home tabs recolour
 * its option bar and root with the theme.
 */
public class PreRegisterFragment extends CMSFragment {
    public static final Logger2 logger = new Logger2("PreRegisterFragment");

    /** The list orders of the option menu; the name, in lower case, is the url's order value. */
    public enum OrderType {
        Hot(R.id.action_hot, R.string.pre_register_order_hot),
        News(R.id.action_newest, R.string.pre_register_order_newest);

        public final int menuId;
        public final int titleRes;

        OrderType(int menuId, int titleRes) {
            this.menuId = menuId;
            this.titleRes = titleRes;
        }
    }

    public OrderType orderType = OrderType.Hot;
    public View rootLayout;
    public View optionLayout;
    public TextView orderTextView;

    public static PageOneFragment newInstance(OpenConfigProtos.OpenConfig openConfig) {
        return PageOneFragment.createWithConfig(PreRegisterFragment.class, openConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pre_register;
    }

    public Context getHostContext() {
        return getContext();
    }

    /** The page url in the chosen order. */
    public String getAbsoluteUrl() {
        String url = this.firstPageUrl == null ? "" : this.firstPageUrl;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"order".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        builder.appendQueryParameter("order", this.orderType.name().toLowerCase());
        return builder.build().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        this.rootLayout = view.findViewById(R.id.pre_register_root_layout);
        this.optionLayout = view.findViewById(R.id.pre_register_option_layout);
        this.orderTextView = view.findViewById(R.id.pre_register_order_tv);
        this.orderTextView.setText(this.orderType.titleRes);
        this.orderTextView.setOnClickListener(this::showOrderMenu);
        this.currentUrl = getAbsoluteUrl();
        this.cmsRootReqUrl = this.currentUrl;
        return view;
    }

    /** The order menu on the option bar; a failing show is logged. */
    public void showOrderMenu(View view) {
        if (!isAdded()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getHostContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_act_pre_register, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PreRegisterMenuItemClickListener(this));
        try {
            popupMenu.show();
        } catch (Exception e) {
            logger.error("popupMenu.show exception " + e.getMessage(), e);
        }
    }

    /** Shows the list in the chosen order: the label follows and the first page loads again. */
    public void showOrderContent() {
        if (this.orderTextView != null) {
            this.orderTextView.setText(this.orderType.titleRes);
        }
        this.currentUrl = getAbsoluteUrl();
        this.cmsRootReqUrl = this.currentUrl;
        if (!TextUtils.isEmpty(this.currentUrl) && this.adapter != null) {
            refreshData();
        }
    }

    /** Answer of the pre-register list request: the list goes to the emitter like any CMS page. */
    public static final class PreRegisterListCallback extends NetworkCallback {
        public PreRegisterListCallback(ObservableEmitter emitter) {
            super(emitter);
        }
    }
}

/*
 * Hosts the community page: two tabs, headline and following, each described by an OpenConfig and
 * served by MainPagerAdapter in a ViewPager tied to a TabLayout. A local broadcast receiver,
 * registered in onCreateView and unregistered in onDestroy, runs refreshTheme. refreshTheme
 * recolours the tab bar and type selector from theme attributes and asks each DynamicFragment page
 * to refresh its adapters. getSceneId delegates to the current page when it reports stats, and
 * returns 6000 otherwise.
 */
package com.brilatia.aegon.main.mainfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.main.base.PageStatsSource;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.viewpager.CustomViewPager;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.google.android.material.tabs.TabLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.collection.ArrayMap;
import comment.MenuPopupWindow;
import compat.ColorResolver;
import fentatia.FragmentHooks;
import listener.MultiClickListener;
import mainpager.MainPagerAdapter;

import java.util.ArrayList;

public class CommunityFragment extends PageOneFragment {
    /**
     * Builds the config for one tab: eventId goes into eventInfoV2 under the key "eventId", the
     * title is read from the string resource, and the URL is NetworkApi.buildUrl of apiPath with
     * null extra arguments. Both no-loading flags are false and the share URL is empty.
     */
    public static OpenConfigProtos.OpenConfig buildOpenConfig(int titleResId, Context context, String eventId, String openType, String apiPath) {
        ArrayMap<String, String> extParams = new ArrayMap<>();
        extParams.put("eventId", eventId);

        OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
        openConfig.eventInfoV2 = extParams;
        openConfig.noLoading = false;
        openConfig.noLoadingTop = false;
        openConfig.shareUrl = "";
        openConfig.supportUrlVar = false;
        openConfig.title = context.getString(titleResId);
        openConfig.type = openType;
        openConfig.url = NetworkApi.buildUrl(apiPath, null, null);
        return openConfig;
    }

    public MainPagerAdapter pagerAdapter;
    public ArrayList<OpenConfigProtos.OpenConfig> configs;

    public CustomViewPager viewPager;
    public ViewGroup tabContainer;
    public TextView typeView;
    /**
     * Null unless set elsewhere; refreshTheme treats null the same as a closed popup.
     */
    public MenuPopupWindow popupWindow;

    public TabLayout tabLayout;

    /**
     * Registered with LocalBroadcastManager for the night-mode action, which delivers on the main
     * thread, so refreshTheme can touch views directly.
     */
    public final BroadcastReceiver nightModeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            CommunityFragment.this.refreshTheme();
        }
    };

    public final void refreshTheme() {
        // Without appContext no theme colour can be resolved, so nothing is changed.
        if (appContext == null) {
            return;
        }
        // The type selector follows the popup: alpha 0.9 with an up arrow while it shows, alpha
        // 0.4 with a down arrow otherwise.
        if (popupWindow != null && popupWindow.isShowing()) {
            typeView.setAlpha(0.9F);
            Drawable upDrawable = ColorResolver.Resolver.getDrawable(hostActivity, R.drawable.ic_community_menu_up);
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
        } else {
            typeView.setAlpha(0.4F);
            Drawable downDrawable = ColorResolver.Resolver.getDrawable(hostActivity, R.drawable.ic_community_menu_down);
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        }
        tabContainer.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, appContext));

        int textColor = AttrUtils.getThemeColor(R.attr.community_tab_text_color, appContext);
        int selectedTextColor = AttrUtils.getThemeColor(R.attr.community_tab_selected_text_color, appContext);
        tabLayout.setTabTextColors(textColor, selectedTextColor);

        int titleTextColor = AttrUtils.getThemeColor(R.attr.title_text_black_color, appContext);
        typeView.setTextColor(titleTextColor);

        // Only DynamicFragment pages are refreshed; the null and count checks tolerate a pager
        // that is not set up yet.
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getFragment(i);
                if (fragment instanceof DynamicFragment) {
                    ((DynamicFragment) fragment).refreshFragmentAdapters();
                }
            }
        }
    }

    @Override
    public final long getSceneId() {
        Fragment fragment;
        // 6000 is the fallback whenever there is no pager, the index is out of range, or the
        // current page is not a PageStatsSource.
        if (viewPager == null || pagerAdapter == null) {
            return 6000L;
        }
        int currentIndex = viewPager.getCurrentItem();

        // The bounds check keeps getFragment from an index outside the adapter, such as 0 with an
        // empty adapter.
        if (currentIndex < 0 || currentIndex >= pagerAdapter.getCount()) return 6000L;
        fragment = pagerAdapter.getFragment(currentIndex);
        if (!(fragment instanceof PageStatsSource)) {
            return 6000L;
        }
        return ((PageStatsSource) fragment).getSceneId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        tabContainer = (ViewGroup) rootView.findViewById(R.id.tab_ll);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        typeView = (TextView) rootView.findViewById(R.id.type_view);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.home_view_pager);
        // This registration pairs with the unregistration in onDestroy; the action string comes
        // from a resource.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(nightModeReceiver, new IntentFilter(getString(R.string.night_local_receiver_values)));
        // Tab order follows insertion: headline first, following second.
        final ArrayList<OpenConfigProtos.OpenConfig> configList = new ArrayList<>();

        OpenConfigProtos.OpenConfig headlineConfig = buildOpenConfig(
                R.string.community_tab_headline, appContext, "home_headline", "HeadLine", "cms/ai_headline"
        );
        OpenConfigProtos.OpenConfig followingConfig = buildOpenConfig(
                R.string.community_tab_following, appContext, "home_refered", "ReferedComment", "cms/comment/refered"
        );

        configList.add(headlineConfig);
        configList.add(followingConfig);
        configs = configList;

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), configs);

        // The offscreen limit equals the page count, 2 here, so both pages stay alive instead of
        // being recreated on swipe.
        viewPager.setOffscreenPageLimit(configs.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CommunityPageChangeListener(this));

        // The tab strip is TabLayout's first child; dividers are drawn between tabs with 22dp
        // padding, converted to pixels for the host.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable dividerDrawable = ColorResolver.Resolver.getDrawable(hostActivity, R.drawable.tablayout_divider_vertical);
        tabStrip.setDividerDrawable(dividerDrawable);
        tabStrip.setDividerPadding(AttrUtils.contextDpToPx(hostActivity, 22.0F));
        // setupWithViewPager takes the tab titles from the pager adapter and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new CommunityTabSelectedListener(this, viewPager));

        typeView.setOnClickListener(new MultiClickListener(this, 2));

        FragmentHooks.onFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Unregistering pairs with the registration in onCreateView so broadcasts stop reaching
        // this fragment.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(nightModeReceiver);
        super.onDestroy();
    }
}

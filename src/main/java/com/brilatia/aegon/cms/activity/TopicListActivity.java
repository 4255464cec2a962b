/*
 * Shows a topic page: a header with the topic's name, description and blurred background image,
 * above a CMS fragment built from a page configuration. newIntent packs the display info as a
 * parcelable and the OpenConfig proto as bytes. initData unpacks both, sizes the header, sets up
 * the toolbar, commits the fragment and registers reporting. The config's eventInfoV2 "eventId"
 * feeds the page-view log, the value saved to preferences on each resume and the event info map.
 * The toolbar title stays blank until the app bar is fully collapsed.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsLogger;
import app.image.BlurTransformation;
import app.image.ImageLoader;
import app.share.ShareUtils;
import statusbar.StatusBarUtils;
import tracking.ClickTracker;

import com.brilatia.aegon.app.client.ClientActionHandler;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.person.model.SpecialDisplayInfo;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.msic.AppBarStateListener;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.appbar.AppBarLayout;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;

public class TopicListActivity extends DurationActivity {
    public FrameLayout headViewLayout;
    public FrameLayout frameLayout;
    public AppBarLayout appBarLayout;
    /**
     * Read from the config's eventInfoV2 map; stays null when the config or that map is missing.
     */
    public String eventId;
    public SpecialDisplayInfo displayInfo;
    /**
     * Null when the intent carries no config bytes or they fail to parse.
     */
    public OpenConfigProtos.OpenConfig openConfig;
    public TextView toolbarTitleView;
    public TextView topDescriptionView;
    public ImageView topBgImageView;
    public TextView topTitleView;
    public Toolbar toolbar;

    public static final int UNUSED_INDEX = 0;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_special_list;
    }

    @Override
    public final String getPageName() {
        return "page_store_ranking_topic_jump";
    }

    /**
     * The extra keys written here are the ones initData reads back. The proto travels as the byte
     * array from MessageNano.toByteArray.
     */
    public static Intent newIntent(Context context, SpecialDisplayInfo specialDisplayInfo, OpenConfigProtos.OpenConfig openConfig) {
        Intent intent = new Intent(context, (Class<?>) TopicListActivity.class);
        intent.putExtra("key_special_display_info", specialDisplayInfo);
        intent.putExtra("key_page_one_config_bytes", MessageNano.toByteArray(openConfig));
        return intent;
    }

    /**
     * Binds the views that initData and bindTopicInfo use, so it has to run before them; an id
     * missing from the layout leaves its field null.
     */
    @Override
    public final void initView(){
        this.topBgImageView = (ImageView) findViewById(R.id.special_top_bg_iv);
        this.toolbarTitleView = (TextView) findViewById(R.id.toolbar_title_tv);
        this.topTitleView = (TextView) findViewById(R.id.special_top_title_tv);
        this.topDescriptionView = (TextView) findViewById(R.id.special_top_description_tv);
        this.headViewLayout = (FrameLayout) findViewById(R.id.head_view_rl);
        this.frameLayout = (FrameLayout) findViewById(R.id.special_frame_layout);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
    }

    @Override
    public final void initData() {
        byte[] byteArrayExtra = getIntent().getByteArrayExtra("key_page_one_config_bytes");
        OpenConfigProtos.OpenConfig openConfig = null;
        // A parse error is printed and leaves the config null, and the method carries on with that
        // null.
        if (byteArrayExtra != null) {
            try {
                openConfig = OpenConfigProtos.OpenConfig.parseFrom(byteArrayExtra);
            } catch (InvalidProtocolBufferNanoException e6) {
                e6.printStackTrace();
            }
        }
        this.openConfig = openConfig;
        OpenConfigProtos.OpenConfig openConfig2 = this.openConfig;
        if (openConfig2 != null && openConfig2.eventInfoV2 != null) {
            this.eventId = this.openConfig.eventInfoV2.get("eventId");
        }
        // The header takes 35% of the screen height.
        ViewGroup.LayoutParams layoutParams = this.headViewLayout.getLayoutParams();
        // The cast truncates the float product: a 2400 px tall display gives an 840 px header.
        layoutParams.height = (int) (this.context.getResources().getDisplayMetrics().heightPixels * 0.35f);
        // bindTopicInfo below reads this and does nothing while it is null.
        this.displayInfo = (SpecialDisplayInfo) getIntent().getParcelableExtra("key_special_display_info");

        AppCompatActivity appCompatActivity = this.activity;
        // Turns on the up arrow in the support action bar. Its menu item is not the share item, so
        // onOptionsItemSelected passes it to super.
        if (this.toolbar != null) {
            appCompatActivity.setSupportActionBar(this.toolbar);
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            String empty = "";
            if (!TextUtils.isEmpty(empty)) {
                this.toolbar.setTitle(empty);
            }
        }
        ((FrameLayout.LayoutParams) this.toolbar.getLayoutParams()).setMargins(0, ScreenUtils.getStatusBarHeight(this.context), 0, 0);
        CMSFragment cMSFragment = (CMSFragment) CMSFragment.newInstance(this.openConfig);
        // The action handler is set on the fragment before it is committed below.
        cMSFragment.fragmentActionHandler = new ClientActionHandler(this);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public final void onStateChanged(AppBarStateListener.AppBarState appBarState) {
                TopicListActivity topicListActivity = TopicListActivity.this;
                // Only a fully collapsed bar shows the topic name. The expanded and in-between
                // states blank the title, and so does a null displayInfo.
                if (appBarState == AppBarStateListener.AppBarState.EXPANDED) {
                    topicListActivity.toolbarTitleView.setText("");
                } else if (appBarState == AppBarStateListener.AppBarState.COLLAPSED) {
                    TextView textView = topicListActivity.toolbarTitleView;
                    SpecialDisplayInfo specialDisplayInfo = topicListActivity.displayInfo;
                    textView.setText(specialDisplayInfo != null ? specialDisplayInfo.getName() : "");
                } else {
                    topicListActivity.toolbarTitleView.setText("");
                }
            }
        });
        FragmentTransaction backStackRecord = getSupportFragmentManager().beginTransaction();
        // Replaces any fragment in the frame container; commit schedules the change rather than
        // running it at once.
        backStackRecord.replace(this.frameLayout.getId(), cMSFragment, null);
        backStackRecord.commit();
        // Runs after the fragment transaction is scheduled and touches only the header views.
        bindTopicInfo();
        DTReportUtils.reportCardItem(this.appBarLayout, 1041, "rec_pic_topic_head_card", 0, null);
        View findViewById = findViewById(android.R.id.content);
        // The scene id 6028 is the same value getPageId returns.
        DTReportUtils.reportScene(findViewById, 6028L);
        // Page parameters are attached to the window's content root view.
        DatongTracker.bindPageParams(findViewById, new TopicListPageParams(this));
    }

    @Override
    public final long getPageId() {
        return 6028L;
    }

    @Override
    public final void logPageView() {
        // Logs the screen only when the config, its eventInfoV2 map and a non-empty eventId are
        // all present.
        OpenConfigProtos.OpenConfig openConfig = this.openConfig;
        if (openConfig != null && openConfig.eventInfoV2 != null) {
            String pageEventId = this.openConfig.eventInfoV2.get("eventId");
            if (TextUtils.isEmpty(pageEventId)) {
                return;
            }
            AnalyticsLogger.logScreen(this.activity, getString(R.string.prv_screen_cms_browser_class), pageEventId);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.getClass();
        // The tracker sees every touch twice: once before normal dispatch, and once after it
        // together with whether the event was handled. The last argument is true for the first
        // call and false for the second.
        clickTracker.onDispatchTouchEvent(this, getWindow(), motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        clickTracker.onDispatchTouchEvent(this, getWindow(), motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public final void initStatusBar() {
        // Applies the navigation bar theme first, then switches the status bar to its light style.
        ThemeUtils.applyNavigationBarTheme(this);
        setLightStatusBar();
    }

    public final void setLightStatusBar() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public final HashMap buildEventInfo() {
        // "id" is this page's eventId, or "" when that is null or empty. "name" is the event id
        // held in AppPreferences, which onResume writes in lower case. Example: with a config
        // eventId of "Spring" and onResume already run, the map holds id "Spring", name "spring"
        // and type "CMS".
        HashMap hashMap = new HashMap();
        String eventId = new AppPreferences(this.activity).getEventId();
        String str = "";
        if (!TextUtils.isEmpty(this.eventId)) {
            str = this.eventId + "";
        }
        hashMap.put("id", str);
        hashMap.put("name", eventId);
        hashMap.put("type", "CMS");
        return hashMap;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes the new configuration to the click tracker after the framework has handled it.
        ClickTracker.ClickTrackerHolder.INSTANCE.onConfigurationChanged(this, configuration);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_special, menu);
        // Returning true lets the inflated share menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The share item is always consumed: with no config or an empty shareUrl nothing appears.
        // Every other item goes to super.
        if (menuItem.getItemId() == R.id.action_share) {
            if (this.openConfig != null && !TextUtils.isEmpty(this.openConfig.shareUrl)) {
                String shareUrl = this.openConfig.shareUrl;
                ShareUtils.INSTANCE.showShareDialog(getSupportFragmentManager(), shareUrl);
                return true;
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu as inflated each time it is shown.
        return true;
    }

    @Override
    public final void onResume(){
        super.onResume();

        // Each resume writes the page's eventId in lower case to preferences. A missing config or
        // map, or an empty id, leaves the stored value as it was.
        if (this.openConfig != null && this.openConfig.eventInfoV2 != null){
            String pageEventId = this.openConfig.eventInfoV2.get("eventId");
            if (TextUtils.isEmpty(pageEventId)){
                return;
            }
            new AppPreferences(this.activity).setEventId(pageEventId.toLowerCase());
        }
    }

    public final void bindTopicInfo(){
        // Needs both displayInfo and openConfig; if either is null, the header keeps its layout
        // defaults.
        if (this.displayInfo != null && this.openConfig != null) {
            this.topTitleView.setText(this.displayInfo.getName());
            this.topDescriptionView.setText(this.displayInfo.getDescription());
            try {
                // An empty value is skipped before parsing. Color.parseColor accepts forms like
                // "#RRGGBB" and throws on unknown strings; the catch then keeps the default text
                // colours.
                if (!TextUtils.isEmpty(this.displayInfo.getFontColor())) {
                    int parseColor = Color.parseColor(this.displayInfo.getFontColor());
                    this.topTitleView.setTextColor(parseColor);
                    this.topDescriptionView.setTextColor(parseColor);
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            // Loads the thumbnail, blurred, into the header background. When it is ready, the
            // header gets an overlay colour chosen by night mode; if the load fails, it gets a
            // third colour.
            ImageLoader.loadWithListener(this.context, this.displayInfo.getThumbnailUrl(), this.topBgImageView, ImageLoader.baseRequestOptions().transform(new BlurTransformation(this, 23, 30)), new ImageLoader.LoadListener() {
                @Override
                public final void onResourceReady(Drawable drawable) {
                    if (ThemeUtils.isNightMode(TopicListActivity.this.context)) {
                        TopicListActivity.this.headViewLayout.setBackgroundColor(TopicListActivity.this.getResources().getColor(R.color.translation_color_aa));
                    } else {
                        TopicListActivity.this.headViewLayout.setBackgroundColor(TopicListActivity.this.getResources().getColor(R.color.translation_color_32));
                    }
                }

                @Override
                public final void onLoadFailed(GlideException glideException) {
                    TopicListActivity.this.headViewLayout.setBackgroundColor(TopicListActivity.this.getResources().getColor(R.color.translation_color_00));
                }
            });
        }
    }
}

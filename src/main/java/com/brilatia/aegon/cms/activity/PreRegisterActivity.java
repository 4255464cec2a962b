/*
 * Hosts a PreRegisterFragment for a pre-registration page. The page's OpenConfig arrives in the
 * launching intent as serialized nano-protobuf bytes. initView finds the toolbar and container,
 * and initData decodes the config, titles the toolbar and adds the fragment. The event id taken
 * from the config's eventInfoV2 map drives three things: the screen log, the map returned by
 * buildEventInfo, and a value saved to AppPreferences on resume. Touch and configuration events
 * are also passed to ClickTracker.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.pages.PreRegisterFragment;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;
import app.log2.SessionUtils;
import app.analytics.AnalyticsLogger;
import tracking.ClickTracker;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.HashMap;
import java.util.Map;

public class PreRegisterActivity extends DurationActivity {

    public static final int DEFAULT_INDEX = 0;
    public FrameLayout frameLayout;
    /**
     * Holds the event id that AppPreferences returned when initData ran, and buildEventInfo sends
     * it as name.
     */
    public String userName;
    /**
     * This is null when the intent carried no bytes, carried empty bytes, or carried bytes that
     * failed to parse. getEventId and the title lookup treat null as empty.
     */
    public OpenConfigProtos.OpenConfig openConfig;
    public Toolbar toolbar;

    /**
     * Returns the eventInfoV2 entry under eventId in lower case, so Spring_Launch becomes
     * spring_launch. If the config, the map or the entry is missing, it returns an empty string.
     */
    public static String getEventId(OpenConfigProtos.OpenConfig openConfig) {
        if (openConfig != null) {
            Map<String, String> eventInfoV2 = openConfig.eventInfoV2;
            if (eventInfoV2 != null && eventInfoV2.get("eventId") != null) {
                return openConfig.eventInfoV2.get("eventId").toLowerCase();
            }
        }
        return "";
    }

    @Override
    public final long getPageId() {
        return 6120L;
    }

    @Override
    public final String getPageName() {
        return "page_pre_register";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_pre_register;
    }

    @Override
    public final void initView() {
        LinearLayout linearLayout = findViewById(R.id.root_ll);
        toolbar = findViewById(R.id.toolbar);
        frameLayout = findViewById(R.id.pre_register_frame_layout);
    }

    @Override
    public final void initData() {
        // onResume later writes the current event id to this same preference. That write comes
        // after this read, so userName holds whatever was stored at this point, not necessarily
        // this page's id.
        AppPreferences appPreferences = new AppPreferences(activity);
        userName = appPreferences.getEventId();

        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra("key_page_config_bytes");
        // A missing extra, an empty extra and a parse failure all leave openConfig null. A failure
        // is only printed, and the page still opens with no title and no event id.
        if (bytes != null && bytes.length > 0) {
            try {
                openConfig = OpenConfigProtos.OpenConfig.parseFrom(bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        OpenConfigProtos.OpenConfig openConfig = this.openConfig;
        String title = openConfig == null ? "" : openConfig.title;
        // initView must already have assigned toolbar; otherwise the action bar and title setup is
        // skipped.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        // The fragment receives the decoded config, which may be null.
        PageOneFragment fragment = PreRegisterFragment.newInstance(openConfig);
        SessionUtils.addFragment(getSupportFragmentManager(), frameLayout, fragment);
    }

    @Override
    public final void logPageView() {
        String eventId = getEventId(openConfig);
        // Nothing is logged when the config has no event id.
        if (!TextUtils.isEmpty(eventId)) {
            AnalyticsLogger.logScreen(activity, getString(R.string.prv_screen_cms_browser_class),
                    eventId);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, result, false);
        return result;
    }

    @Override
    public final HashMap<String, String> buildEventInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getEventId(openConfig));
        map.put("name", userName);
        map.put("type", "CMS");
        return map;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String eventId = getEventId(openConfig);
        // Only a non-empty id is stored, so a page without an event id never overwrites the saved
        // one.
        if (!TextUtils.isEmpty(eventId)) {
            AppPreferences appPreferences = new AppPreferences(activity);
            appPreferences.setEventId(eventId.toLowerCase());
        }
    }
}

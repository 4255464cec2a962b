/*
 * Shows a screen that lists a fixed set of theme colours, each row drawn as a coloured circle with
 * a label and a check icon on the theme stored in preferences. initView sets up the toolbar, fills
 * a ColorAdapter with seven ThemeStyle values, and passes item clicks, together with the adapter,
 * to NightThemeHandler. The adapter reads the stored theme once, on its first row bind, and keeps
 * it in selectedColor for every later row. Touch events are reported to ClickTracker both before
 * and after normal dispatch. Screen and activity events are logged on create and on resume.
 */
package com.brilatia.aegon.person.activity;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import compat.ColorResolver;
import theme.ThemeStyle;
import tracking.ClickTracker;

import java.util.Arrays;
import java.util.List;

public class TopSelectActivity extends BaseActivity {

    /**
     * Takes the nested adapter's simple name, "ColorAdapter", not the activity's name, and
     * onResume sends it as the label of the activity event.
     */
    public static final String TAG = ColorAdapter.class.getSimpleName();
    public AppPreferences prefs;
    public Toolbar toolbar;
    public MultiTypeRecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_topic_select;
    }

    @Override
    public final void initView() {
        toolbar = findViewById(R.id.message_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitle(R.string.main_topic_selection);
        toolbar.setNavigationOnClickListener(new ActivityClickHandler(this, 0));

        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        prefs = new AppPreferences(this);
        recyclerView = findViewById(R.id.topic_sel_multi_type_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The list is fixed, so pull-to-refresh is turned off.
        recyclerView.setSwipeRefreshLayoutEnable(false);

        // Row order follows this array, so Green is row 0 and BlueGrey is row 6.
        BaseQuickAdapter<ThemeStyle, BaseViewHolder> adapter = new ColorAdapter(R.layout.list_item_topic_select,
                Arrays.asList(new ThemeStyle[]{ThemeStyle.Green, ThemeStyle.Blue,
                        ThemeStyle.Red, ThemeStyle.Purple, ThemeStyle.Blank, ThemeStyle.Yellow, ThemeStyle.BlueGrey}));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new NightThemeHandler(this, adapter));
    }

    @Override
    public final void logPageView() {
        AnalyticsLogger.setScreenInfo("", context.getString(R.string.prv_screen_act_top_select), context.getString(R.string.prv_screen_my_frag));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Tracking wraps the normal dispatch: the first call passes false as the result, and the
        // second passes whether the view tree consumed the event, with the last flag telling the
        // two calls apart.
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.logicTrack(this, getWindow(), motionEvent, false, true);
        boolean result = super.dispatchTouchEvent(motionEvent);
        clickTracker.logicTrack(this, getWindow(), motionEvent, result, false);
        return result;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after super so the tracker sees the configuration that is now in effect.
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.logScreenView(this, "theme_select", null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(this, "top_select", TAG);
    }

    public static final class ColorAdapter extends BaseQuickAdapter<ThemeStyle, BaseViewHolder> {

        /**
         * Stays null until the first row is bound, then holds the cached stored theme; a later
         * change to the stored theme is not picked up unless initSelected runs again.
         */
        public ThemeStyle selectedColor;

        public ColorAdapter(int layoutResId, List<ThemeStyle> data) {
            super(layoutResId, data);
        }

        @Override
        public final void convert(BaseViewHolder helper, ThemeStyle item) {
            RoundedImageView circleImage = helper.getView(R.id.topic_circle_iv);
            TextView colorNameText = helper.getView(R.id.topic_color_name_tv);
            ImageView selectedIcon = helper.getView(R.id.topic_select_iv);
            // The circle is a plain ColorDrawable built from the colour resource that the item
            // carries in singColor.
            circleImage.setImageDrawable(new ColorDrawable(ColorResolver.getColor(mContext, item.singColor)));
            colorNameText.setText(item.labelRes);
            // Lazy read, so preferences are hit once per adapter rather than once per row.
            if (selectedColor == null) {
                initSelected();
            }
            // Compared by reference; if Blue is stored, only the Blue row shows the icon.
            // INVISIBLE keeps the icon's space, so the label stays in the same place on every row.
            selectedIcon.setVisibility(item == selectedColor ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Each call builds a new AppPreferences on the adapter's context and overwrites the cached
         * selection.
         */
        public final void initSelected() {
            selectedColor = new AppPreferences(mContext).getTheme();
        }
    }
}

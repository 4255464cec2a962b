/*
 * Screen that lists the tags attached to one app. The app is read from a serialized AppDetailInfo
 * in the launching intent. initView builds the toolbar, the recycler list and the listener
 * objects, then schedules the first load through loadTags. It also registers a broadcast receiver
 * for tag status changes, which onDestroy unregisters. The report menu item is enabled only once
 * tags and app info are both present, and it opens a dialog listing the app's own tags.
 */
package com.brilatia.aegon.app.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsLogger;

import com.brilatia.aegon.app.event.AppTagStatusEvent;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.DisableRecyclerView;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class AppTagListActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stays null when the intent has no key_tags extra or parsing fails. In that case loadTags
     * schedules nothing and the report action stays disabled.
     */
    public AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    /**
     * Read by the menu code: while it is null or empty, the report item is disabled and selecting
     * it does nothing.
     */
    public ArrayList<TagDetailInfoProtos.TagDetailInfo> tagList;
    public TagAdapter tagAdapter;
    /**
     * Reset to null each time the report dialog opens, so no earlier choice carries over.
     */
    public TagDetailInfoProtos.TagDetailInfo selectedTag;
    public AppTagListAdapter dialogAdapter;
    public boolean tagsChanged;
    public Toolbar toolbar;
    public LinearLayout editLayout;
    public MultiTypeRecyclerView multiTypeRecyclerView;
    public DisableRecyclerView recyclerView;
    /**
     * Registered at the end of initView and unregistered in onDestroy; both steps are skipped
     * while it is null.
     */
    public AppTagStatusEvent.Receiver tagStatusReceiver;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_tag_list;
    }

    @Override
    public final void initParams() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // The extra holds an AppDetailInfo message as protobuf bytes. A parse failure is only
        // printed, which leaves appDetailInfo null.
        byte[] bytes = getIntent().getByteArrayExtra("key_tags");
        if (bytes != null) {
            try {
                appDetailInfo = AppDetailInfoProtos.AppDetailInfo.parseFrom(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        toolbar = findViewById(R.id.toolbar);
        editLayout = findViewById(R.id.edit_app_tag_ll);
        multiTypeRecyclerView = findViewById(R.id.multi_type_recycler_view);
        // Layout manager, divider and adapter go on the inner RecyclerView of the multi-type
        // wrapper, not on the wrapper itself.
        recyclerView = multiTypeRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(ViewUtils.createDecoration(this));
        // The adapter starts with an empty list and is filled once a load completes.
        tagAdapter = new TagAdapter(R.layout.list_item_app_tag_list, new ArrayList<>());
        recyclerView.setAdapter(tagAdapter);
        Toolbar toolbar = this.toolbar;
        String title = context.getString(R.string.tag);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            // The title is set only when the string resource resolves to non-empty text.
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }
        ThemeUtils2.INSTANCE.applyToolbarTheme(this.toolbar, this);
        editLayout.setOnClickListener(new TagListEditClickListener(this));
        multiTypeRecyclerView.setOnRefreshListener(new TagListRefreshListener(this));
        multiTypeRecyclerView.setNoDataClickLister(new TagListRetryClickListener(this));
        multiTypeRecyclerView.setErrorClickLister(new AppTagListClickListener(this));
        tagStatusReceiver = new AppTagStatusEvent.Receiver(context, new AppTagStatusHandler(this));
        tagAdapter.setOnItemClickListener(new TagItemClickListener(this));
        // The first load runs without delay, because false selects a 0 ms post.
        loadTags(false);
        AppTagStatusEvent.Receiver receiver = tagStatusReceiver;
        if (receiver != null) {
            // Listen for tag status changes until the activity is destroyed
            String[] actions = {AppTagStatusEvent.ADD_STATUS_ACTION};
            ThemeAndBroadcastUtils.d(receiver.appContext, receiver, actions);
        }
    }

    @Override
    public final void logPageView() {
        AnalyticsLogger.logScreen(this, getString(R.string.prv_screen_tag_list_class), "");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each touch twice: before dispatch with a placeholder result, and
        // afterwards with the real result that this method returns.
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(this, getWindow(), ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(this, getWindow(), ev, result, false);
        return result;
    }

    public final void loadTags(boolean isDelay) {
        AppDetailInfoProtos.AppDetailInfo info = this.appDetailInfo;
        if (info != null) {
            String packageName = info.packageName;
            // Posts a type 0 TaskRunnable on the wrapper view. isDelay true (refresh or retry)
            // waits 300 ms; false posts at once with 0 ms.
            if (TextUtils.equals(packageName, packageName)) {
                multiTypeRecyclerView.postDelayed(new TaskRunnable(this, 0), isDelay ? 300L : 0L);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.ClickTrackerHolder.instance.trackConfigurationChanged(this, newConfig);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag_list, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppTagStatusEvent.Receiver receiver = tagStatusReceiver;
        if (receiver != null) {
            ThemeAndBroadcastUtils.g(receiver.appContext, receiver);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_report) {
            // A report needs app info and at least one tag. The dialog then offers only the tags
            // flagged isAppTag.
            if (appDetailInfo != null && tagList != null && tagList.size() > 0) {
                tagsChanged = false;
                selectedTag = null;
                ArrayList<TagDetailInfoProtos.TagDetailInfo> reportTagList = new ArrayList<>();
                for (TagDetailInfoProtos.TagDetailInfo tag : tagList) {
                    if (tag.isAppTag) {
                        reportTagList.add(tag);
                    }
                }

                // When no tag has isAppTag set, no dialog appears, but the selection still counts
                // as handled.
                if (!reportTagList.isEmpty()) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // The dialog's flow layout gets its own adapter, kept in dialogAdapter for the
                    // positive-button handler.
                    View dialogView = layoutInflater.inflate(R.layout.dialog_app_tag_list, null);
                    TagFlowLayout tagFlowLayout = (TagFlowLayout) dialogView.findViewById(R.id.tag_flow_layout);
                    dialogAdapter = new AppTagListAdapter(this, reportTagList, tagFlowLayout);
                    tagFlowLayout.setAdapter(dialogAdapter);
                    ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(context);
                    builder.setTitle(R.string.report);
                    builder.setView(dialogView);
                    builder.setNegativeButtonRes(android.R.string.no, new DismissDialogListener());
                    builder.setPositiveButtonRes(android.R.string.ok, new ReportContentClickListener(this));
                    builder.i();
                }
            }
            // Returning true consumes the report item even when no dialog was shown.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem reportMenuItem = menu.findItem(R.id.action_report);
        // Mirrors the guard in onOptionsItemSelected, without the isAppTag filter, so the item can
        // be enabled while the dialog still has nothing to show.
        if (tagList == null || tagList.size() == 0 || appDetailInfo == null) {
            reportMenuItem.setEnabled(false);
        } else {
            reportMenuItem.setEnabled(true);
            ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Binds only each tag's name to the row; taps are handled by TagItemClickListener.
     */
    public final class TagAdapter extends BaseQuickAdapter<TagDetailInfoProtos.TagDetailInfo, BaseViewHolder> {

        public TagAdapter(int layoutResId, List<TagDetailInfoProtos.TagDetailInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public final void convert(BaseViewHolder helper, TagDetailInfoProtos.TagDetailInfo item) {
            helper.setText(R.id.tag_tv, item.name);
        }
    }
}

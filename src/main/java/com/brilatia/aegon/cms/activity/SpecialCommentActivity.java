/*
 * Shows the CMS comments of one topic in a paged grid with pull-to-refresh, load-more and a
 * floating action menu. The topic is described by a SpecialDisplayInfo from the intent. initView
 * finds the views, and initData sets up the toolbar, recycler and adapter. initData also registers
 * a receiver that inserts or removes comments from the same topic. initListener wires the buttons
 * and starts the first load. loadComments runs each request through an RxJava chain, and onDestroy
 * unregisters the receiver, releases the adapter and disposes the collected subscriptions.
 */
package com.brilatia.aegon.cms.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.person.model.SpecialDisplayInfo;
import com.brilatia.aegon.utils.FloatingMenuScrollListener;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.floating.FloatingActionButton;
import com.brilatia.aegon.widgets.floating.FloatingActionsMenu;
import com.brilatia.aegon.app.activity.CardFactory;
import com.brilatia.aegon.app.client.ActionDispatcher;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.aigc.AigcEventReporter;
import com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener;
import com.zendedex.community.R;
import app.analytics.AnalyticsLogger;
import app.comment.MultiActionCallbacks;
import app.comment.SwitchingConsumer;
import app.comment.ui.CommentUtils;
import app.comment.ui.CmsSpanSizeLookup;
import app.cms.CmsItemEntity;
import app.lorrovo.ActionClickListener;
import tracking.ClickTracker;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * The activity is its own refresh and load-more listener. A refresh loads with isRefreshed true,
 * and a load-more request loads with false.
 */
public class SpecialCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final int DEFAULT_INDEX = 0;
    public Toolbar toolbar;
    public String pageTitle;
    /**
     * Never null once initData has run, because a fallback built from two empty strings replaces a
     * missing extra. loadComments reads it without a null check.
     */
    public SpecialDisplayInfo specialInfo;
    public MultiTypeRecyclerView multiTypeRecyclerView;
    public MultipleItemCMSAdapter adapter;
    public FloatingActionsMenu floatingActionsMenu;
    /**
     * Created and registered at most once in initData, and unregistered in onDestroy.
     */
    public CmsCommentStatusEvent.Receiver commentStatusReceiver;
    public FloatingActionButton shareButton;
    public FloatingActionButton storyButton;
    public FloatingActionButton postButton;
    /**
     * Created lazily by addSubscription and disposed in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable subscriptions;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_special_comment;
    }

    @Override
    public final void initData() {
        // initView must already have run, since toolbar and multiTypeRecyclerView are used below.
        specialInfo = (SpecialDisplayInfo) getIntent().getParcelableExtra("key_special_display_info");
        if (specialInfo == null) {
            specialInfo = SpecialDisplayInfo.create("", "");
        }
        String name = specialInfo.getName();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            if (!TextUtils.isEmpty(name)) {
                toolbar.setTitle(name);
            }
        }
        multiTypeRecyclerView.setErrorClickLister(new DispatchClickListener(this, 1));
        multiTypeRecyclerView.setNoDataClickLister(new ActionClickListener(this, 1));
        ViewUtils.setRefreshColors(activity, multiTypeRecyclerView.getSwipeRefreshLayout());
        RecyclerView recyclerView = multiTypeRecyclerView.getRecyclerView();
        // The adapter starts with an empty list. Load-more is bound to this recycler and calls
        // back into onLoadMoreRequested.
        adapter = new MultipleItemCMSAdapter(activity, context, new ArrayList<>());
        adapter.setLoadMoreView(new QuickLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        RecyclerView.LayoutManager gridLayoutManager = CommentUtils.createGridLayoutManager();
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setSpanSizeLookup(new CmsSpanSizeLookup(adapter));
        recyclerView.setAdapter(adapter);
        // Fixed size tells RecyclerView that item changes do not alter its own bounds, so it skips
        // re-measuring on inserts and removals.
        recyclerView.setHasFixedSize(true);
        multiTypeRecyclerView.getRecyclerView().addOnScrollListener(new FloatingMenuScrollListener(floatingActionsMenu));

        // The null check keeps a second initData call from registering another receiver.
        if (commentStatusReceiver == null) {
            commentStatusReceiver = new CmsCommentStatusEvent.Receiver(context, new CmsCommentStatusEvent.CommentStatusListener() {
                @Override
                public final void onCommentAdded(CmsItemEntity newItem, CommentInfoProtos.CommentInfo commentInfo) {
                    BaseQuickAdapter baseQuickAdapter = adapter;
                    SpecialDisplayInfo specialDisplayInfo = specialInfo;
                    if (specialDisplayInfo == null || baseQuickAdapter == null) {
                        return;
                    }
                    // Applies only a comment whose topic id is non-empty and equals this page's.
                    // If the list is still empty, a full reload runs instead of an insert.
                    // Otherwise the item goes in at position 0 (DEFAULT_INDEX), the top of the
                    // list.
                    if (!TextUtils.isEmpty(commentInfo.topicId) && TextUtils.equals(specialDisplayInfo.getTopicId(), commentInfo.topicId)) {
                        if (baseQuickAdapter.getData().isEmpty()) {
                            loadComments(true);
                        } else {
                            baseQuickAdapter.addData(DEFAULT_INDEX, newItem);
                        }
                    }
                }

                @Override
                public final void onCommentRemoved(CommentInfoProtos.CommentInfo commentInfo) {
                    MultipleItemCMSAdapter baseQuickAdapter = adapter;
                    SpecialDisplayInfo specialDisplayInfo = specialInfo;
                    ActionDispatcher consumer =
                            new ActionDispatcher(SpecialCommentActivity.this, 1);
                    if (specialDisplayInfo == null || baseQuickAdapter == null) {
                        return;
                    }
                    // Uses the same topic match as onCommentAdded before CommentUtils removes the
                    // matching item from the adapter.
                    if (!TextUtils.isEmpty(commentInfo.topicId) && TextUtils.equals(specialDisplayInfo.getTopicId(), commentInfo.topicId)) {
                        CommentUtils.removeCommentItem(baseQuickAdapter, commentInfo, consumer);
                    }
                }
            });
            commentStatusReceiver.register();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initListener() {
        multiTypeRecyclerView.setOnRefreshListener(this);

        shareButton.setOnClickListener(new TopicCommentClickListener(this, 0));
        storyButton.setOnClickListener(new CommentActionClickListener(this, 0));
        postButton.setOnClickListener(new CommentActionClickListener2(this, 0));
        // The first load starts here with isRefreshed true, after the refresh listener and buttons
        // are in place.
        loadComments(true);
    }

    @Override
    public final void initView() {
        toolbar = findViewById(R.id.toolbar);
        multiTypeRecyclerView = findViewById(R.id.multi_type_recycler_view);
        floatingActionsMenu = findViewById(R.id.floating_action_menu);
        shareButton = findViewById(R.id.floating_action_button_share);
        storyButton = findViewById(R.id.floating_action_button_story);
        postButton = findViewById(R.id.floating_action_button_post);
    }

    @Override
    public final void logPageView() {
        // The second argument is empty, so this screen log carries no label.
        AnalyticsLogger.logScreen(activity, context.getString(R.string.prv_screen_act_special_comment), "");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses the same two-pass ClickTracker reporting as the other CMS activities: once before
        // dispatch with a false result, and once after with the real one.
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, result, false);
        return result;
    }


    @Override
    public final void onRefresh() {
        // Pull-to-refresh reloads the list from the start.
        loadComments(true);
    }

    @Override
    public final void onLoadMoreRequested() {
        // BaseQuickAdapter calls this when the end of the list is reached, so the load continues
        // rather than restarts.
        loadComments(false);
    }

    public final void loadComments(boolean isRefreshed) {
        // With a missing or empty topic id, no request is made and the list is never filled.
        if (TextUtils.isEmpty(specialInfo.getTopicId())) {
            return;
        }
        MultiActionCallbacks callbacks = new MultiActionCallbacks(this, 2);
        // ObservableCreate is the operator behind Observable.create, so callbacks, built with case
        // 2, acts as the emitting source.
        io.reactivex.Observable created = new io.reactivex.internal.operators.observable.ObservableCreate<>(callbacks);
        SwitchingConsumer handlers = new SwitchingConsumer(this, 2);
        // This is the doOnLifecycle step. The SwitchingConsumer, built with case 2, receives each
        // new Disposable on subscribe, and the empty action means nothing extra happens on
        // dispose.
        io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(created,
                handlers, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        Context context = this.context;
        ErrorMapper errorMapper = new ErrorMapper(context);
        // On error, ErrorMapper supplies the observable to continue with, and allowFatal is false.
        // Each emitted value is then flat-mapped through AigcEventReporter.INSTANCE.
        io.reactivex.Observable observable = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(mapped, errorMapper, false).flatMap(AigcEventReporter.INSTANCE);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(observable, "source is null");
        // The source runs on the io scheduler and results arrive on the Android main thread, so
        // the subscriber can touch views. Disposal is also moved to io.
        io.reactivex.Observable observeOn = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        observeOn.unsubscribeOn(scheduler)
                .subscribe(new CommentLoadCallback(this, isRefreshed));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onDestroy() {
        // Teardown happens before super.onDestroy. The receiver stops delivering updates, the
        // adapter is released, and any running load is disposed so its subscriber gets no more
        // events.
        if (commentStatusReceiver != null) {
            commentStatusReceiver.unregister();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (subscriptions != null) {
            subscriptions.dispose();
        }
        super.onDestroy();
    }

    /**
     * Keeps a load request's subscription (SwitchingConsumer case 2) so onDestroy can dispose it.
     */
    public final void addSubscription(io.reactivex.disposables.Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a subscription
        // that arrives after onDestroy is cancelled immediately.
        if (subscriptions == null) {
            subscriptions = new io.reactivex.disposables.CompositeDisposable();
        }
        subscriptions.add(disposable);
    }
}

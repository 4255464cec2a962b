/*
 * Shows a paged list of hashtags collected for a user id, or requested without a user_id parameter
 * when no id is available, each with a follow button. onCreate reads the id, and onCreateView
 * builds the recycler view and adapter and starts the first load. loadData assembles an RxJava
 * chain for the page at nextUrl. The response callback in this package writes the next-page link
 * and total back onto nextUrl and total. A refresh rebuilds the first-page URL and replaces the
 * list, while load-more continues from nextUrl and appends.
 */
package com.brilatia.aegon.pages;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsLogger;
import compat.ColorResolver;
import app.error.ServiceException;
import io.reactivex.disposables.Disposable;
import fentatia.FragmentHooks;
import app.image.GlideRoundTransform;
import app.image.ImageLoader;
import app.comment.SwitchingConsumer;
import logging.Logger2;
import io.reactivex.Scheduler;
import textdrawable.TextDrawable;
import tracking.ClickTracker;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.aegon.cms.activity.CommentActionClickListener;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.activity.UserFocusActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.HashtagDetailInfoProtos.HashtagDetailInfo;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class SubjectListFragment extends AbstractPageFragment {
    /**
     * Null until onCreateView runs, and read by the follow callback to redraw rows.
     */
    public SubjectListAdapter adapter;
    public FragmentActivity activity;
    public String userId;
    /**
     * Paging cursor: reset to the first-page URL on refresh and overwritten by the server after
     * each successful page; empty means no further pages.
     */
    public String nextUrl;
    /**
     * Server-reported item count, shown as a tab badge when positive.
     */
    public int total;
    /**
     * When true, the first-page URL is built without a user_id parameter.
     */
    public boolean noUserId;
    public MultiTypeRecyclerView multiTypeRecyclerView;

    @Override
    public final void onFirstVisible() {
        // getString needs the fragment attached to a context, so the screen log is skipped when it
        // is not.
        if (isAdded()) {
            String subjectListFavoritesScreen = getString(R.string.prv_screen_user_subject_list_favorites_class);
            // Concatenating with "" turns a null userId into the text "null" rather than passing
            // null.
            AnalyticsLogger.logScreen(hostActivity, subjectListFavoritesScreen, userId + "");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getPageArgument("key_user_id");
        noUserId = TextUtils.isEmpty(userId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for the adapter, the error mapper and the follow toasts.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_subject_list, container, false);
        multiTypeRecyclerView = view.findViewById(R.id.multi_type_recycler_view);
        multiTypeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Starts empty, and the first loadData(true) fills it.
        adapter = new SubjectListAdapter(new ArrayList<>());
        multiTypeRecyclerView.setAdapter(adapter);
        Logger2 logger = ViewUtils.LOG;
        adapter.setLoadMoreView(new QuickLoadMoreView());
        // The load-more listener is bound to the inner RecyclerView, whose scrolling triggers it.
        adapter.setOnLoadMoreListener(new SwitchingConsumer(this, 3), multiTypeRecyclerView.getRecyclerView());
        multiTypeRecyclerView.getRecyclerView().addItemDecoration(ViewUtils.createDecoration(activity));
        multiTypeRecyclerView.setErrorClickLister(new SubjectRefreshClickListener(this));
        multiTypeRecyclerView.setNoDataClickLister(new CommentActionClickListener(this, 1));
        multiTypeRecyclerView.setOperationDataLister(new SubjectListEmptyCallback(this));
        multiTypeRecyclerView.setOnRefreshListener(new SwipeRefreshCallback(this, 1));
        // The first page loads as a refresh, which shows the loading view and resets nextUrl.
        loadData(true);
        FragmentHooks.onViewCreated(this, view);
        return view;
    }

    /**
     * isRefresh true restarts from the first page and replaces the list; false continues from the
     * current nextUrl and appends.
     */
    public final void loadData(final boolean isRefresh) {
        if (isRefresh) {
            if (noUserId) {
                nextUrl = NetworkApi.buildUrl("comment/collected_hashtag", null, null);
            } else {
                // For userId "42", the first-page URL carries user_id=42.
                UserIdParams paramMap = new UserIdParams();
                paramMap.put("user_id", userId);
                nextUrl = NetworkApi.buildUrl("comment/collected_hashtag", null, paramMap);
            }
        }
        // Request pipeline for the page at nextUrl, delivered to the observer below
        SubjectListRequestCallback callBack = new SubjectListRequestCallback(this);
        io.reactivex.internal.operators.observable.ObservableCreate source =
                new io.reactivex.internal.operators.observable.ObservableCreate<>(callBack);
        // Runs this fragment's hook when the chain is subscribed.
        FragmentCallbackAdapter subscribeConsumer = new FragmentCallbackAdapter(this);
        // The request runs on the io scheduler, and results reach the observer on the main thread,
        // where it touches views.
        io.reactivex.Observable observable =
                source.doOnSubscribe(subscribeConsumer)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable subscribed = observable.unsubscribeOn(
                ioScheduler);
        ErrorMapper errorMapper = new ErrorMapper(activity);
        // Errors are passed to errorMapper, which supplies the stream the chain continues with.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(subscribed, errorMapper, false)
                .subscribe(new n_2() {

                    @Override
                    public final void a(Disposable listener) {
                        // Only a refresh shows the full loading view, so a load-more keeps the
                        // current rows on screen.
                        if (isRefresh) {
                            multiTypeRecyclerView.showLoading();
                        }
                    }

                    @Override
                    public final void b(ServiceException serviceException) {
                        // Stops the load-more footer spinner in its failed state.
                        adapter.loadMoreFail();
                        // The empty or error state is shown only when nothing is loaded yet, so a
                        // failed later page keeps the rows already shown.
                        if (adapter.getData().size() == 0) {
                            String errorCode = serviceException.errorCode;
                            multiTypeRecyclerView.updateEmptyState(null, errorCode);
                        }
                    }

                    @Override
                    public final void c(Object response) {
                        HashtagDetailInfo[] hashtagDetailInfos = (HashtagDetailInfo[]) response;
                        adapter.loadMoreComplete();
                        if (isRefresh) {
                            FragmentActivity activity = getActivity();
                            // The badge on tab 2 of UserFocusActivity is set only on refresh, and
                            // only when the total is positive.
                            if (activity instanceof UserFocusActivity && total > 0) {
                                ((UserFocusActivity) activity).updateTabBadge(2, String.valueOf(total));
                            }
                            // Arrays.asList gives a fixed-size list, so copying into an ArrayList
                            // keeps later addData calls on the adapter's list working.
                            adapter.setNewData(new ArrayList<>(Arrays.asList(hashtagDetailInfos)));
                        } else {
                            adapter.addData(new ArrayList<>(Arrays.asList(hashtagDetailInfos)));
                        }
                        // An empty list after the update shows the empty message instead of
                        // content.
                        if (adapter.getData().isEmpty()) {
                            multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty);
                        } else {
                            multiTypeRecyclerView.showContent();
                        }
                        // Load-more ends when the server gives no next link or returns an empty
                        // page. For example, a page of 0 items stops paging even when nextUrl is
                        // still set.
                        if (TextUtils.isEmpty(nextUrl) || hashtagDetailInfos.length == 0) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Binds each hashtag row from the fragment's list: icon, name, follow button and row click.
     */
    public class SubjectListAdapter extends BaseQuickAdapter<HashtagDetailInfo, BaseViewHolder> {
        final SubjectListFragment fragment = SubjectListFragment.this;

        public SubjectListAdapter(ArrayList<HashtagDetailInfo> list) {
            super(R.layout.list_frag_subject_item_topic_comemnt, list);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, HashtagDetailInfo item) {
            // Null items leave the row unbound.
            if (item == null) {
                return;
            }
            View itemView = baseViewHolder.itemView;
            View view_split_line_12 = baseViewHolder.getView(R.id.view_split_line_12);
            // The split line shows only above the first row.
            view_split_line_12.setVisibility(baseViewHolder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            ImageView iconImageView = baseViewHolder.getView(R.id.icon_iv);
            TextView topicCommentTextView = baseViewHolder.getView(R.id.topic_comment_tv);
            FocusButton focusButton = baseViewHolder.getView(R.id.focus_subject_fbt);
            // Falls back to a generated icon when any link in icon, original or url is missing or
            // empty.
            if (item.icon == null || item.icon.original == null || TextUtils.isEmpty(item.icon.original.url)) {
                // No icon: draw a rounded square in the hashtag's color with a "#"
                int defaultValue = TextDrawable.defaultValue;
                // The builder first gets general defaults, and the lines below override font, text
                // color, size, shape, color and text.
                TextDrawable.TextDrawableBuilder builder = new TextDrawable.TextDrawableBuilder();
                builder.text = "";
                builder.color = Color.GRAY;
                builder.textColor = Color.WHITE;
                builder.width = -1;
                builder.height = -1;
                builder.shape = new RectShape();
                builder.font = Typeface.create("sans-serif-light", Typeface.NORMAL);
                builder.fontSize = -1;
                builder.font = Typeface.DEFAULT_BOLD;
                builder.textColor = ColorResolver.getColor(activity, sg.bigo.ads.R.color.white);
                builder.width = ViewUtils.dpToPx(42.0f);
                builder.height = ViewUtils.dpToPx(42.0f);
                // item.color must be a string Color.parseColor accepts, such as "#FF8800", or the
                // call throws.
                int parseColor = Color.parseColor(item.color);
                float radius = ViewUtils.dpToPx(5.0f);
                // Eight values give the x and y radius of each of the four corners.
                float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
                builder.shape = new RoundRectShape(radii, null, null);
                builder.color = parseColor;
                builder.text = "#";
                iconImageView.setImageDrawable(new TextDrawable(builder));
            } else {
                // Loads the remote icon with a themed default image and rounded corners of 5.
                ImageLoader.loadWithOptions(mContext, item.icon.original.url,
                        iconImageView, ImageLoader.sizedRequestOptions(
                                ThemeUtils.getDefaultImageResId(1, mContext))
                                .transform(new GlideRoundTransform(5)));
            }
            topicCommentTextView.setText(item.name);
            FollowState followState = item.isFollow ?
                    FollowState.FollowOn : FollowState.FollowOff;
            focusButton.setFollowState(followState);
            // Rows are recycled, so the follow listener is rebuilt on each bind for the current
            // item and button.
            focusButton.setOnClickListener(new HashtagFocusClickListener(this, focusButton, item));
            // The row click is wrapped by the tracker's start and end calls around opening the
            // hashtag.
            itemView.setOnClickListener(v -> {
                String tag = ClickTracker.TAG;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.onClickStart(v);
                onItemClick(item);
                tracker.onClickEnd(v);
            });
        }

        private void onItemClick(HashtagDetailInfo simpleHashtagInfo) {
            AppNavigator.openHashtagDetail(mContext, null, simpleHashtagInfo);
        }
    }

    /**
     * Empty or null ids become "-1", so the fragment always gets a key_user_id argument. For
     * example, newInstance("") stores "-1".
     */
    public static AbstractPageFragment newInstance(String userId) {
        PageConfig pageConfig2 = new PageConfig(0);
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        // Creates the argument map if the new config has none, before the id is put into it.
        if (PageConfig.getArguments(pageConfig2) == null) {
            PageConfig.setArguments(pageConfig2, new LinkedHashMap<>());
        }
        PageConfig.getArguments(pageConfig2).put("key_user_id", String.valueOf(userId));
        return newInstance(SubjectListFragment.class, pageConfig2);
    }
}

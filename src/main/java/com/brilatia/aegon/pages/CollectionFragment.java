/*
 * Shows a paged list of collected apps: the own collection when no user id is given, or another
 * user's collection for that id. newInstance stores the id in the page arguments, and onCreate
 * reads it back and sets isMyCollection. onCreateView then builds the recycler view and a
 * CollectionAdapter, which has to come after that flag is set. loadCollection requests a page and
 * posts the result back through the main-thread handler. The adapter binds two row types, and
 * their collect checkboxes call toggleCollect, an RxJava request whose outcome
 * CollectionFragment$3 writes back into the row's detail info.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilatia.aegon.aigc.pages.works.history.HistoryRefreshListener;
import com.brilatia.aegon.aigc.pages.works.history.TaskClickListener;
import com.brilatia.aegon.app.activity.UserDetailActivity;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.cms.activity.ClickActionDispatcher;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.download.HollowDownloadButton;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.base.PageStatsSource;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.activity.FavouriteActivity;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.AnalyticsLogger;
import fentatia.FragmentHooks;
import app.image.ImageLoader;
import logging.Logger;
import app.settings.AppDetailItem;
import io.reactivex.Scheduler;

public class CollectionFragment extends AbstractPageFragment {
    /**
     * Provides the inner RecyclerView and the loading, error, no-data and refresh hooks wired in
     * onCreateView.
     */
    public MultiTypeRecyclerView recyclerView;
    public CollectionAdapter adapter;
    public String userId;
    public String userName;
    /**
     * Bound to the main looper in onCreateView; CollectionFragment$2 posts both success and
     * failure results through it.
     */
    public Handler handler;
    /**
     * True when no user id was passed; it selects the request URL, the type 1 layout and which
     * controls each row shows.
     */
    public boolean isMyCollection;
    /**
     * Cached in onCreateView; loadCollection returns early while it is still null.
     */
    public FragmentActivity activity;
    /**
     * Guards onFirstVisible so its screen logging happens only once.
     */
    public boolean isLoaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes.
        userId = getPageArgument("key_user_id");
        // An empty or null id selects the own collection. CollectionAdapter reads this flag when
        // it is built, so this must run before onCreateView.
        isMyCollection = TextUtils.isEmpty(userId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Network callbacks post their results here, so the results are handled on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        recyclerView = view.findViewById(R.id.multi_type_recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        // Starts empty; rows arrive through the load task posted after each page request.
        adapter = new CollectionAdapter(new ArrayList<>());
        Logger logger = ViewUtils.LOG;
        // The load-more view is set before the listener that triggers paging on the inner
        // RecyclerView.
        adapter.setLoadMoreView(new QuickLoadMoreView());
        adapter.setOnLoadMoreListener(new HistoryRefreshListener(this), recyclerView.getRecyclerView());
        recyclerView.getRecyclerView().addItemDecoration(ViewUtils.createDecoration(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setErrorClickLister(new TaskClickListener(this, 2));
        recyclerView.setNoDataClickLister(new ClickActionDispatcher(this, 1));
        recyclerView.setOperationDataLister(new CollectionEmptyCallback(this));
        recyclerView.setOnRefreshListener(new CollectionRefreshHandler(this));
        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public final void onFirstVisible() {
        // Screen logging runs only if the fragment is attached and isLoaded is still false, that
        // is, on the first call.
        if (isAdded() && !isLoaded) {
	        FragmentActivity activity = getActivity();
	        List<String> foghornInfoList = null;
	        // Event names come from whichever of the two known host activity types holds this
	        // page.
	        if (activity instanceof UserDetailActivity) {
		        UserDetailActivity userDetailActivity = (UserDetailActivity) activity;
	        	foghornInfoList = (List) userDetailActivity.getLogEventTypes();
	        }
	
			// If the host is a FavouriteActivity, its eventNames replace any list taken above.
			if (activity instanceof FavouriteActivity){
		    	foghornInfoList =  ((FavouriteActivity) activity).eventNames;
			}
			
	        if (foghornInfoList != null){
	        	for (int i=0;i<foghornInfoList.size();i++){
	        		LogEventKeys.foghornFirst = foghornInfoList.get(0);
	        		LogEventKeys.foghornSecond = foghornInfoList.get(1);
	        		LogEventKeys.foghornThird = foghornInfoList.get(2);
	        		LogEventKeys.foghornFourth = foghornInfoList.get(3);
	        	}
	        }
    		
    		String screenClassName = getString(R.string.prv_screen_user_details_favorites_class);
    		// Own-collection pages log the screen with an empty id; other pages log the viewed
    		// user's id.
    		if (TextUtils.isEmpty(userId)){
	        	AnalyticsLogger.logScreen(activity, screenClassName, "");
    		}else{
		        AnalyticsLogger.logScreen(activity, screenClassName, userId + "");
			}
        }
        // Set after the check, so the logging block above is skipped on any later call.
        isLoaded = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, unlike the one-time screen log in onFirstVisible.
        AnalyticsUtils.logActivityEvent(getActivity(), "collection", "CollectionFragment");
    }

    @Override
    public final void onLoadData() {
        // A null more-URL means the first page, so the loading state shows and the URL is built
        // from scratch; false is passed as isRefresh.
        loadCollection(null, false);
    }

    /**
     * 訪問collection列表地址
     *
     * @param moreUrl 更多地址
     */
    public final void loadCollection(String moreUrl, boolean isRefresh) {
        // activity is set only in onCreateView, which also sets the recyclerView used below, so a
        // call made before that does nothing.
        if (activity == null) {
            return;
        }
        // An empty or null moreUrl marks a first-page load, while a non-empty one is a next-page
        // URL used as given. Example: onLoadData passes null, so flag is true, the loading view
        // shows and the URL is built below.
        boolean flag = TextUtils.isEmpty(moreUrl);
        if (flag) {
            recyclerView.showLoading();
        }
        if (flag) {
            if (isMyCollection) {
                moreUrl = NetworkApi.buildUrl("comment/collected_app", null, null);
            } else {
                // Another user's list passes user_id to buildUrl; the own list passes no
                // parameters.
                CollectionFragment$1 paramMap = new CollectionFragment$1();
                paramMap.put("user_id", userId);
                moreUrl = NetworkApi.buildUrl("comment/collected_app", null, paramMap);
            }
        }
        // isRefresh is forwarded unchanged; flag is handed to the callback, which passes it on to
        // each CollectionLoadTask it posts.
        NetworkApi.get(isRefresh, activity, moreUrl, new CollectionFragment$2(this, flag));
    }

    /**
     * categoryId is a string resource id resolved through fragment.activity, which must be
     * non-null. Concatenating click_type with "" turns a null into the text null.
     */
    public static void logFavoriteEvent(CollectionFragment fragment,int categoryId, String click_type) {
    	LogEventKeys.logClickEvent(fragment.activity.getString(R.string.prv_screen_user_details_favorites_class), "", fragment.activity.getString(categoryId), click_type+"");
    }

    /**
     * Binds two row types chosen by each AppDetailItem's item type: 1 is a standard app row, laid
     * out differently for own and other collections, and 2 is a pre-register row. As an inner
     * class it reads the fragment's isMyCollection and activity directly.
     */
    public class CollectionAdapter extends BaseMultiItemQuickAdapter<AppDetailItem, BaseViewHolder> {
        /**
         * Exposed so the click listeners built in convert can reach the fragment.
         */
        final CollectionFragment fragment = CollectionFragment.this;

        public CollectionAdapter(ArrayList<AppDetailItem> items) {
            super(items);
            // isMyCollection is read only once, here, so the adapter must be created after
            // onCreate has set it.
            addItemType(1, isMyCollection ? R.layout.fragment_collection_my_item : R.layout.fragment_collection_other_item);
            addItemType(2, R.layout.pre_register_collect_list);
        }

        @Override
        public final void convert(BaseViewHolder helper, AppDetailItem item) {
            // Nothing is bound for items without detail info.
            if (item == null || item.detailInfo == null){
            	return;
            }
            switch (helper.getItemViewType()) {
                case 1:
                    // Another user's list: the row offers a collect checkbox instead of a download
                    // button.
                    if (!isMyCollection) {
                        View splitLine = helper.getView(R.id.view_split_line_12);
                        ImageView iconImageView = helper.getView(R.id.icon_image_view);
                        TextView appNameTextView = helper.getView(R.id.label_text_view);
                        TextView commentScoreTextView = helper.getView(R.id.comments_num_tv);
                        TextView commentNumTextView = helper.getView(R.id.rating_count_text_view);
                        CheckBox checkBox = helper.getView(R.id.collect_cb);
                        TagFlowLayout tagFlowLayout = helper.getView(R.id.app_list_tag_tag_flow_layout);
                        LinearLayout commentContainer = helper.getView(R.id.comment_size_ll);
                        LinearLayout scoreContainer = helper.getView(R.id.rating_view_ll);
                        LinearLayout destinationContainer = helper.getView(R.id.dest_view_ll);
                        // The divider shows only above the first row; every later row hides it.
                        splitLine.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                        // Loads the original-size icon URL, with request options built from
                        // ThemeUtils' default image resource.
                        ImageLoader.loadWithOptions(activity, item.detailInfo.icon.original.url, iconImageView, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, hostActivity)));
                        commentScoreTextView.setText(com.google.firebase.b_2.g(String.valueOf(item.detailInfo.commentTotal), true));
                        // The checked state mirrors isCollect, which CollectionFragment$3 updates
                        // after each collect request.
                        checkBox.setChecked(item.detailInfo.isCollect);
                        if (item.detailInfo.isShowCommentScore) {
                            scoreContainer.setVisibility(View.VISIBLE);
                            commentNumTextView.setText(String.valueOf(item.detailInfo.commentScore));
                        } else {
                            scoreContainer.setVisibility(View.GONE);
                        }
                        appNameTextView.setText(item.detailInfo.title);
                        // A new listener per bind captures this row's detail info and checkbox,
                        // because holders are reused across rows.
                        checkBox.setOnClickListener(new CollectionFragment$CollectionAdapter$3(this, hostActivity,
                                item.detailInfo.aiHeadlineInfo, item.detailInfo, checkBox));
                        // 评论大于0或者推荐值大于0，显示；否则隐藏
                        commentContainer.setVisibility(item.detailInfo.commentTotal <= 0 ? View.GONE : View.VISIBLE);
                        // Example: commentTotal 0 with the score hidden sets the comment block to
                        // GONE and the destination block to INVISIBLE, which keeps its space in
                        // the layout.
                        destinationContainer.setVisibility(item.detailInfo.commentTotal > 0 || item.detailInfo.isShowCommentScore ? View.VISIBLE : View.INVISIBLE);
                        TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr = item.detailInfo.tags;
                        if (tagDetailInfoArr != null && tagDetailInfoArr.length > 0) {
                            tagFlowLayout.setMaxSelectCount(0);
                            // Tags are bound through a fresh binder only when the array is
                            // non-empty; otherwise the flow layout is hidden.
                            tagFlowLayout.setAdapter(new CollectionFragment$CollectionAdapter$4(this, item.detailInfo.tags));

                            tagFlowLayout.setOnTagClickListener(new CollectionTagItemListener(this, item.detailInfo));
                            tagFlowLayout.setVisibility(View.VISIBLE);
                        } else {
                            tagFlowLayout.setVisibility(View.GONE);
                        }
                        // A click on the whole row goes to a listener that holds this row's detail
                        // info.
                        helper.itemView.setOnClickListener(new CollectionItemClickListener(this, item.detailInfo));
                    } else {
                        // Own list: the row carries a download button instead of a collect
                        // checkbox.
                        RelativeLayout rootView = helper.getView(R.id.view);
                        View splitLine = helper.getView(R.id.view_split_line_12);
                        ImageView iconImageView = helper.getView(R.id.icon_image_view);
                        TextView appNameTextView = helper.getView(R.id.label_text_view);
                        TextView commentScoreTextView = helper.getView(R.id.comments_num_tv);
                        TextView commentNumTextView = helper.getView(R.id.rating_count_text_view);
                        DownloadButton downloadButton = helper.getView(R.id.install_button);
                        LinearLayout commentContainer = helper.getView(R.id.comment_size_ll);
                        LinearLayout scoreContainer = helper.getView(R.id.rating_view_ll);
                        TagFlowLayout tagFlowLayout = helper.getView(R.id.app_list_tag_tag_flow_layout);
                        LinearLayout destinationContainer = helper.getView(R.id.dest_view_ll);
                        splitLine.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                        // The download button is bound in the NORMAL state to this app's detail
                        // info.
                        downloadButton.bind(activity, DownloadButton.DownloadButtonState.NORMAL, item.detailInfo, null);
                        // Stats use the host's page info when it implements PageStatsSource,
                        // otherwise null; position is the adapter position as text, for example
                        // "3".
                        DTStatInfo mDTStatInfo = new DTStatInfo(activity instanceof PageStatsSource ? ((PageStatsSource) activity).getPageInfo() : null);
                        mDTStatInfo.position = helper.getAdapterPosition() + "";
                        downloadButton.setDtStatInfo(mDTStatInfo);
                        ImageLoader.loadWithOptions(activity, item.detailInfo.icon.original.url, iconImageView, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, hostActivity)));
                        commentScoreTextView.setText(com.google.firebase.b_2.g(String.valueOf(item.detailInfo.commentTotal), true));
                        if (item.detailInfo.isShowCommentScore) {
                            commentNumTextView.setText(String.valueOf(item.detailInfo.commentScore));
                            scoreContainer.setVisibility(View.VISIBLE);
                        } else {
                            // The rating text is cleared too, so a reused holder shows no earlier
                            // score.
                            commentNumTextView.setText("");
                            scoreContainer.setVisibility(View.GONE);
                        }
                        appNameTextView.setText(item.detailInfo.title);
                        // 评论大于0或者推荐值大于0，显示；否则隐藏
                        destinationContainer.setVisibility(item.detailInfo.commentTotal > 0 || item.detailInfo.isShowCommentScore ? View.VISIBLE : View.INVISIBLE);
                        commentContainer.setVisibility(item.detailInfo.commentTotal <= 0 ? View.GONE : View.VISIBLE);
                        // 设置标签
                        TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr = item.detailInfo.tags;
                        if (tagDetailInfoArr != null && tagDetailInfoArr.length > 0) {
                            tagFlowLayout.setMaxSelectCount(0);
                            tagFlowLayout.setAdapter(new CollectionFragment$CollectionAdapter$2(this, item.detailInfo.tags));
                            tagFlowLayout.setOnTagClickListener(new CollectionTagClickListener(this, item.detailInfo));
                            tagFlowLayout.setVisibility(View.VISIBLE);
                        } else {
                            tagFlowLayout.setVisibility(View.GONE);
                        }
                        // In this layout the click goes on rootView rather than on the whole item
                        // view.
                        rootView.setOnClickListener(new CollectionItemClickTracker(this, item.detailInfo));
                    }
                    break;
                case 2:
                    // Local copy of the fragment flag, with the same value as the field.
                    boolean isMyCollection = CollectionFragment.this.isMyCollection;
                    LinearLayout preRegisterLl = helper.getView(R.id.pre_register_ll);
                    // The pre-register header shows only at layout position 0.
                    if (helper.getLayoutPosition() == 0) {
                        preRegisterLl.setVisibility(View.VISIBLE);
                    } else {
                        preRegisterLl.setVisibility(View.GONE);
                    }
                    AppCompatImageView preRegisterIconIv = helper.getView(R.id.pre_register_icon_iv);
                    HollowDownloadButton downloadButton = helper.getView(R.id.pre_install_button);
                    CheckBox preCollectCb = helper.getView(R.id.pre_collect_cb);
                    RelativeLayout preRegisterRelativeLayout = helper.getView(R.id.pre_register_root);
                    // The own list shows the download button and hides the checkbox; another
                    // user's list does the reverse.
                    if (isMyCollection) {
                        downloadButton.setVisibility(View.VISIBLE);
                        preCollectCb.setVisibility(View.GONE);
                    } else {
                        preCollectCb.setVisibility(View.VISIBLE);
                        downloadButton.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.pre_register_game_name_tv, item.detailInfo.title)
                            .setText(R.id.pre_register_developer_tv, item.detailInfo.developer);
	                // The button text is set only when an activity is available, choosing the
	                // pre-registered or pre-register label from isPreRegister.
	                if (activity != null) {
	                    String bTText = activity.getString(item.detailInfo.isPreRegister ? R.string.pre_registered_bt : R.string.pre_register_bt);
                        downloadButton.setText(bTText);
                    }
                    // The release time is written only when both preRegisterInfo and its
                    // releaseDate are present.
                    if (item.detailInfo.preRegisterInfo != null) {
                        String preRegisterTime = item.detailInfo.preRegisterInfo.releaseDate;
                        if (preRegisterTime != null) {
                            helper.setText(R.id.pre_register_time_tv, preRegisterTime);
                        }
                    }
                    // Pre-register rows use the thumbnail URL, unlike type 1 rows, which use the
                    // original.
                    ImageLoader.loadWithOptions(activity, item.detailInfo.icon.thumbnail.url, preRegisterIconIv, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, activity)));
                    // The button is bound even when it is hidden for another user's list.
                    downloadButton.bind(activity, DownloadButton.DownloadButtonState.NORMAL, item.detailInfo, null);
                    DTStatInfo dtStatInfo = new DTStatInfo(activity instanceof PageStatsSource? ((PageStatsSource) activity).getPageInfo() : null);
                    dtStatInfo.position = String.valueOf(helper.getAdapterPosition());
                    downloadButton.setDtStatInfo(dtStatInfo);
                    preRegisterRelativeLayout.setOnClickListener(new FavoriteClickListener(this, item.detailInfo));
                    preCollectCb.setChecked(item.detailInfo.isCollect);
                    // A new checkbox listener is built per bind, as for type 1 rows, carrying this
                    // row's info and checkbox.
                    preCollectCb.setOnClickListener(new CollectionFragment$CollectionAdapter$1(this, hostActivity,
                            item.detailInfo.aiHeadlineInfo, item.detailInfo, preCollectCb));
            }
        }
    }

    /**
     * Sends a collect request (true) or an uncollect request for info and reports the outcome
     * through CollectionFragment$3. The request source runs on the io scheduler, and the
     * doOnSubscribe action receives the fragment. Results arrive on the Android main thread, so
     * the subscriber can change views, and disposal also runs on io. ObservableOnErrorNext with
     * allowFatal false acts like onErrorResumeNext(errorMapper): any upstream error is replaced by
     * the source that ErrorMapper returns for this activity.
     */
    public static void toggleCollect(CollectionFragment fragment, final AppDetailInfoProtos.AppDetailInfo info, final boolean collect) {
        CollectionCollectRequest source = new CollectionCollectRequest(fragment, info, collect);
        io.reactivex.internal.operators.observable.ObservableCreate createObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(source);
        FragmentCallbackAdapter subscribeAction = new FragmentCallbackAdapter(fragment);
        io.reactivex.Observable observable = createObservable.doOnSubscribe(
                subscribeAction).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable scheduledObservable = observable.unsubscribeOn(
                scheduler);
        FragmentActivity activity = fragment.activity;
        ErrorMapper errorMapper = new ErrorMapper(activity);
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduledObservable, errorMapper, false)
                .subscribe(new CollectionFragment$3(fragment, info, collect));
    }

    /**
     * Builds the page with the user id stored under key_user_id, the key onCreate reads. An empty
     * or null id is stored as "-1", and the PageConfig's argument map is created as a
     * LinkedHashMap when it does not exist yet.
     */
    public static AbstractPageFragment newInstance(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        PageConfig pageConfig = new PageConfig(0);
        // userId is non-null at this point, so this yields the same string.
        String value = String.valueOf(userId);
        if (PageConfig.getArguments(pageConfig) == null) {
            PageConfig.setArguments(pageConfig, new LinkedHashMap<>());
        }
        PageConfig.getArguments(pageConfig).put("key_user_id", value);
        return AbstractPageFragment.newInstance(CollectionFragment.class, pageConfig);
    }
}

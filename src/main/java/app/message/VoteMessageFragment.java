/*
 * Shows the vote notification list with type VOTE in the notify_list URL. loadPage posts a
 * VoteRefreshStarter to the main-thread handler and issues the request with a
 * VoteResponseCallback. That callback posts a VoteResultUpdater to the same handler to apply the
 * items. loadPage then logs a screen view for the list. The callback stores paging on this
 * fragment and the updater fills items, so these public fields carry state between the steps.
 */
package app.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.app.activity.ClickHandler;
import com.brilatia.aegon.app.activity.MultiActionClickListener;
import com.brilatia.aegon.app.client.ClientEventHandler;
import com.brilatia.aegon.app.client.LoadMoreListener;
import com.brilatia.aegon.app.client.RefreshAndCompleteListener;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.person.adapter.MultiMessageAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AnalyticsLogger;
import fentatia.FragmentHooks;
import report.ExposePolicy;
import collection.ParamMap;

public class VoteMessageFragment extends MessageBaseFragment {

    public Handler handler;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BearIpAnimationView loadFailedText;
    public View loadFailedView;
    public View contentView;
    public Button retryButton;
    public PagingProtos.Paging paging;
    public ArrayList items;

    public TextView readAllView;

    public String requestUrl;
    public FragmentActivity activity;

    public MultiMessageAdapter adapter;

    public VoteMessageFragment() {
    }

    /**
     * Wraps one notification as a CMS item list. A new CommentInfo gets toUserInfo as author and a
     * fixed createDate string, and the app and topic info are assigned directly.
     */
    public static CmsResponseProtos.CmsItemList toCmsItemList(NotifyInfoProtos.NotifyInfo notifyInfo) {
        CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
        CommentInfoProtos.CommentInfo commentInfo = new CommentInfoProtos.CommentInfo();
        commentInfo.author = notifyInfo.toUserInfo;
        commentInfo.createDate = "2018-03-20T07:06:35+00:00";
        cmsItemList.commentInfo = commentInfo;
        cmsItemList.appInfo = notifyInfo.appInfo;
        cmsItemList.topicInfo = notifyInfo.topicInfo;
        return cmsItemList;
    }

    @Override
    public final long getSceneId() {
        return 6087L;
    }

    @Override
    public final void onLoadData() {
        // Base-class load trigger. It starts the same first-page load as onCreateView, with the
        // cache flag false.
        refreshData(false);
    }

    @Override
    public final void onFirstVisible() {
        AnalyticsLogger.logScreen(hostActivity, activity.getString(R.string.prv_screen_my_message_vote), "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        items = new ArrayList();
        if (getActivity() != null) {
            activity = getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply, container, false);
        // Kept in the inherited rootView field.
        this.rootView = view;
        recyclerView = view.findViewById(R.id.message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(ViewUtils.createDecoration(activity));

        contentView = view.findViewById(R.id.content_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        ViewUtils.setRefreshColors(hostActivity, refreshLayout);
        loadFailedView = view.findViewById(R.id.load_failed_view);
        loadFailedText = (BearIpAnimationView) view.findViewById(R.id.load_failed_text_view);
        retryButton = view.findViewById(R.id.load_failed_refresh_button);

        adapter = new MultiMessageAdapter(activity);
        adapter.setLoadMoreView(new QuickLoadMoreView());
        recyclerView.setAdapter(adapter);

        // The header's read-all control and its confirm and cancel buttons get tracking element
        // ids before the header is added, after the adapter is already attached.
        View view1 = View.inflate(activity, R.layout.include_nomal_line, null);
        readAllView = view1.findViewById(R.id.msg_head_all_read);
        DatongTracker.bindElementId(readAllView, "pop", false);
        androidx.room.o_2.l(readAllView, ExposePolicy.REPORT_NONE);
        DatongTracker.setElementId(view1.findViewById(R.id.msg_head_all_read_confirm_button), "accept_button");
        DatongTracker.setElementId(view1.findViewById(R.id.msg_head_all_read_cancel_button), "cancel_button");
        adapter.addHeaderView(view1);

        // Starts the first load once the adapter and views it touches exist. The swipe, retry,
        // load-more, read-all and item listeners follow.
        refreshData(false);

        refreshLayout.setOnRefreshListener(new RefreshAndCompleteListener(this, 4));

        retryButton.setOnClickListener(new ClickHandler(this, 6));

        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);

        readAllView.setOnClickListener(new MultiActionClickListener(this, 6));

        adapter.setOnItemClickListener(new ClientEventHandler(this, 3));

        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public final void onResume() {
        // Logs the vote_fragment activity event on every resume.
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "vote_fragment", "" + ReplyFragment.class);
    }

    /**
     * Always restarts from the first VOTE page in refresh mode. cacheFlag becomes the first
     * argument of NetworkApi.get.
     */
    public final void refreshData(boolean cacheFlag) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("type", "VOTE");
        String url = NetworkApi.buildUrl("user/notify_list", null, paramMap);
        requestUrl = url;
        loadPage(true, cacheFlag);
    }

    /**
     * refresh true replaces the list and false appends. A null or empty requestUrl stops the
     * spinner and finishes load-more with no request and no screen-view log.
     */
    public final void loadPage(boolean refresh, boolean lastLoadSuccess) {
        if (TextUtils.isEmpty(requestUrl)) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);

            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
            return;
        }

        // The starter and the updater go through the same handler, so the loading state is applied
        // before the result.
        handler.post(new VoteRefreshStarter(this, refresh));
        NetworkApi.get(lastLoadSuccess, activity, requestUrl, new VoteResponseCallback(this, refresh));

        // Uses whatever paging holds at this moment. With no paging yet, the map has only type
        // VOTE and path "Vote_list/type-VOTE". With currentPage 2 it also gets page "2" and path
        // "Vote_list/page-2/type-VOTE".
        HashMap<String, String> map = new HashMap<String, String> ();
        if (paging != null) {
            map.put("page", paging.currentPage + "");
        }
        map.put("type", "VOTE");
        if (paging != null) {
            map.put("path", "Vote_list/page-" + paging.currentPage + "/type-VOTE");
        } else {
            map.put("path", "Vote_list/type-VOTE");
        }
        AnalyticsUtils.logScreenView(activity, "vote_list", map);
    }
}

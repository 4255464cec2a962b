/*
 * Shows the reply notification list. refreshData builds a notify_list URL with type REPLY, and
 * loadPage fetches it. loadPage posts a ReplyRefreshStarter to the main-thread handler and then
 * issues the request with a NotifyResponseCallback; both are built with this fragment and the
 * refresh flag, so the public fields are the state they share. Unlike the inner-message list, the
 * header's read-all control stays visible, with its own click listener and tracking ids, and list
 * items get a click listener. onLoadData and onCreateView both start a first-page load.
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

import app.analytics.AnalyticsLogger;
import app.comment.MultiActionCallbacks;

import com.brilatia.aegon.app.activity.ActionClickListener;
import com.brilatia.aegon.cms.activity.LoadMoreListener;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.person.activity.ViewClickHandler;
import com.brilatia.aegon.person.adapter.MultiMessageAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.HashtagFollowSaver;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.zendedex.community.R;

import java.util.ArrayList;

import fentatia.FragmentHooks;
import report.ExposePolicy;
import collection.ParamMap;

public class ReplyFragment extends MessageBaseFragment {

    public Handler handler;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BearIpAnimationView loadFailedText;
    public View loadFailedView;
    public View contentView;
    public Button retryButton;
    public PagingProtos.Paging paging;
    public ArrayList items;

    public String requestUrl;
    public FragmentActivity activity;
    public TextView readAllView;

    public MultiMessageAdapter adapter;

    public ReplyFragment() {

    }

    /**
     * Wraps one notification as a CMS item list. A new CommentInfo gets the notification's
     * toUserInfo as author and a fixed createDate string, and the app and topic info are assigned
     * directly.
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
        return 6089;
    }

    /**
     * Base-class load trigger. It starts the same first-page load as onCreateView, with the cache
     * flag false.
     */
    @Override
    public final void onLoadData() {
        refreshData(false);
    }

    @Override
    public final void onFirstVisible() {
        AnalyticsLogger.logScreen(hostActivity, activity.getString(R.string.prv_screen_my_message_reply), "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
        items = new ArrayList<>();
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

        // The header holds the read-all control and its confirm and cancel buttons. Tracking
        // element ids are bound to each one before the header is added to the adapter.
        View view1 = View.inflate(activity, R.layout.include_nomal_line, null);
        readAllView = view1.findViewById(R.id.msg_head_all_read);
        DatongTracker.bindElementId(readAllView, "pop", false);
        androidx.room.o_2.l(readAllView, ExposePolicy.REPORT_NONE);
        DatongTracker.setElementId(view1.findViewById(R.id.msg_head_all_read_confirm_button), "accept_button");
        DatongTracker.setElementId(view1.findViewById(R.id.msg_head_all_read_cancel_button), "cancel_button");
        adapter.addHeaderView(view1);

        adapter.setLoadMoreView(new QuickLoadMoreView());
        recyclerView.setAdapter(adapter);


        // The first load starts once the adapter and the views it updates exist. The listeners are
        // attached right after.
        refreshData(false);

        refreshLayout.setOnRefreshListener(new HashtagFollowSaver(this));

        retryButton.setOnClickListener(new ViewClickHandler(this, 4));

        adapter.setOnLoadMoreListener(new LoadMoreListener(this, 1), recyclerView);

        readAllView.setOnClickListener(new ActionClickListener(this, 5));

        adapter.setOnItemClickListener(new MultiActionCallbacks(this, 5));

        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    /**
     * Logs an activity event on every resume, tagged reply_fragment. The value is the class's
     * string form, "class app.message.ReplyFragment".
     */
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "reply_fragment", "" + ReplyFragment.class);
    }

    /**
     * Always restarts from the first REPLY page in refresh mode. cacheFlag becomes the first
     * argument of NetworkApi.get.
     */
    public final void refreshData(boolean cacheFlag) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("type", "REPLY");
        String url = NetworkApi.buildUrl("user/notify_list", null, paramMap);
        requestUrl = url;
        loadPage(true, cacheFlag);
    }

    /**
     * refresh true replaces the list and false appends. A null or empty requestUrl stops the
     * spinner, marks load-more complete and ended, and sends nothing.
     */
    public final void loadPage(boolean refresh, boolean lastLoadSuccess) {
        if (TextUtils.isEmpty(requestUrl)) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);

            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
            return;
        }

        // The starter is only queued here and runs later on the main thread, while the request is
        // issued right away.
        handler.post(new ReplyRefreshStarter(this, refresh));
        NetworkApi.get(lastLoadSuccess, activity, requestUrl, new NotifyResponseCallback(this, refresh));
    }
}

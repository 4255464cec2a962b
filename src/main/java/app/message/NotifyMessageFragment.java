/*
 * Page fragment that lists notifications requested with type USER_AT, with pull-to-refresh and
 * load-more. onCreate makes the main-looper handler and backing list, and onCreateView builds the
 * views and adapter, then starts the first load. loadFirstPage sets requestUrl and calls
 * loadNotifyList. That method posts a SetRefreshingRunnable, issues the request, and has the
 * callback post a NotifyListUiRunnable that edits the public fields. loadFirstPage always passes
 * true as the refresh flag, so each of its loads clears notifyList; its own argument becomes
 * ignoreCache.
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
import app.comment.CacheQueryTask;
import app.comment.UserAtClickListener;

import com.brilatia.aegon.app.activity.AppDetailActionClickListener;
import com.brilatia.aegon.app.newcard.impl.MultiActionClickListener;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.person.adapter.MultiMessageAdapter;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.NotifyListResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;

import fentatia.FragmentHooks;

import collection.ParamMap;

import java.util.ArrayList;

public class NotifyMessageFragment extends AbstractPageFragment {
  /**
   * Main-looper handler; every UI change triggered by a network callback is posted here.
   */
  public Handler handler;
  /**
   * Raw list of NotifyItemEntity. It is cleared on refresh and given to the adapter through
   * setNewData.
   */
  public ArrayList notifyList;

  public View contentView;
  public RecyclerView recyclerView;
  public SwipeRefreshLayout swipeRefreshLayout;
  public View loadFailedView;
  public BearIpAnimationView loadFailedText;
  public Button loadFailedRefreshButton;
  public TextView markAllReadView;
  public MultiMessageAdapter adapter;

  public PagingProtos.Paging paging;
  public String requestUrl;
  /**
   * Assigned in onCreate only when getActivity() is non-null.
   */
  public FragmentActivity activity;

  /**
   * toUserInfo becomes the comment author, and appInfo and topicInfo are copied. createDate is a
   * fixed literal, the same for every item.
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
  public void onFirstVisible() {
    AnalyticsLogger.logScreen(this.hostActivity, activity.getString(R.string.prv_screen_my_message_at), "");
  }

  @Override
  public void onLoadData() {
    // Loads with ignoreCache false, the same call onCreateView makes.
    this.loadFirstPage(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.handler = new Handler(Looper.getMainLooper());
    this.notifyList = new ArrayList();
    if (this.getActivity() != null) {
      this.activity = this.getActivity();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reply, container, false);
    this.recyclerView = view.findViewById(R.id.message_recycler_view);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
    this.recyclerView.addItemDecoration(AttrUtils.createDecoration(this.activity));
    this.contentView = view.findViewById(R.id.content_view);
    this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    AttrUtils.setRefreshColors(this.hostActivity, this.swipeRefreshLayout);
    this.loadFailedView = view.findViewById(R.id.load_failed_view);
    this.loadFailedText = view.findViewById(R.id.load_failed_text_view);
    this.loadFailedRefreshButton = view.findViewById(R.id.load_failed_refresh_button);
    this.adapter = new MultiMessageAdapter(this.activity);
    View headView = View.inflate(this.activity, R.layout.include_nomal_line, null);
    this.markAllReadView = headView.findViewById(R.id.msg_head_all_read);
    this.adapter.addHeaderView(headView);
    this.adapter.setLoadMoreView(new QuickLoadMoreView());
    this.recyclerView.setAdapter(this.adapter);
    // Placed after swipeRefreshLayout and adapter are assigned, because loadNotifyList and the
    // runnables it posts dereference them.
    this.loadFirstPage(false);
    this.swipeRefreshLayout.setOnRefreshListener(new NotifyRefreshListener(this));
    this.loadFailedRefreshButton.setOnClickListener(new AppDetailActionClickListener(this, 2));
    this.adapter.setOnLoadMoreListener(new CacheQueryTask(this), this.recyclerView);
    this.markAllReadView.setOnClickListener(new MultiActionClickListener(this, 4));
    this.adapter.setOnItemClickListener(new UserAtClickListener(this));
    FragmentHooks.onFragmentViewCreated(this, view);
    return view;
  }

  /**
   * The argument is forwarded as ignoreCache, while refresh is always true. For example,
   * pull-to-refresh calls loadFirstPage(true), which gives loadNotifyList(true, true).
   */
  public void loadFirstPage(boolean refresh) {
    ParamMap<String, String> params = new ParamMap<>();
    params.put("type", "USER_AT");
    String url = NetworkApi.buildUrl("user/notify_list", null, params);
    this.requestUrl = url;
    this.loadNotifyList(true, refresh);
  }

  public final void loadNotifyList(boolean refresh, boolean ignoreCache) {
    // With no URL no request is sent. The spinner stops and load-more is completed and ended.
    if (TextUtils.isEmpty(this.requestUrl)) {
      this.swipeRefreshLayout.setEnabled(true);
      this.swipeRefreshLayout.setRefreshing(false);
      this.adapter.loadMoreComplete();
      this.adapter.loadMoreEnd();
      return;
    }
    // This is posted on the same handler the callback uses, and posts run in order. So the loading
    // state is applied before this request's result runnable, even if the callback fires at once.
    this.handler.post(new SetRefreshingRunnable(this, refresh));
    NetworkApi.get(ignoreCache, this.activity, this.requestUrl,
        new NetworkApi.ResponseCallback() {
          @Override
          public void onSuccess(ResultResponseProtos.ResponseWrapper response) {
            NotifyListResponseProtos.NotifyListResponse notifyListResponse = response.payload.notifyListResponse;
            long unReadCount = notifyListResponse.unReadCount;
            PagingProtos.Paging newPaging = notifyListResponse.paging;
            // A response without paging keeps the previous paging object.
            if (newPaging != null) {
              paging = newPaging;
            }
            com.brilatia.proto.nano.NotifyInfoProtos.NotifyInfo[] notifyInfos = notifyListResponse.notifyInfo;
            // A null array posts nothing, leaving the views as SetRefreshingRunnable set them.
            if (notifyInfos != null) {
              NotifyMessageFragment.this.handler.post(
                  new NotifyListUiRunnable(NotifyMessageFragment.this, notifyInfos, refresh, null));
            }
          }

          @Override
          public void onFailure(String errorCode, String errorMessage) {
            // The null array sends the runnable through its empty branch before the error text is
            // applied.
            NotifyMessageFragment.this.handler.post(
                new NotifyListUiRunnable(NotifyMessageFragment.this, null, refresh, errorMessage));
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    // "" + Class uses Class.toString(), which gives "class app.message.NotifyMessageFragment".
    AnalyticsUtils.logActivityEvent(
        this.getActivity(),
        "at_fragment",
        "" + NotifyMessageFragment.class
    );
  }
}

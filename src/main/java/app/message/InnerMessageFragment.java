/*
 * Shows the inner-message notification list. It builds a notify_list URL with type INNER_MESSAGE
 * and fetches it through NetworkApi, and helper objects apply the result. loadPage first posts an
 * InnerRefreshStarter to the main-thread handler and then issues the request with an
 * InnerResponseCallback, which posts an InnerResultUpdater to the same handler, so the loading
 * state is applied before the result. Pull-to-refresh and the retry button restart from the first
 * page through refreshData, while load-more swaps requestUrl for the stored next-page URL. The
 * public fields are the state these helpers read and write.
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

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.person.adapter.MultiMessageAdapter;
import com.brilatia.aegon.utils.QuickLoadMoreView;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.PagingProtos;
import com.zendedex.community.R;

import java.util.ArrayList;

import app.analytics.AnalyticsLogger;
import fentatia.FragmentHooks;
import collection.ParamMap;

public class InnerMessageFragment extends AbstractPageFragment {

    public Handler handler;
    /**
     * Paging from the latest successful response that carried one. Its nextUrl feeds load-more.
     */
    public PagingProtos.Paging paging;
    /**
     * Entities the adapter displays. InnerResultUpdater clears this list on a refresh and appends
     * to it on load-more.
     */
    public ArrayList items;

    public View contentView;

    /**
     * URL fetched by the next loadPage call. refreshData sets it to the first-page URL, and a
     * load-more request sets it to the next-page URL.
     */
    public String requestUrl;
    public FragmentActivity activity;

    public MultiMessageAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View loadFailedView;
    public BearIpAnimationView loadFailedText;
    public Button retryButton;

    /**
     * Always goes back to the first page in refresh mode. cacheFlag is false for the initial load
     * and true for pull-to-refresh and retry, and is passed unchanged as the first argument of
     * NetworkApi.get.
     */
    public final void refreshData(boolean cacheFlag) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("type", "INNER_MESSAGE");
        String url = NetworkApi.buildUrl("user/notify_list", null, paramMap);
        requestUrl = url;
        loadPage(true, cacheFlag);
    }

    @Override
    public final void onFirstVisible() {
        AnalyticsLogger.logScreen(hostActivity, activity.getString(R.string.prv_screen_inner_message), "");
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

        // The shared header layout contains a read-all control, which this list hides.
        // InnerResultUpdater marks the loaded items read itself.
        View headerView = View.inflate(activity, R.layout.include_nomal_line, null);

        TextView readAllView = headerView.findViewById(R.id.msg_head_all_read);
        adapter.addHeaderView(headerView);
        readAllView.setVisibility(View.GONE);

        adapter.setLoadMoreView(new QuickLoadMoreView());
        recyclerView.setAdapter(adapter);

        // The first load starts only once the adapter, refresh layout and failure views that
        // loadPage and its helpers touch have been assigned.
        refreshData(false);

        refreshLayout.setOnRefreshListener(new InnerRefreshListener(this));

        retryButton.setOnClickListener(new InnerRetryClickListener(this));

        adapter.setOnLoadMoreListener(new InnerLoadMoreListener(this), recyclerView);

        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    /**
     * With refresh true the result replaces the list; with false it is appended. A null or empty
     * requestUrl, such as an empty nextUrl after the last page, stops the spinner and finishes
     * load-more with no request.
     */
    public final void loadPage(boolean refresh, boolean cache) {
        if (TextUtils.isEmpty(requestUrl)) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);

            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
            return;
        }

        // The starter is queued rather than run here, so its view changes happen on the main
        // thread. It is also queued ahead of the updater that the callback later posts to the same
        // handler.
        handler.post(new InnerRefreshStarter(this, refresh));
        NetworkApi.get(cache, activity, requestUrl, new InnerResponseCallback(this, refresh));
    }
}

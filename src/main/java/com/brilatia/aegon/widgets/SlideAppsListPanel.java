/*
 * Builds a horizontal strip of app cards under an optional title bar, taking its initial title,
 * subtitle, bar visibility and padding from XML attributes. Apps are appended to a shared list
 * through addItems, and the inner adapter reads that list when binding, adding a loading footer
 * unless its state is 2. Each card gets an icon, title, ad tag and tracking params, plus a click
 * handler once setUpVHClickLister has supplied the listener.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.cms.adapter.RecommendAppClickListener;
import com.brilatia.aegon.cms.adapter.SlideAppsListenerImpl;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.recycleview.MultiSnapRecyclerView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import app.image.ImageLoader;
import app.card.grid.ViewInflater;
import app.model2.ModuleType;
import res.StyleableAttrs;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlideAppsListPanel extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created in the constructor before the decoration is added, since SlideBackgroundProvider
     * reads its state for every position.
     */
    public final AppsAdapter adapter;

    public final MultiSnapRecyclerView recyclerView;
    public final RelativeLayout barLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subTitleView;
    /**
     * Backing list for the adapter; it only grows through addItems and is indexed directly by
     * adapter position.
     */
    public final ArrayList<AppDetailInfoProtos.AppDetailInfo> items = new ArrayList<>();

    /**
     * Padding in pixels from attribute index 1, default 0; used for the bar's start and end
     * padding and by the decoration for item spacing.
     */
    public final int appsBarPadding;
    /**
     * Set by setUpVHClickLister; null until then, in which case bound cards get no click handler.
     */
    public VHClickListener vhClickListener;

    public SlideAppsListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the slideAppsListPanel styleable: 0 is bar
        // visibility defaulting to true, 4 the title, 3 the subtitle and 1 the padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.slideAppsListPanel);
        boolean appPanelBarDisplay = typedArray.getBoolean(0, true);
        String applyPanelTitle = typedArray.getString(4);
        String applyPanelSubTitle = typedArray.getString(3);
        appsBarPadding = typedArray.getInteger(1, 0);
        typedArray.getColor(2, -1);
        // Inflated with attachToRoot false and then added with addView below, so the layout root
        // gets its params from this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.slide_apps_list_panel, this, false);
        recyclerView = view.findViewById(R.id.apply_RecyclerView);
        barLayout = view.findViewById(R.id.mRelativeLayout);
        titleView = view.findViewById(R.id.title_TextView);
        subTitleView = view.findViewById(R.id.sub_Title_TextView);
        // Horizontal and not reversed; nested scrolling is off, so scrolls are not shared with an
        // enclosing nested-scrolling parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AppsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PanelScrollListener(this));
        recyclerView.addItemDecoration(new SlideBackgroundProvider(this, context));
        addView(view);
        // The setters act on the views found above; a missing title or subtitle attribute yields
        // null, which shows as empty text.
        setApplyPanelBarDisplay(appPanelBarDisplay);
        setApplyPanelTitle(applyPanelTitle);
        setApplyPanelSubTitle(applyPanelSubTitle);
        setAppsBarPadding(appsBarPadding);
        typedArray.recycle();
    }

    private void setRecyclerViewData(List<AppDetailInfoProtos.AppDetailInfo> list) {
        // Appends in order; duplicates are kept and nothing is cleared, so repeated calls
        // accumulate.
        items.addAll(list);
    }

    public final void addItems(ArrayList<AppDetailInfoProtos.AppDetailInfo> items) {
        setRecyclerViewData(items);
    }

    /**
     * Counts only loaded apps, excluding the adapter's loading footer; e.g. 5 apps in state 0 give
     * 5 here but 6 from getItemCount.
     */
    public int getLoadCompleteDataSize() {
        return items.size();
    }

    public void setLoadMorePageSize(int loadMorePageSize) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public void setOnLoadMoreDataListener(OnLoadMoreDataListener loadMoreDataListener) {
    }

    public void setApplyPanelBarDisplay(boolean flag) {
        barLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setApplyPanelSubTitle(String title) {
        subTitleView.setText(title);
    }

    public void setApplyPanelTitle(String title) {
        titleView.setText(title);
    }

    public void setAppsBarPadding(int padding) {
        View barLayout = this.barLayout;
        // The same padding goes on start and end, which setPaddingRelative swaps in right-to-left
        // layouts; top and bottom are set to 0.
        if (barLayout != null) {
            barLayout.setPaddingRelative(padding, 0, padding, 0);
        }
    }

    public void setOnSubTitleClickListener(OnSubTitleClickListener listener) {
        // A null listener is ignored, so it neither clears nor replaces one set earlier.
        if (listener != null) {
            subTitleView.setOnClickListener(new SubTitleClickListener(listener));
        }
    }

    public void setUpVHClickLister(VHClickListener vhClickListener) {
        // Only views bound after this call get the click handler; cards already on screen keep
        // what they had until rebound.
        this.vhClickListener = vhClickListener;
    }

    /**
     * Item types: 0 is an app card, 1 the loading footer. State 0 or 1 adds one footer after the
     * apps; state 2 shows only the apps.
     */
    public final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_LOADING = 1;

        /**
         * Final and true, so a bound footer shows its progress bar.
         */
        public final boolean loadMoreEnabled = true;
        /**
         * Starts at 0, so the footer is present by default.
         */
        public int state = 0;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            if (viewType == TYPE_NORMAL) {
                return new AppViewHolder(ViewInflater.inflate(parent, R.layout.slide_apps_list_panel_item, parent, false));
            }
            if (viewType == TYPE_LOADING) {
                return new LoadingViewHolder(ViewInflater.inflate(parent, R.layout.slide_apps_list_panel_loading_item, parent, false));
            }
            return null;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                           final int position) {
            if (holder instanceof AppViewHolder) {
                final AppViewHolder appViewHolder = (AppViewHolder) holder;
                Context context = getPanel().getContext();
                // The position indexes items directly; this stays in range because only the footer
                // position gets a LoadingViewHolder.
                final AppDetailInfoProtos.AppDetailInfo appDetailInfo = getPanel().items.get(position);
                VHClickListener vhClickListener = getPanel().vhClickListener;
                // The stored listener must be a SlideAppsListenerImpl, otherwise the cast below
                // throws ClassCastException.
                if (vhClickListener != null) {
                    View itemView = appViewHolder.itemView;
                    // The registered listener carries the CMS adapter that handles the item click.
                    SlideAppsListenerImpl listenerImpl = (SlideAppsListenerImpl) vhClickListener;
                    MultipleItemCMSAdapter cmsAdapter = listenerImpl.adapter;
                    // The handler is built per bind with the current position and item, so a
                    // recycled view's handler is replaced each time it is rebound.
                    itemView.setOnClickListener(new RecommendAppClickListener(cmsAdapter, listenerImpl.lists, position, itemView, appDetailInfo));
                }
                // Assumes icon and thumbnail are non-null; the URL is loaded with rounded options
                // built from a theme default image resource.
                String imageUrl = appDetailInfo.icon.thumbnail.url;
                RequestOptions imageOptions = ImageLoader.roundedRequestOptions(
                        ThemeUtils.getDefaultImageResId(1, context));
                ImageLoader.loadWithOptions(context, imageUrl, appViewHolder.iconView, imageOptions);
                appViewHolder.contentView.setText(appDetailInfo.title);
                appViewHolder.adTagView
                        .setVisibility(appDetailInfo.isAd ? VISIBLE : GONE);
                DatongTracker.setElementId(appViewHolder.itemView, "app", false);
                HashMap<String, Object> values = new HashMap<>(2);
                androidx.work.impl.model.ReportParamPairs.b(position, "package_name", appDetailInfo.packageName, "small_position", values);
                values.put("model_type", 1016);
                values.put("module_name", ModuleType.recommendApp.value);
                DatongTracker.setElementParams(appViewHolder.itemView, values);
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(
                        loadMoreEnabled
                                ? VISIBLE
                                : GONE);
            }
            // Runs for both holder types; getItemId returns RecyclerView.NO_ID here because the
            // adapter does not override it.
            ClickTracker.Holder.instance.onBindViewHolder(holder, position, getItemId(position));
        }

        private SlideAppsListPanel getPanel() {
            return SlideAppsListPanel.this;
        }

        @Override
        public final int getItemCount() {
            return state == 1 || state == 0
                    ? getPanel().items.size() + 1
                    : getPanel().items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            if (state == 2) {
                return TYPE_NORMAL;
            } else {
                // Only the last position is the footer; with 3 apps in state 0, positions 0 to 2
                // are cards and 3 is loading.
                return position + 1 == getItemCount() ? TYPE_LOADING : TYPE_NORMAL;
            }
        }

        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;

            public final TextView contentView;

            public final RoundTextView adTagView;

            public AppViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_ImageView);
                contentView = itemView.findViewById(R.id.content_TextView);
                adTagView = itemView.findViewById(R.id.ad_tag_view);
            }
        }

        public final class LoadingViewHolder extends RecyclerView.ViewHolder {
            public final ContentLoadingProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.loading_progress_bar);
            }
        }
    }

    public interface OnItemClickListener {
    }

    public interface VHClickListener {
    }

    public interface OnSubTitleClickListener {
        void onSubTitleClick(View view);
    }

    public interface OnLoadMoreDataListener {
    }
}

/*
 * A horizontal banner strip of CMS topic items that can end in a loading row. The constructor
 * reads a style integer from the attributes and inflates the panel. It then wires a
 * MultiSnapRecyclerView with a horizontal LinearLayoutManager, a BannerAdapter, a scroll listener
 * and an item decoration, handing the last two this banner. Callers push data through setNewData,
 * which replaces dataList wholesale. The adapter reads dataList directly and adds a footer row
 * depending on loadState. Binding a data row loads its thumbnail, shows the topic name, wires a
 * click listener and reports an exposure tagged with the adapter's source fields.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.recycleview.MultiSnapRecyclerView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;

import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import app.card.grid.ViewInflater;
import utils.CommonUtils;
import styleable.StyleableAttrs;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CMSSlidAppListBanner extends LinearLayout {
    public final BannerAdapter adapter;
    /**
     * The first value of the styleable set, defaulting to 0. It is read before the TypedArray is
     * recycled and kept in this final field.
     */
    public final int bannerStyle;
    public final MultiSnapRecyclerView recyclerView;
    /**
     * Shared with BannerAdapter, which reads it for row counts and binds. Its contents change only
     * through setRecyclerViewData.
     */
    public final ArrayList<CmsResponseProtos.CmsItemList> dataList = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public boolean loading;
    public int loadMorePageSize;

    public boolean enabled = true;

    public OnLoadMoreListener loadMoreListener;

    public CMSSlidAppListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.slideAppListBanner);
        bannerStyle = typedArray.getInteger(0, 0);
        // The parent is passed only so XML layout params resolve. attachToRoot is false because
        // the view is added explicitly with addView below.
        View root = LayoutInflater.from(context).inflate(R.layout.cms_slide_apps_list_panel_banner, this, false);
        recyclerView = root.findViewById(R.id.apply_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new BannerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new BannerScrollListener(this));
        recyclerView.addItemDecoration(new BannerPageStyleProvider(this, context));
        addView(root);
        typedArray.recycle();
    }

    /**
     * Copies the caller's items into the existing list rather than keeping the caller's list, so
     * later edits to that list don't reach the adapter. The whole list is then rebound.
     */
    private void setRecyclerViewData(List<CmsResponseProtos.CmsItemList> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Counts data items only; the loading footer is not included.
     */
    public int getLoadCompleteDataSize() {
        return dataList.size();
    }

    public void setLoadMorePageSize(int loadMorePageSize) {
        this.loadMorePageSize = loadMorePageSize;
    }

    public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * States 0 and 1 add a footer row after the data, and state 2 shows data rows only.
         */
        public int loadState = 0;
        /**
         * Hides or shows the footer's progress bar, but the footer row itself is still counted.
         */
        public boolean showLoading = true;
        /**
         * sourceId, sourceType and sourceName are passed into every exposure report this adapter
         * makes.
         */
        public int sourceId;
        public int sourceType;
        public String sourceName;
        /** The banner this adapter fills. */
        public final CMSSlidAppListBanner banner = CMSSlidAppListBanner.this;

        @Override
        public int getItemCount() {
            // With three items, loadState 0 gives 4 rows, the last being the footer; with
            // loadState 2 it gives 3.
            return (loadState == 1 || loadState == 0) ?
                    (dataList != null ? dataList.size() + 1 : 1) : (dataList == null ? 0 : dataList.size());
        }

        @Override
        public int getItemViewType(int position) {
            // With loadState 2 there is no footer, so every position is a data row.
            if (loadState == 2) return BannerItemViewHolder.itemViewType;
            // The last position shows the loading footer while more data may come.
            if ((position + 1) == getItemCount())
                return 1;
            return BannerItemViewHolder.itemViewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 builds a banner row and type 1 builds the loading footer, matching
            // getItemViewType.
            if (viewType == BannerItemViewHolder.itemViewType)
                return new BannerItemViewHolder(ViewInflater.inflate(parent, R.layout.slide_apps_list_panel_banner_item, parent, false));
            else if (viewType == 1)
                return new LoadingViewHolder(ViewInflater.inflate(parent, R.layout.slide_apps_list_panel_banner_loading_item, parent, false));
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BannerItemViewHolder) {
                BannerItemViewHolder itemViewHolder = (BannerItemViewHolder) holder;
                Context context = getContext();
                // Only data rows reach this branch, so position is below dataList.size().
                CmsResponseProtos.CmsItemList dataInfo = dataList.get(position);

                // The listener captures the holder, position and item at bind time, and a new one
                // replaces it on each rebind.
                itemViewHolder.itemView.setOnClickListener(new BannerItemExposureClickListener(itemViewHolder, position, dataInfo));

                String bannerUrl = dataInfo.topicInfo.banner.thumbnail.url;
                // Uses a rounded theme placeholder and requests the image at 200 by 100 dp,
                // converted to pixels for this context.
                RequestOptions options = ImageLoader.roundedRequestOptions(ThemeUtils.getDefaultImageResId(2, context)).override(AttrUtils.contextDpToPx(context, 200.0F), AttrUtils.contextDpToPx(context, 100.0F));
                ImageLoader.loadWithOptions(context, bannerUrl, itemViewHolder.icon, options);

                String bannerName = dataInfo.topicInfo.name;
                itemViewHolder.content.setText(bannerName);

                androidx.room.o_2.m(itemViewHolder.itemView, position + "");

                // The exposure params carry the row position, the adapter's source fields and the
                // topic id.
                CommonUtils.reportExposure(itemViewHolder.itemView, "topic", CommonUtils.buildTopicParams(position, sourceId, sourceType, dataInfo.topicInfo.topicId, sourceName));
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                int visibility = showLoading ? View.VISIBLE : View.GONE;
                loadingViewHolder.progressBar.setVisibility(visibility);
            }
            // Runs for both row kinds, after the row-specific binding.
            ClickTracker.ClickTrackerHolder.instance.onRecyclerBind(holder, position, getItemId(position));
        }

        public final class LoadingViewHolder extends RecyclerView.ViewHolder {
            public final ContentLoadingProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.loading_progress_bar);
            }
        }

        public final class BannerItemViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView content;
            /**
             * Shared by getItemViewType and onCreateViewHolder; the footer uses type 1.
             */
            public static final int itemViewType = 0;
            /** The adapter that made this row. */
            public final BannerAdapter bannerAdapter = BannerAdapter.this;

            public BannerItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon_ImageView);
                content = itemView.findViewById(R.id.content_TextView);
                // Applied once per holder, so every reused row keeps 12sp text.
                content.setTextSize(12);
            }
        }
    }

    /**
     * A null list is ignored and the current rows stay, while an empty list clears them.
     */
    public void setNewData(List<CmsResponseProtos.CmsItemList> dataList) {
        if (dataList == null)
            return;
        setRecyclerViewData(dataList);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLoadMoreDataListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CmsResponseProtos.CmsItemList albums);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

/*
 * Binds one CMS section made of a title row and a nested grid of category entries, and reports its
 * display for statistics. bind reads the section's first item list, its title info and its child
 * list from a CmsItemEntity. It fills the header, then hands the children to a CategoryListAdapter
 * that it keeps on the grid's view tag, so a recycled holder reuses it. The section's index in the
 * outer adapter's data picks the module name, model type and page type, which both the holder's
 * report and the inner adapter carry. CategoryListAdapter.convert fills each grid cell, wires its
 * click listener and reports the cell.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CategoryInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.cms.listener.CmsClickListener;
import app.cms.CmsItemEntity;
import app.model2.ItemType;
import app.model2.ModuleType;
import app.tracking.CardReporter;

import java.util.ArrayList;
import java.util.Map;

public class CMSCustomCategoryListVH extends BaseViewHolder {

    public final MultipleItemCMSAdapter adapter;
    public final Context context;
    public final ImageView typeIconView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View rootLayout;
    public final RecyclerView gridRecyclerView;

    /**
     * These three stats fields are rewritten by every bind that gets past the null checks and are
     * then copied into the inner adapter.
     */
    public String moduleName = "";
    public String pageType = "";
    public int modelType = 0;
    /**
     * Index of the one item list that bind reads from cmsList, and also the first argument given
     * to CmsClickListener; it is always 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public CMSCustomCategoryListVH(View itemView, Context context,
                                   MultipleItemCMSAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.typeIconView = getView(R.id.type_icon_iv);
        this.titleView = getView(R.id.title_TextView);
        this.subTitleView = getView(R.id.subTitle_TextView);
        this.rootLayout = getView(R.id.relative_layout);
        this.gridRecyclerView = getView(R.id.grid_recycler_view);
    }

    /**
     * Does nothing unless both titleMore and children are non-null. The entity's cmsList.itemList
     * must hold at least one element, or reading element 0 throws ArrayIndexOutOfBoundsException.
     */
    public final void bind(CmsItemEntity cmsItemEntity, Fragment fragment) {
        CmsResponseProtos.CmsItemList cmsItemList = cmsItemEntity.cmsList.itemList[DEFAULT_VALUE];
        CmsResponseProtos.TitleMoreInfo titleMoreInfo = cmsItemEntity.titleMore;
        ArrayList items = cmsItemEntity.children;

        OpenConfigProtos.OpenConfig openConfig = cmsItemList.openConfig;

        if (titleMoreInfo != null && items != null) {
            // indexOf compares with equals over the outer adapter's data and yields -1 when the
            // entity is not there. That value flows unchanged into the inner adapter and the card
            // report.
            int position = adapter.getData().indexOf(cmsItemEntity);

            // Only positions 1 and 2 assign these fields. At any other position they keep their
            // initial values.
            this.moduleName = "";
            this.modelType = 0;
            this.pageType = "";
            if (position == 1) {
                this.moduleName = ModuleType.games.value;
                this.modelType = 1015;
                this.pageType = ItemType.game.value;
            }
            if (position == 2) {
                this.moduleName = ModuleType.apps.value;
                this.modelType = 1015;
                this.pageType = ItemType.app.value;
            }

            titleView.setText(titleMoreInfo.title);

            // The subtitle is only shown or hidden here, depending on whether openConfig is
            // present; its text is not set in this method.
            if (openConfig == null) {
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setVisibility(View.VISIBLE);
            }

            BannerImageProtos.BannerImage bannerImage = titleMoreInfo.icon;
            int itemType = cmsItemEntity.itemType;
            // When there is a banner icon, the icon view is shown and loaded only for item type
            // 82. For any other type, the view keeps the visibility an earlier bind gave it.
            if (bannerImage != null) {
                if (itemType == 82) {
                    typeIconView.setVisibility(View.VISIBLE);
                    AppCardFactory.loadImage(context, 1, context, bannerImage.original.url,
                            typeIconView);
                }
            } else {
                typeIconView.setVisibility(View.GONE);
            }

            // A tap on the header row goes to CmsClickListener, with this holder and the first
            // item list.
            CmsClickListener listener = new CmsClickListener(DEFAULT_VALUE, this, cmsItemList);
            rootLayout.setOnClickListener(listener);

            CategoryListAdapter categoryListAdapter;
            // The grid's tag caches its adapter, so the column count, row layout and style are
            // fixed by the item type seen when this view is first bound. Later binds only swap the
            // data. For example, a grid first bound as type 89 stays four columns in the new style
            // even if a later entity has type 82.
            if (gridRecyclerView.getTag() != null && gridRecyclerView.getTag() instanceof CategoryListAdapter) {
                categoryListAdapter = (CategoryListAdapter) gridRecyclerView.getTag();
            } else {
                RecyclerView.LayoutManager layoutManager;
                // Item types 88 and 89 use the four-column layout; 89 is the new style.
                if (itemType == 88 || itemType == 89) {
                    boolean isNewStyle = itemType == 89;
                    categoryListAdapter =
                            new CategoryListAdapter(context, R.layout.cms_category_list_item_new,
                                    new ArrayList<>(), fragment, isNewStyle);
                    gridRecyclerView.setAdapter(categoryListAdapter);
                    layoutManager = new GridLayoutManager(null, 4);
                    gridRecyclerView.setLayoutManager(layoutManager);
                    // Four-column grids hide the type icon and override the icon handling above,
                    // but this runs only when the adapter is first built.
                    typeIconView.setVisibility(View.GONE);
                } else {
                    categoryListAdapter =
                            new CategoryListAdapter(context, R.layout.cms_category_list_item, new ArrayList<>(),
                                    fragment, false);
                    gridRecyclerView.setAdapter(categoryListAdapter);
                    layoutManager = new GridLayoutManager(null, 2);
                    gridRecyclerView.setLayoutManager(layoutManager);
                }
                // With nested scrolling off, the grid does not scroll on its own inside the outer
                // list.
                gridRecyclerView.setHasFixedSize(true);
                gridRecyclerView.setNestedScrollingEnabled(false);
            }

            // The stats fields are copied after the data swap. For example, a section at index 2
            // gives the inner adapter module apps, model type 1015 and position 2.
            categoryListAdapter.setNewData(items);
            gridRecyclerView.setTag(categoryListAdapter);
            categoryListAdapter.moduleName = this.moduleName;
            categoryListAdapter.modelType = this.modelType;
            categoryListAdapter.position = position;
            // Reports the section with the holder's own module name, model type, index and page
            // type, passing false and no extra map.
            CardReporter.reportCardEvent(fragment, itemView, this.moduleName, this.modelType, position, this.pageType,
                    false, null);
        }
    }

    /**
     * Raw BaseQuickAdapter whose items are CmsItemList values. moduleName, modelType and position
     * are written by bind after construction, and newStyle is fixed for each instance.
     */
    public static final class CategoryListAdapter extends BaseQuickAdapter {

        public final Context context;
        public final boolean newStyle;
        public String moduleName;
        public int modelType;
        public int position;
        public final Fragment fragment;

        public CategoryListAdapter(Context context, int layoutResId, ArrayList<CmsResponseProtos.CmsItemList> data,
                                   Fragment fragment, boolean newStyle) {
            super(layoutResId, data);
            this.fragment = fragment;
            this.context = context;
            this.newStyle = newStyle;
        }

        @Override
        public final void convert(BaseViewHolder base, Object item) {
            CmsResponseProtos.CmsItemList itemList = (CmsResponseProtos.CmsItemList) item;
            CategoryInfoProtos.CategoryInfo categoryInfo = itemList.categoryInfo;
            // An item without categoryInfo binds nothing, so the cell keeps whatever its views
            // showed before.
            if (categoryInfo != null) {
                LinearLayout container = base.getView(R.id.categories_app_root);
                AppIconView appIconView = base.getView(R.id.category_app_icon);
                TextView categoryTv = base.getView(R.id.category_app_tv);

                // Only the new style sets a border colour on the icon; the other style leaves the
                // border as it is.
                if (newStyle) {
                    appIconView.setBorderColor(R.color.translation_color_00);
                }
                appIconView.loadIcon(categoryInfo.icon.original.url);
                categoryTv.setText(categoryInfo.title);
                // The data string is "" when vlDataInfo is absent, and the same string goes to
                // both the click listener and the report.
                String data = itemList.vlDataInfo != null ? itemList.vlDataInfo.data : "";
                container.setOnClickListener(new CmsCategoryItemClickListener(this, itemList, base, data));
                // The reported position comes from getAdapterPosition, which is the cell's index
                // within this grid, not the section's index.
                CardReporter.INSTANCE.reportCategoryNavCard(fragment, base.itemView, ItemType.categoryNavButton.value,
                        base.getAdapterPosition(), getEventId(itemList), data);
            }
        }

        /**
         * Returns the "eventId" entry of openConfig.eventInfoV2, or "" when the list, its
         * openConfig, the map or the entry is missing. For example, a map holding eventId "abc"
         * gives "abc", and an empty map gives "".
         */
        public static String getEventId(CmsResponseProtos.CmsItemList cmsItemList) {
            String str = "";
            if (cmsItemList != null) {
                OpenConfigProtos.OpenConfig openConfig = cmsItemList.openConfig;
                if (openConfig != null) {
                    Map<String, String> stringHashMap = openConfig.eventInfoV2;
                    if (stringHashMap != null) {
                        String s = stringHashMap.get("eventId");
                        if (s == null) {
                            return str;
                        }
                        str = cmsItemList.openConfig.eventInfoV2.get("eventId");
                        return str;
                    }
                } else {
                    return str;
                }
            } else {
                return str;
            }
            return str;
        }
    }
}

/*
 * Builds one rounded text view per tag for a flow layout, labels it with the tag's name, and
 * reports it through reportTopFeaturedTag with the enclosing list's position, module name and
 * model type.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;

import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

public final class CmsAppTagAdapter extends BaseItemBinder {

    public final CmsCustomListAppsVH.AppListAdapter holder;

    public CmsAppTagAdapter(CmsCustomListAppsVH.AppListAdapter holder, TagDetailInfoProtos.TagDetailInfo[] objs) {
        super(objs);
        this.holder = holder;
    }

    @Override
    public final View getView(FlowLayout carrier, int position, Object object) {
        // The object is cast to a TagDetailInfo, so the array given to the constructor must hold
        // only TagDetailInfo entries.
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) object;
        RoundTextView tagView = (RoundTextView) View.inflate(holder.context, R.layout.list_cms_list_item_app_tag, null);
        tagView.setText(tagDetailInfo.name);

        int pos = holder.position;
        String id = tagDetailInfo.id;
        String name = holder.moduleName;
        int code = holder.modelType;
        CmsCustomListAppsVH.reportTopFeaturedTag(holder.outer, holder.fragment, tagView, pos, id, name, code, false);

        return tagView;
    }
}

/*
 * Same tag-click callback as ListTopAppClickHandler, bound to the round adapter of the no-divider
 * top list: it opens the detail page of a non-null tag with the adapter's context.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CMSCustomTopListVH;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopListVHNoDivider;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import kotlin.jvm.functions.Function3;

public final class ListTopAppRoundClickHandler implements Function3 {
    public final CMSCustomTopListVHNoDivider.ListTopAppItemAdapterRoundExt adapter;

    public ListTopAppRoundClickHandler(CMSCustomTopListVHNoDivider.ListTopAppItemAdapterRoundExt adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value0, Object value1, Object value2) {
        View view = (View) value0;
        TagDetailInfoProtos.TagDetailInfo tagInfo = (TagDetailInfoProtos.TagDetailInfo) value1;
        Integer position = (Integer) value2;
        // The round adapter is assigned to a ListTopAppItemAdapter variable, so it is a subtype of
        // that adapter and shares its context field.
        CMSCustomTopListVH.ListTopAppItemAdapter adapter = this.adapter;
        if (tagInfo != null) {
            AppNavigator.openTagDetail(adapter.context, tagInfo);
        } else {
            adapter.getClass();
        }
        return null;
    }
}

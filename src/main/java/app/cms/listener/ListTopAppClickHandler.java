/*
 * Kotlin three-argument callback for the top-list item adapter: given a view, a tag and a
 * position, it opens the tag's detail page with the adapter's context.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CMSCustomTopListVH;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import kotlin.jvm.functions.Function3;

public final class ListTopAppClickHandler implements Function3 {
    public final CMSCustomTopListVH.ListTopAppItemAdapter adapter;

    public ListTopAppClickHandler(CMSCustomTopListVH.ListTopAppItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value0, Object value1, Object value2) {
        View view = (View) value0;
        TagDetailInfoProtos.TagDetailInfo tagInfo = (TagDetailInfoProtos.TagDetailInfo) value1;
        Integer position = (Integer) value2;
        CMSCustomTopListVH.ListTopAppItemAdapter adapter = this.adapter;
        // Only the tag is used; the view and position are ignored, and a null tag makes the call
        // do nothing. The result is null rather than Unit.
        if (tagInfo != null) {
            AppNavigator.openTagDetail(adapter.context, tagInfo);
        } else {
            adapter.getClass();
        }
        return null;
    }
}

/*
 * Item click handler for a topic slide banner that opens the clicked CMS item. When CardReporter
 * finds the hosting fragment is the top one, it also reports a "topic" click on the banner.
 */
package app.cms.listener;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.cms.viewholder.CMSCustomTopicSlideBannerVH;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;

import java.util.HashMap;

import app.tracking.CardReporter;
import utils.CommonUtils;

public final class TopicBannerListener implements CMSSlidAppListBanner.OnItemClickListener {

    public final CMSCustomTopicSlideBannerVH viewHolder;
    public final Fragment fragment;
    public final int position;

    public TopicBannerListener(CMSCustomTopicSlideBannerVH topicBannerVH, Fragment fragment, int position) {
        this.viewHolder = topicBannerVH;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onItemClick(int position, CmsItemList data) {
        CMSCustomTopicSlideBannerVH topicVH = viewHolder;
        // Items with no data or no open config are ignored, so neither navigation nor reporting
        // happens.
        if (data != null && data.openConfig != null) {
            AppNavigator.openCmsItem(topicVH.context, data, null);

            // Tracking
            String moduleName = topicVH.moduleName;
            int modelType = topicVH.modelType;
            // Only openConfig is checked above, so a clicked item must also carry topicInfo.
            String topicId = data.topicInfo.topicId;
            if (CardReporter.INSTANCE.isTopFragment(this.fragment)) {
                // Two positions go into the parameters: the clicked item's position within the
                // banner and the position stored at construction.
                HashMap params = CommonUtils.buildTopicParams(position, this.position, modelType, topicId, moduleName);
                CommonUtils.reportClick(topicVH.banner, "topic", params);
            }
        }
    }
}

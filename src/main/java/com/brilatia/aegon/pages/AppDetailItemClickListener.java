/*
 * Handles a tap on an entry in the app detail media list. It builds a TordaNix viewer config from
 * every video and image entry in the adapter data and records the tapped position in it. For a
 * video it also logs a play, then opens the viewer and tags the tapped view with a Datong element
 * id and parameters.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.bean.TordaNixConfigBean;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AppDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AppDetailFFragment fragment;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public AppDetailItemClickListener(AppDetailFFragment appDetailFFragment, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.fragment = appDetailFFragment;
        this.appDetailInfo = appDetailInfo;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AppDetailFFragment appDetailFFragment = this.fragment;
        appDetailFFragment.getClass();
        // position must be a valid index into the adapter data.
        List list = baseQuickAdapter.getData();
        AppDetailFFragment.DataItemEntity dataItemEntity = (AppDetailFFragment.DataItemEntity) list.get(position);
        String str = dataItemEntity.type;
        // The builder's config carries the position, and media are added to it in list order.
        TordaNixConfigBean.TordaNixConfigBuilder tordaNixConfigBuilder = new TordaNixConfigBean.TordaNixConfigBuilder();
        // The position is the adapter index counted over all entries, and the loop below skips
        // entries of other types. For example, with data [text, img, tube] and a tap on the tube,
        // 2 is stored while the config holds two media items.
        TordaNixConfigBean.setPosition(tordaNixConfigBuilder.config, position);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppDetailFFragment.DataItemEntity dataItemEntity2 = (AppDetailFFragment.DataItemEntity) it.next();
            if ("type_tube".equals(dataItemEntity2.type)) {
                tordaNixConfigBuilder.add(dataItemEntity2.tube);
            } else if ("type_img".equals(dataItemEntity2.type)) {
                tordaNixConfigBuilder.add(dataItemEntity2.image);
            }
        }
        // Only video entries are logged as a play, with the package name, the video's play URL and
        // two screen labels read from string resources.
        if ("type_tube".equals(str)) {
            Context context = appDetailFFragment.hostActivity;
            AnalyticsLogger.logPlayVideo(context, this.appDetailInfo.packageName, dataItemEntity.tube.playUrl, context.getString(R.string.app_play_tube), appDetailFFragment.hostActivity.getString(R.string.screen_player));
        }
        AppNavigator.openTordaNix(appDetailFFragment.hostActivity, tordaNixConfigBuilder.build());
        // A capacity of 2 fits the two keys put in either branch.
        HashMap<String, Object> map = new HashMap<>(2);
        if ("type_tube".equals(str)) {
            DatongTracker.setElementId(view, "video", false);
            map.put("small_position", Integer.valueOf(position));
            map.put("video_id", dataItemEntity.tube.id);
        } else {
            DatongTracker.setElementId(view, "image", false);
            map.put("small_position", Integer.valueOf(position));
            map.put("image_id", dataItemEntity.image.thumbnail.url);
        }
        DatongTracker.setElementParams(view, map);
    }
}

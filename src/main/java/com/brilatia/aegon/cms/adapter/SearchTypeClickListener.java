/*
 * Switches the search screen to a result tab chosen by the open config's type, but only when the
 * adapter is hosted by SearchActivity. With another host or a null config, the tap only goes
 * through click tracking.
 */
package com.brilatia.aegon.cms.adapter;

import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.cms.activity.SearchActivity;
import com.brilatia.proto.nano.OpenConfigProtos;

import tracking.ClickTracker;

import logging.Logger2;

public final class SearchTypeClickListener implements View.OnClickListener {
  public final MultipleItemCMSAdapter adapter;
  public final OpenConfigProtos.OpenConfig openConfig;

  public SearchTypeClickListener(MultipleItemCMSAdapter adapter, OpenConfigProtos.OpenConfig openConfig) {
    this.adapter = adapter;
    this.openConfig = openConfig;
  }

  @Override
  public void onClick(View view) {
    Logger2 log = MultipleItemCMSAdapter.LOG;
    ClickTracker tracker = ClickTracker.Holder.INSTANCE;
    tracker.beforeClick(view);

    if (adapter.activity instanceof SearchActivity) {
      if (openConfig != null) {
        SearchActivity activity = (SearchActivity) adapter.activity;
        // The mapping is searchApp to tab 1, searchUser to 2, searchComment to 3 and searchHashtag
        // to 4. TextUtils.equals accepts null, so a null or unknown type simply leaves the tab
        // unchanged.
        String type = openConfig.type;
        if (TextUtils.equals(type, "searchApp")) {
          activity.setResultTab(1);
        } else if (TextUtils.equals(type, "searchUser")) {
          activity.setResultTab(2);
        } else if (TextUtils.equals(type, "searchHashtag")) {
          activity.setResultTab(4);
        } else if (TextUtils.equals(type, "searchComment")) {
          activity.setResultTab(3);
        }
      }
    }
    tracker.afterClick(view);
  }
}

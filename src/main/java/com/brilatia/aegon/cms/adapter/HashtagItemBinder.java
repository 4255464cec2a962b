/*
 * Builds the chip views for a flow layout of hashtags. Each entry is inflated from a layout,
 * labeled with its name between two '#' characters, and tagged with its hashtag data. The type-0
 * MultiActionClickListener2 then reads that tag back on tap.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.zendedex.community.R;

import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

public final class HashtagItemBinder extends BaseItemBinder {
  public final MultipleItemCMSAdapter adapter;

  public HashtagItemBinder(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] cmsItemList) {
    super(cmsItemList);
    this.adapter = adapter;
  }

  @Override
  public View getView(FlowLayout parent, int position, Object o) {
    HashtagDetailInfoProtos.HashtagDetailInfo hashtag = ((CmsResponseProtos.CmsItemList) o).hashtagDetailInfo;
    RoundTextView roundTextView = (RoundTextView) View.inflate(this.adapter.context, R.layout.list_item_history_hastag, null);
    // A hashtag named "game" is labeled "#game#".
    String hashTagName = "#" + hashtag.name + "#";
    roundTextView.setText(hashTagName);
    // The click handler checks this tag before it broadcasts the choice, so without it a tap
    // selects nothing.
    roundTextView.setTag(hashtag);
    roundTextView.setOnClickListener(new MultiActionClickListener2(this, 0));
    return roundTextView;
  }
}

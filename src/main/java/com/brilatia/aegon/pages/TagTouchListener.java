/*
 * Opens a tag's detail page when a touch on its checkbox ends, then performs a click on the
 * checkbox so that its own click handling also runs.
 */
package com.brilatia.aegon.pages;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.textview.CustomAppCompatCheckBox;
import com.brilatia.proto.nano.TagDetailInfoProtos;

public final class TagTouchListener
    implements View.OnTouchListener
{
  public final AppDetailFFragment$8 this$1;
  public final TagDetailInfoProtos.TagDetailInfo tagInfo;
  public final CustomAppCompatCheckBox checkBox;

  public TagTouchListener(AppDetailFFragment$8 temp, TagDetailInfoProtos.TagDetailInfo tagInfo, CustomAppCompatCheckBox checkboxtemp)
  {
    this$1 = temp;
    this.tagInfo = tagInfo;
    this.checkBox = checkboxtemp;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    AppDetailFFragment$8 local8 = this$1;
    local8.getClass();
    int i = paramMotionEvent.getAction();
    boolean bool = true;
    // Action 1 is MotionEvent.ACTION_UP. Only that event returns true and is consumed; every other
    // action returns false and passes on.
    if (i == 1)
    {
      TagDetailInfoProtos.TagDetailInfo info = this.tagInfo;
      // A tag with no tagOpenConfig opens nothing and skips the synthetic click, but its ACTION_UP
      // is still consumed.
      if (info.tagOpenConfig != null)
      {
        AppNavigator.openTagDetail(local8.this$0.hostActivity, info);
        checkBox.performClick();
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }

}

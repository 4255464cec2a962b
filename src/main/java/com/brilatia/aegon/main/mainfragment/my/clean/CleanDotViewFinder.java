/*
 * When invoked, looks up one view inside the given view. Type 0 returns the red-dot-more-tools
 * view and any other type returns the app icon view; the result is null when findViewById finds
 * nothing.
 */
package com.brilatia.aegon.main.mainfragment.my.clean;

import android.view.View;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class CleanDotViewFinder implements Function0 {

  public final View view;

  public final int type;

  public /* synthetic */ CleanDotViewFinder(View view, int i) {
    this.type = i;
    this.view = view;
  }

  @Override
  public Object invoke() {
    switch (type) {
      case 0:
      return view.findViewById(R.id.red_dot_more_tools);
      default:
      return view.findViewById(R.id.app_icon_iv);
    }
  }
}

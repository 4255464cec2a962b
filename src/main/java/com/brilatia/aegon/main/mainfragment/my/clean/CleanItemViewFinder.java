/*
 * When invoked, looks up one view inside the given item view. Type 0 returns the app_icon3 view
 * and any other type returns the desc_tv view; the result is null when findViewById finds nothing.
 */
package com.brilatia.aegon.main.mainfragment.my.clean;

import android.view.View;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class CleanItemViewFinder implements Function0 {

  public final View view;

  public final int type;

  public /* synthetic */ CleanItemViewFinder(View itemView, int i) {
    this.type = i;
    this.view = itemView;
  }

  @Override
  public Object invoke() {
    switch (type) {
      case 0:
        return view.findViewById(R.id.app_icon3);
      default:
        return view.findViewById(R.id.desc_tv);
    }
  }
}

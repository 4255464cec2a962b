/*
 * Looks up a child of the given root view when invoked. Type 0 returns the indicate view, and any
 * other type returns the news_enter_card_item_image view cast to ImageView. Either lookup yields
 * null if the id is not in the tree.
 */
package com.community.main.me;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class MeTabViewProvider implements Function0 {
   public MeTabViewProvider(View view, int type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final Object invoke() {
      switch (this.type) {
         case 0:
            return this.view.findViewById(com.zendedex.community.R.id.indicate);
         default:
            return (ImageView) this.view.findViewById(com.zendedex.community.R.id.news_enter_card_item_image);
      }
   }

   public final int type;
   public final View view;
}

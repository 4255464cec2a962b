/*
 * A single click listener serves three unrelated screens, chosen by type. Type 0 opens a
 * MyLorroTor jump URL through MeFragment, and type 1 opens a deep link built from a SecurityInfo
 * using the app detail view's context. Any other type passes a string to the clean adapter's node
 * callback. Because target and data are untyped, each type must come with the matching classes, or
 * the casts throw ClassCastException.
 */
package com.community.main.me;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.v2.app.detail.AppDetailTopContentView;
import com.brilatia.clean.adapter.appclean.AppSpecialCleanAdapter;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.SecurityInfo;

import tracking.ClickTracker;
import app.card.points.MyLorroTor;

public final class MeClickListener implements View.OnClickListener {
   public MeClickListener(int type, Object target, Object data) {
      this.type = type;
      this.target = target;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
      // Every branch wraps its work in the tracker's start and end calls. The default branch also
      // takes values such as 2 or -1.
      switch (this.type) {
         case 0:
            ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
            String safeJumpUrl = ((MyLorroTor) this.data).getSafeJumpUrl();
            ((MeFragment) this.target).jumpToPage(safeJumpUrl);
            ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
            return;
         case 1:
            ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
            // The link request is built from the isSafeDownloadUrl field of the SecurityInfo.
            // Boolean.FALSE is passed as the third argument.
            DeepLinkHandler.jumpToPage(((AppDetailTopContentView) this.target).getContext(),
                    new DeepLinkHandler.LinkRequest(((SecurityInfo) this.data).isSafeDownloadUrl),
                    Boolean.FALSE);
            ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
            return;
         default:
            ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
            ((AppSpecialCleanAdapter) this.target).onNodeClickListener.invoke((String) this.data);
            ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
            return;
      }
   }

   public final int type;
   public final Object target;
   public final Object data;
}

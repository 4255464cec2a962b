/*
 * A runnable that performs one of four unrelated jobs, chosen by kind, and casts target to the
 * class each job needs. Kind 0 scrolls the My Game list to the top, and kind 1 matches an
 * AutoCompleteTextView's activated state to its popup. Kind 2 stores a row for each cached app
 * that is neither a system nor a core app, and any other kind dismisses a CommentPopupWindow. If
 * kind and target do not match, the cast throws ClassCastException.
 */
package com.community.main.mygame;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.db.dao.AiheadlineInfoDao;
import com.brilatia.aegon.db.table.AiheadlineInfo;
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;

import app.booster.task.AppUtils;
import app.analytics.EventHolder;
import comment.CommentPopupWindow;

public final class GameTask implements Runnable {
   public GameTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            CommunityMultiTypeRecyclerView multiTypeRecyclerView = ((MyGameFragment) this.target).multiTypeRecyclerView;
            // Both the wrapper and its inner RecyclerView may be null. Each is checked, and if
            // either is missing the scroll is skipped without error.
            if (multiTypeRecyclerView != null) {
               RecyclerView recyclerView = multiTypeRecyclerView.getRecyclerView();
               if (recyclerView != null) {
                  recyclerView.scrollToPosition(0);
               }
            }
            return;
         case 1:
            // Material's dropdown end icon (its R8-merged lambda): keeps the icon state in step
            // with the list.
            android.widget.AutoCompleteTextView delegate = (android.widget.AutoCompleteTextView) this.target;
            boolean popupShowing = delegate.isPopupShowing();
            delegate.setActivated(popupShowing);
            return;
         case 2:
            EventHolder holder = (EventHolder) this.target;

            try {
               // The DAO is created on first use and stored on the holder, so later runs reuse it.
               if (holder.dao == null) {
                  holder.dao = new AiheadlineInfoDao();
               }

               Context context = holder.context;
               ArrayList<AppInfo> list = new ArrayList<>();
               // Null entries, system apps and core apps are filtered out first. For example, five
               // cached entries with one null and two system apps produce two rows.
               for (AppInfo info : AppUtils.getCachedAppInfoList(context)) {
                  if (info != null && !info.isSystemApp && !info.isCoreApp) {
                     list.add(info);
                  }
               }

               for (AppInfo appInfo : list) {
                  // Each row's key is "package_" followed by the package name. The row also holds
                  // 10.0, an empty string and the current time in milliseconds.
                  AiheadlineInfo aiheadlineInfo = new AiheadlineInfo("package_" + appInfo.packageName, 10.0, "", System.currentTimeMillis());
                  holder.dao.insert(aiheadlineInfo);
               }
            } catch (SQLException e) {
               e.printStackTrace();
            }
            return;
         default:
            ((CommentPopupWindow) this.target).dismiss();
            return;
      }
   }

   public final int kind;
   public final Object target;
}

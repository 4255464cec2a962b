/*
 * Handles two kinds of tap, selected by type. Type 0 picks a hashtag on the hashtag search screen.
 * Any other value reports a click and hands a card's jump to LoginManager, so the jump runs only
 * for a logged-in user. Target and data are untyped and each branch casts them, so the caller must
 * pass the matching objects. Both branches run inside ClickTracker's before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.cms.activity.SearchHashtagActivity;
import com.brilatia.aegon.cms.event.SearSubjectCommentEvent;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.community.common.login.LoginManager;

import tracking.ClickTracker;

import logging.Logger2;

import app.card.points.MyLorroTor;
import app.card5.BaseAppCard;

import kotlin.Lazy;

public final class HashtagLoginClickListener implements View.OnClickListener {
  public final int type;
  public final Object target;
  public final Object data;

  public HashtagLoginClickListener(int type, Object target, Object data) {
    this.type = type;
    this.target = target;
    this.data = data;
  }

  @Override
  public void onClick(View view) {
    switch (type) {
      case 0: {
        Logger2 log = MultipleItemCMSAdapter.LOG;
        MultipleItemCMSAdapter adapter = (MultipleItemCMSAdapter) target;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // When the adapter's host is not SearchHashtagActivity, the tap only goes through
        // tracking. Otherwise the chosen hashtag and the activity's whtId are broadcast before the
        // screen closes, so listeners get the choice first.
        if (adapter.activity instanceof SearchHashtagActivity) {
          SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) adapter.activity;
          int whtId = searchHashtagActivity.whtId;
          SearSubjectCommentEvent.broadcast(adapter.context,
              (HashtagDetailInfoProtos.HashtagDetailInfo) data, whtId);
          searchHashtagActivity.finish();
        }
        tracker.afterClick(view);
        break;
      }
      default: {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        DatongTracker.reportClick("dt_clck", view,null, null);
        LoginManager loginManager = LoginManager.INSTANCE;
        // Here data must be a MyLorroTor card and target a MeFragment, or these casts throw.
        MyLorroTor myLorroTor = (MyLorroTor) (BaseAppCard) data;
        com.community.main.me.MeFragment meFragment = (com.community.main.me.MeFragment) target;
        // The jump is passed to LoginManager.runIfLoggedIn as ObserverKindRunnable kind 2, with the
        // fragment and the card, instead of being done here.
        LoginManager.runIfLoggedIn(new ObserverKindRunnable(2, meFragment, myLorroTor));
        tracker.afterClick(view);
        break;
      }
    }
  }
}

/*
 * Runs one of five click actions, each cast from the same untyped target. The actions are:
 * choosing a hashtag on the hashtag search screen, opening the app manager from MyFragment with
 * the "download" argument, copying generated push data to the clipboard as JSON, toggling
 * select-all in the notification clean list, and expanding or collapsing a garbage node for every
 * type above 3. Each action runs between ClickTracker's beforeClick and afterClick.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.cms.activity.SearchHashtagActivity;
import com.brilatia.aegon.cms.event.SearSubjectCommentEvent;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.main.activity.AppManagerActivity;
import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity;
import com.brilatia.aegon.push.RemotePushData;
import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.clean.notification.NotificationCleanActivity;
import com.brilatia.clean.notification.NotificationCleanAdapter;
import com.brilatia.clean.notification.NotificationHolder;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

import app.clean.garbage.GarbageNodeHolder;
import app.image2.ErrorReporter;

import tracking.ClickTracker;

import logging.Logger2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

/**
 * Click listener that runs one of several actions,
 * selected by {@code type}.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {

  public final int type;
  /**
   * Must be the type the branch casts it to: HashtagItemBinder, MyFragment,
   * PushDataGenerateActivity, NotificationCleanActivity, or GarbageNodeHolder for any other type.
   * A mismatch throws ClassCastException.
   */
  public final Object target;

  /**
   * Takes target before type, the reverse of the type-first listeners alongside it;
   * HashtagItemBinder, for example, passes (this, 0).
   */
  public MultiActionClickListener2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    switch (type) {
      case 0: {
        HashtagItemBinder binder = (HashtagItemBinder) target;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // The view's tag must hold a HashtagDetailInfo, as HashtagItemBinder sets it, and the host
        // must be SearchHashtagActivity. Otherwise only tracking runs.
        if (view.getTag() != null && view.getTag() instanceof HashtagDetailInfoProtos.HashtagDetailInfo &&
            binder.adapter.activity instanceof SearchHashtagActivity) {
          HashtagDetailInfoProtos.HashtagDetailInfo hashtagData =
              (HashtagDetailInfoProtos.HashtagDetailInfo) view.getTag();
          SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) binder.adapter.activity;
          int whtId = searchHashtagActivity.whtId;
          SearSubjectCommentEvent.broadcast(binder.adapter.context, hashtagData, whtId);
          searchHashtagActivity.finish();
        }
        tracker.afterClick(view);
        break;
      }
      case 1: {
        Logger2 log = MyFragment.LOG;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        MyFragment fragment = (MyFragment) target;
        fragment.startActivity(AppManagerActivity.IntentFactory.createIntent(fragment.appContext, "download", null));
        tracker.afterClick(view);
        break;
      }
      case 2: {
        int requestCode = PushDataGenerateActivity.DEFAULT_ZERO;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        PushDataGenerateActivity pushDataGenerateActivity = (PushDataGenerateActivity) target;
        RemotePushData pushData = pushDataGenerateActivity.buildPushData();
        // buildPushData may return null; then nothing is copied and no message is shown.
        if (pushData != null) {
          ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(pushDataGenerateActivity);
          String json = JsonUtils.toJsonWithExpose(pushData);
          ClipboardHelper.copyText(json);
          ErrorReporter.showMessage(pushDataGenerateActivity, "推送数据已复制到剪切板");
        }
        tracker.afterClick(view);
        break;
      }
      case 3: {
        String tag = ClickTracker.TAG;
        ClickTracker.Holder.INSTANCE.beforeClick(view);
        NotificationCleanActivity notificationCleanActivity = (NotificationCleanActivity) target;
        NotificationCleanAdapter adapter = notificationCleanActivity.notificationAdapter;
        List<NotificationHolder> value = adapter.selectedItems.getValue();
        // 如果已经全选了就变成全不选
        boolean isSelectedAll = value != null && value.size() == adapter.items.size();
        if (isSelectedAll) {
          List<NotificationHolder> list = adapter.items;
          for (NotificationHolder thisItem : list) {
            thisItem.setSelected(false);
          }
          // Each holder's flag and the adapter's selectedItems are updated together, then every
          // row is redrawn over the full range of items.
          adapter.selectedItems.setValue(CollectionsKt.emptyList());
          adapter.notifyItemRangeChanged(0, list.size());
        }
        // 否则变成全选
        else {
          List<NotificationHolder> list = adapter.items;
          for (NotificationHolder thisItem : list) {
            thisItem.setSelected(true);
          }
          // toList stores a separate list, so later changes to items do not alter the stored
          // selection.
          adapter.selectedItems.setValue(CollectionsKt.toList(list));
          adapter.notifyItemRangeChanged(0, list.size());
        }
        ClickTracker.Holder.INSTANCE.afterClick(view);
        break;
      }
      default: {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        ((GarbageNodeHolder) target).toggleExpand();
        tracker.afterClick(view);
        break;
      }
    }
  }
}

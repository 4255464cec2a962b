/*
 * Routes a card tap to one of three actions, chosen by type when the listener is built. Type 0
 * opens the first CMS item of an array through AppNavigator, type 1 opens the target of a top-up
 * card, and any other value copies an order id from an order result dialog. Target and data are
 * untyped, so each type needs its matching pair of objects or the casts throw ClassCastException.
 * Every branch runs between ClickTracker.beforeClick and afterClick.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;
import android.widget.Toast;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.wallet.activity.WalletActivity;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;
import com.community.card.TopUpEntryCard.TopUpCardViewHolder;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo;

import app.appdetail.ClipboardHelper;
import app.recharge.model.SavingsOrderEntity;
import app.wallet.order.OrderResultDialog;

import tracking.ClickTracker;

import logging.Logger2;

public final class CardClickListener implements View.OnClickListener {

  /**
   * Picks the branch in onClick; every value other than 0 and 1 falls through to the order-copy
   * branch.
   */
  public final int type;
  public final Object target;
  public final Object data;

  public CardClickListener(int type, Object target, Object data) {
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
        // Only the first element is used, so data must be a non-empty CmsItemList array.
        CmsResponseProtos.CmsItemList item = ((CmsResponseProtos.CmsItemList[]) data)[0];
        AppNavigator.openCmsItem(adapter.context, item);
        tracker.afterClick(view);
        break;
      }
      case 1: {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);

        // 充值入口卡片点击事件
        TopUpCardViewHolder holder = (TopUpCardViewHolder) target;
        DatongTracker.report(holder.getTitleView(), holder.getExpandState());
        TopUpInfo topUpInfo = (TopUpInfo) data;
        OpenConfig openConfig = topUpInfo.openConfig;
        // A top-up info without an openConfig does nothing beyond tracking. Otherwise a copy of
        // its config is put into a fresh CmsItemList, so the shared CMS navigation can open it.
        if (openConfig != null) {
          CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
          cmsItemList.openConfig = AppNavigator.copyOpenConfig(openConfig);
          AppNavigator.openCmsItem(holder.itemView.getContext(), cmsItemList);
        }
        tracker.afterClick(view);
        break;
      }
      default: {
          ClickTracker tracker = ClickTracker.Holder.INSTANCE;
          tracker.beforeClick(view);

          SavingsOrderEntity orderEntity = ((OrderResultDialog) target).getOrderEntity();
          // With no order entity, nothing is copied and no toast appears. Otherwise the order id
          // goes to the clipboard and a short toast confirms the copy.
          if (orderEntity != null) {
              String orderId = orderEntity.getOrderId();
              WalletActivity activity = (WalletActivity) data;
              ClipboardHelper.copyToClipboard(activity.getContext(), orderId);
              ToastUtils.show(activity.getContext(), Toast.LENGTH_SHORT, activity.getString(R.string.copy_done));
          }

          tracker.afterClick(view);
          break;
      }
    }
  }
}

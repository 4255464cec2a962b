/*
 * Dispatches a tap to one of four actions by type. Type 0 sends a CMS item to the adapter's
 * handleItemClick. Type 1 reports a click and opens a card's wallet URL through MeFragment. Type 2
 * opens a no-security info's verifyUrl as a deep link from an app detail header. Any other value
 * shows the file properties of a big-file entry. Target and data must match each branch's casts,
 * and every branch runs inside ClickTracker's hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.v2.app.detail.AppDetailTopContentView;
import com.brilatia.clean.SubBigfileInfo;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.NoSecurityInfo;

import tracking.ClickTracker;

import logging.Logger2;

import app.bigfile.clean.BigFileAdapter;
import app.filetools.FileUtils2;
import app.card.points.MyLorroTor;
import app.card5.BaseAppCard;

import kotlin.Lazy;

public final class WalletAndBigfileClickListener implements View.OnClickListener {

  public final int type;
  public final Object target;
  public final Object data;

  /**
   * Type comes first here, while SecurityInfoClickListener takes it last.
   */
  public WalletAndBigfileClickListener(int type, Object target, Object data) {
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
        CmsResponseProtos.CmsItemList cmsItemList = (CmsResponseProtos.CmsItemList) data;
        adapter.handleItemClick(cmsItemList, null);

        tracker.afterClick(view);
        break;
      }
      case 1: {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);

        DatongTracker.reportClick("dt_clck", view,null, null);
        // data must be a MyLorroTor, which is read here through the BaseAppCard type.
        MyLorroTor myLorroTor = (MyLorroTor) (BaseAppCard) data;
        // Unlike the card branch of HashtagLoginClickListener, this jump is not routed through a
        // LoginManager check.
        String walletUrl = myLorroTor.getWalletUrl();
        ((com.community.main.me.MeFragment) target).jumpToPage(walletUrl);

        tracker.afterClick(view);
        break;
      }
      case 2: {
        Logger2 log = AppDetailTopContentView.LOG;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        AppDetailTopContentView topContentView = (AppDetailTopContentView) target;
        NoSecurityInfo noSecurityInfo = (NoSecurityInfo) data;
        String verifyUrl = noSecurityInfo.verifyUrl;
        DeepLinkHandler.LinkRequest linkRequest = new DeepLinkHandler.LinkRequest(verifyUrl);
        DeepLinkHandler.jumpToPage(topContentView.getContext(), linkRequest, false);

        tracker.afterClick(view);
        break;
      }
      default: {
          ClickTracker tracker = ClickTracker.Holder.INSTANCE;
          tracker.beforeClick(view);

          // Only the first path in pathList is shown, so the list must be non-empty or get(0)
          // throws. The properties are shown on the big-file adapter's activity.
          FileUtils2.INSTANCE.showFileProperties(((BigFileAdapter) target).activity, ((SubBigfileInfo) data).pathList.get(0));

          tracker.afterClick(view);
          break;
      }
    }
  }
}

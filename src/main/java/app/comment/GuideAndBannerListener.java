/*
 * Serves as five unrelated callbacks that share one target object, cast to a different type in
 * each. They are a guide step on an AppDetailFFragment, a flatMap step that drops hashtags a
 * HashtagPresenter already holds, a banner click on a MultipleItemCMSAdapter, a setting write on a
 * Context, and a task completion that cancels a ScheduledFuture. Each instance works only for the
 * callback that matches the object it was built with; any other call fails with
 * ClassCastException.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.minigames.dialog.QuitDialogConfigHolder;
import com.brilatia.aegon.pages.AppDetailFFragment;
import com.brilatia.aegon.utils.CardGuideHelper;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.components.guide.GuideController;
import com.brilatia.components.guide.GuideItem;
import com.brilatia.components.guide.GuideLayout;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.cms.CmsItemEntity;
import app.config3.ValueSetter;
import io.reactivex.functions.Function;
import app.guide2.GuideStepCallback;
import app.meldavio.GuideClickTracker;
import logging.Logger2;
import io.reactivex.Observable;
import params.SearchParams;
import app.shell.ShellSettings;
import com.google.android.gms.tasks.OnCompleteListener;

public final class GuideAndBannerListener implements Function, ValueSetter, CMSSlidAppListBanner.OnItemClickListener, GuideStepCallback, OnCompleteListener {
    public final Object target;

    public GuideAndBannerListener(final Object obj) {
        this.target = obj;
    }

    /**
     * Reports the guide click, marks the welfare gift as shown and dismisses the guide before
     * navigating. A click report is sent only when the host activity is a BaseActivity.
     */
    @Override
    public final void onStepBound(final View view, final GuideItem guideItem, final GuideController guideController) {
        final AppDetailFFragment fragment = (AppDetailFFragment) this.target;
        GuideClickTracker.INSTANCE.reportClick((GuideLayout) view);
        CardGuideHelper.INSTANCE.markWelfareGiftShown();
        guideController.dismiss();
        FragmentActivity context = fragment.hostActivity;
        if (context instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) context;
            final SearchParams searchParams = new SearchParams();
            // Fixed report fields for the guide card click.
            searchParams.modelType = 1087;
            searchParams.moduleName = "game_guide_card";
            searchParams.position = "1";
            searchParams.scene = 6008L;
            baseActivity.reportClick(searchParams);
        }
        // With no unclaimed tasks the receive record page opens, otherwise the welfare detail
        // page: a count of 0 opens receiveRecordUrl, and a count of 2 opens welfareDetailUrl.
        if (fragment.getUnclaimedTaskCount() == 0) {
            fragment.openWelfareUrl(fragment.taskListRsp.receiveRecordUrl);
        } else {
            fragment.openWelfareUrl(fragment.taskListRsp.welfareDetailUrl);
        }
    }

    /**
     * Returns an Observable of the new items minus any whose first itemList entry carries a
     * hashtag id already found among the presenter's existingItems. Example: existing ids a and b
     * with new ids b and c gives just c.
     */
    @Override
    public final Object apply(final Object obj) {
        final List newItems = (List) obj;
        final HashtagPresenter presenter = (HashtagPresenter) this.target;
        final ArrayList list = new ArrayList<>();
        // Skip hashtags that are already present in the existing items
        outer:
        for (final Object arg : newItems) {
            final CmsItemEntity cmsItemEntity = (CmsItemEntity) arg;
            CmsResponseProtos.CmsList cmsList;
            HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo = null;
            cmsList = cmsItemEntity.cmsList;
            // Items without hashtag info keep hashtagDetailInfo null, so they are always kept.
            if (cmsList != null && cmsList.itemList != null && cmsList.itemList[0].hashtagDetailInfo != null) {
                hashtagDetailInfo = cmsList.itemList[0].hashtagDetailInfo;
            }
            // A null existingItems keeps every new item. New items are not compared with each
            // other, so two that share an id both pass.
            if (presenter.existingItems != null) {
                for (final Object existing : presenter.existingItems) {
                    final CmsItemEntity existingEntity = (CmsItemEntity) existing;
                    final CmsResponseProtos.CmsList existingList = existingEntity.cmsList;
                    if (existingList != null && existingList.itemList != null) {
                        final HashtagDetailInfoProtos.HashtagDetailInfo existingInfo = existingList.itemList[0].hashtagDetailInfo;
                        if (existingInfo != null && hashtagDetailInfo != null
                                && TextUtils.equals(existingInfo.id, hashtagDetailInfo.id)) {
                            continue outer;
                        }
                    }
                }
            }
            list.add(cmsItemEntity);
        }
        // Wrapped in an Observable so this can serve as a flatMap function.
        return Observable.just(list);
    }

    @Override
    public final void onItemClick(final int n, final CmsResponseProtos.CmsItemList cmsItemList) {
        final Logger2 logger = MultipleItemCMSAdapter.logger;
        final MultipleItemCMSAdapter adapter = (MultipleItemCMSAdapter) this.target;
        // Items that are null or lack an openConfig are ignored.
        if (cmsItemList != null) {
            if (cmsItemList.openConfig != null) {
                adapter.openItem(cmsItemList, null);
            }
        }
    }

    @Override
    public final void setValue(final String s) {
        // Stores the value under the switchMainTabMiniGamePopup key, then clears
        // QuitDialogConfigHolder's cached config.
        ShellSettings.putData((Context) this.target, "switchMainTabMiniGamePopup", s);
        QuitDialogConfigHolder.cachedConfig = null;
    }

    /**
     * Cancels with false, so a task that is already running is not interrupted.
     */
    @Override
    public final void onComplete(final Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}

package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.error.ServiceException;
import app.logging.Logger2;
import app.share2.ShareData;
import app.share2.ShareType;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.app.event.SystemPackageEvent;
import com.brilatia.aegon.utils.AppLogger;

import io.reactivex.internal.operators.observable.ObservableCreate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps two ordered share-target lists, one for Text and one for Image. Each holds the installed
 * activities that match a fixed set of entries, sorted by sortIndex, followed by the extra items.
 */
public final class ShareManager implements SystemPackageEvent.PackageListener {

    public final ShareData copyLinkItem;
    public final ShareData moreItem;
    public ArrayList<ShareData> allTargets = null;
    public ArrayList<ShareData> textTargets = null;
    public ArrayList<ShareData> imageTargets = null;
    public SystemPackageEvent.Receiver packageReceiver;

    public static volatile ShareManager instance;

    public static final Logger2 LOG;

    static {
        LOG = new Logger2("ShareUtils|ShareManagerLog");
    }

    /**
     * Sorts ascending by sortIndex. Collections.sort is stable, so equal indices keep the order in
     * which they were found.
     */
    public final class ShareRankComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            ShareData a = (ShareData) o1;
            ShareData b = (ShareData) o2;
            return Integer.compare(a.sortIndex, b.sortIndex);
        }
    }

    public static void logTargets(ShareManager manager, List<ShareData> list) {
        Thread.currentThread().getState();
        list.size();
        for (ShareData item : list) {
            item.toString();
        }
    }

    public ShareManager(Context context) {
        // Each fixed entry has itemType 1 and a unique sortIndex from 1 to 8. The sortIndex sets
        // the display order, regardless of the entry's position in allTargets.
        ShareData terminalShareData = new ShareData("self");
        terminalShareData.packageName = context.getPackageName();
        terminalShareData.itemType = 1;
        terminalShareData.sortIndex = 1;

        ShareData telegramShareData = new ShareData("telegram");
        telegramShareData.packageName = "org.telegram.messenger";
        // When flagClassName is set, only that exact activity of the package matches. The
        // own-package entry has no flagClassName, so any of its activities matches.
        telegramShareData.flagClassName = "org.telegram.ui.LaunchActivity";
        telegramShareData.itemType = 1;
        telegramShareData.sortIndex = 2;

        ShareData vkShareData = new ShareData("vkontakte");
        vkShareData.packageName = "com.vkontakte.android";
        vkShareData.flagClassName = "com.vkontakte.android.sharing.SharingExternalActivity";
        vkShareData.itemType = 1;
        vkShareData.sortIndex = 3;

        ShareData redditShareData = new ShareData("reddit");
        redditShareData.packageName = "com.reddit.frontpage";
        redditShareData.flagClassName = "com.reddit.sharing.ShareActivity";
        redditShareData.itemType = 1;
        redditShareData.sortIndex = 4;

        ShareData whatsAppShareData = new ShareData("whatsapp");
        whatsAppShareData.packageName = "com.whatsapp";
        whatsAppShareData.flagClassName = "com.whatsapp.contact.ui.picker.ContactPicker";
        whatsAppShareData.itemType = 1;
        whatsAppShareData.sortIndex = 5;

        ShareData twitterShareData = new ShareData("twitter");
        twitterShareData.packageName = "com.twitter.android";
        twitterShareData.flagClassName = "com.twitter.app.dm.DMActivity";
        twitterShareData.itemType = 1;
        twitterShareData.sortIndex = 6;

        // Two entries share this package name and differ only by flagClassName, so up to two
        // activities of that package can appear.
        ShareData facebookMessengerShareData = new ShareData("facebook_default");
        facebookMessengerShareData.packageName = "com.facebook.katana";
        facebookMessengerShareData.flagClassName = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";
        facebookMessengerShareData.itemType = 1;
        facebookMessengerShareData.sortIndex = 7;

        ShareData facebookGroupShareData = new ShareData("facebook_groups");
        facebookGroupShareData.packageName = "com.facebook.katana";
        facebookGroupShareData.flagClassName = "com.facebook.composer.shareintent.ShareToGroupsAlias";
        facebookGroupShareData.itemType = 1;
        facebookGroupShareData.sortIndex = 8;

        // copyLinkItem and moreItem have itemType 2, so they are never matched against installed
        // apps. They are appended after sorting, and copyLinkItem goes only into the Text list.
        copyLinkItem = new ShareData("copylink");
        copyLinkItem.itemType = 2;
        copyLinkItem.otherType = 1;

        moreItem = new ShareData("more");
        moreItem.itemType = 2;
        moreItem.otherType = 2;

        this.allTargets = new ArrayList<>(Arrays.asList(
                terminalShareData,
                whatsAppShareData,
                facebookMessengerShareData,
                facebookGroupShareData,
                twitterShareData,
                redditShareData,
                vkShareData,
                telegramShareData
        ));

        this.textTargets = new ArrayList<>();
        this.imageTargets = new ArrayList<>();

        // The field is still null during construction, so the receiver is always created and
        // registered here.
        if (this.packageReceiver == null) {
            this.packageReceiver = new SystemPackageEvent.Receiver(context, this);
            this.packageReceiver.register(999);
        }

        // Both loads run asynchronously. The lists stay empty until the results arrive.
        loadShareTargets(context, ShareType.Text);
        loadShareTargets(context, ShareType.Image);
    }

    /**
     * Double-checked locking on the volatile instance. The Context from the first call is kept,
     * and later contexts are ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 应用卸载通知
     */
    @Override
    public void onPackageRemoved(Context context, String packageName) {
        // Changes to this app's own package are ignored. Only a package named in allTargets
        // triggers a reload of both lists.
        if (TextUtils.equals(context.getPackageName(), packageName)) {
            return;
        }
        for (ShareData shareItem : allTargets) {
            if (TextUtils.equals(packageName, shareItem.packageName)) {
                loadShareTargets(context, ShareType.Text);
                loadShareTargets(context, ShareType.Image);
                break;
            }
        }
    }

    /**
     * 应用安装通知
     */
    @Override
    public void onPackageAdded(Context context, String packageName) {
        // Same rule as onPackageRemoved: a reload happens only for packages named in allTargets.
        if (TextUtils.equals(context.getPackageName(), packageName)) {
            return;
        }
        for (ShareData shareItem : allTargets) {
            if (TextUtils.equals(packageName, shareItem.packageName)) {
                loadShareTargets(context, ShareType.Text);
                loadShareTargets(context, ShareType.Image);
                break;
            }
        }
    }

    @Override
    public void onPackageReplaced(Context context, String packageName) {

    }

    public interface ShareCallback {
        void onDismiss();

        void onSuccess();
    }

    /**
     * Runs ShareTargetLoader on a background scheduler. In the observer, a() empties the list for
     * this share type and c() refills it from the emitted activities.
     */
    public final void loadShareTargets(Context context, final ShareType shareType) {
        ShareTargetLoader loader = new ShareTargetLoader(this, context, shareType);
        io.reactivex.Observable observable = new ObservableCreate<>(loader)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable scheduledObservable = observable.unsubscribeOn(scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduledObservable, errorMapper, false).subscribe(new androidx.datastore.preferences.protobuf.n_2() {
            @Override
            public final void a(io.reactivex.disposables.Disposable disposable) {
                // start from an empty list for this share type
                if (shareType == ShareType.Image) {
                    imageTargets.clear();
                } else if (shareType == ShareType.Text) {
                    textTargets.clear();
                }
            }

            @Override
            public final void b(ServiceException e) {

            }

            @Override
            public final void c(Object o1) {
                final List<ShareData> list = (List<ShareData>) o1;
                for (ShareData shareData : list) {
                    for (ShareData shareTarget : allTargets) {
                        if (shareTarget.itemType == 1 && TextUtils.equals(shareData.packageName, shareTarget.packageName)) {
                            // A non-empty flagClassName that differs from the activity's class
                            // skips this entry only. The loop then tries the remaining entries for
                            // the same package.
                            if (!TextUtils.isEmpty(shareTarget.flagClassName) && !TextUtils.equals(shareTarget.flagClassName, shareData.launcherClassName)) {
                                continue;
                            }
                            // The activity takes its rank and title from the fixed entry that
                            // matched it.
                            shareData.sortIndex = shareTarget.sortIndex;
                            shareData.title = shareTarget.title;
                            if (shareType == ShareType.Text) {
                                textTargets.add(shareData);
                            } else if (shareType == ShareType.Image) {
                                imageTargets.add(shareData);
                            }
                            LOG.info("筛选过的 包名:{}, 安装:{}", shareData.packageName, shareData.launcherClassName);
                        }
                    }
                }
                // Sorting happens before the extra items are appended, so copyLinkItem and
                // moreItem always stay last.
                if (shareType == ShareType.Text) {
                    Collections.sort(textTargets, new ShareRankComparator());
                    textTargets.add(copyLinkItem);
                    textTargets.add(moreItem);
                    AppLogger.log();
                } else if (shareType == ShareType.Image) {
                    Collections.sort(imageTargets, new ShareRankComparator());
                    imageTargets.add(moreItem);
                    AppLogger.log();
                }
                // Both lists are logged, whichever type was just loaded.
                logTargets(ShareManager.this, textTargets);
                logTargets(ShareManager.this, imageTargets);
            }
        });
    }

    @Override
    public final void finalize() {
        try {
            if (packageReceiver != null) {
                packageReceiver.unregister();
            }
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

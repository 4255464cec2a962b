/*
 * Supplies the raw list of activities that accept an ACTION_SEND intent of one mime type, as the
 * source of the observable built in ShareManager.loadShareTargets. subscribe queries the
 * PackageManager, turns each ResolveInfo into an itemType 1 ShareData, and emits the whole list
 * once, followed by completion.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.share2.ShareData;
import app.share2.ShareType;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;

public final class ShareTargetLoader implements io.reactivex.ObservableOnSubscribe {
    public final ShareManager shareManager;
    public final Context context;
    public final ShareType shareType;

    public ShareTargetLoader(ShareManager shareManager, Context context, ShareType shareType) {
        this.shareManager = shareManager;
        this.context = context;
        this.shareType = shareType;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        ArrayList<ShareData> result;
        // Queries are serialized on ShareLock.LOCK, so the Text and Image loads started together
        // do not query at the same time; emission happens after the lock is released.
        synchronized (ShareLock.LOCK) {
            // every activity that can receive a share of this mime type
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType(shareType.mimeType);
            result = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            // A null query result leaves the list empty, and the empty list is still emitted.
            if (resolveInfos != null) {
                for (ResolveInfo info : resolveInfos) {
                    // A failure while building one entry, such as loading its label, skips that
                    // entry only.
                    try {
                        ShareData shareData = new ShareData("");
                        shareData.itemType = 1;
                        ActivityInfo activityInfo = info.activityInfo;
                        shareData.launcherClassName = activityInfo.name;
                        shareData.packageName = activityInfo.packageName;
                        shareData.name = info.loadLabel(packageManager).toString();
                        shareData.shareType = shareType;
                        // iconFlag holds the ResolveInfo icon resource id, which is 0 when the
                        // match declares no icon.
                        shareData.iconFlag = info.icon;
                        result.add(shareData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // After disposal nothing is emitted, though the query has already run.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}

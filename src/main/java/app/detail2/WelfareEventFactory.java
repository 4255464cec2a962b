/*
 * Function0 that creates a new DownloadEvent.Receiver bound to the context and welfare card fixed
 * at construction, so each invocation returns a separate receiver.
 */
package app.detail2;

import android.content.Context;

import com.brilatia.aegon.app.event.DownloadEvent;
import com.brilatia.aegon.v2.app.detail.AppDetailWelfareCard;

import kotlin.jvm.functions.Function0;

public final class WelfareEventFactory implements Function0 {
    public final Context context;
    public final AppDetailWelfareCard welfareCard;

    public WelfareEventFactory(Context context, AppDetailWelfareCard welfareCard) {
        this.context = context;
        this.welfareCard = welfareCard;
    }

    @Override
    public final Object invoke() {
        int index = AppDetailWelfareCard.defaultIndex;
        return new DownloadEvent.Receiver(this.context, this.welfareCard);
    }
}

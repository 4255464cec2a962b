/*
 * Handles a Kotlin two-argument callback that carries an Integer code and a String message, and
 * the mode field chooses what happens. Mode 1 first reports the request cost and a search result
 * with no data. Any mode up to 1 then issues a new GET on url, whose NetworkCallback feeds the
 * same emitter. A mode above 1 completes the emitter and calls loadMoreEnd(true) on the adapter
 * instead. Unit is returned to the caller.
 */
package app.cms;

import android.content.Context;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.network.NetworkApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.community.application.CommunityApplicationLike;
import app.config.AdConfigHolder;
import app.globals.AppContextHolder;
import app.report.event.UnitedTechEventReporter;
import io.reactivex.ObservableEmitter;
import io.reactivex.internal.operators.observable.ObservableCreate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadMoreInvoker implements Function2 {
    public final int mode;
    /**
     * Start time passed, with the error message, to reportPageRequestCost in mode 1.
     */
    public final long startTime;
    public final Context context;
    public final String query;
    public final ObservableEmitter emitter;
    public final MultipleItemCMSAdapter adapter;
    public final String url;
    public LoadMoreInvoker(final int mode, final long startTime, final Context context, final MultipleItemCMSAdapter adapter,
                    final ObservableEmitter emitter, final String query, final String url) {
        this.mode = mode;
        this.startTime = startTime;
        this.context = context;
        this.query = query;
        this.emitter = emitter;
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final Object invoke(final Object code, final Object message) {
        final Integer errorCode = (Integer) code;
        final String errorMessage = (String) message;
        if (this.mode == 1) {
            UnitedTechEventReporter.reportPageRequestCost(2, 1, errorMessage, this.startTime);
            CmsApiRequestUtils.reportSearchResult(this.context, this.query, null);
        }
        Object result = Unit.INSTANCE;
        ObservableEmitter emitter = this.emitter;
        // Modes above 1 end the stream with no new request; a null adapter means only the emitter
        // completes.
        if (this.mode > 1) {
            emitter.onComplete();
            BaseQuickAdapter quickAdapter = this.adapter;
            if (quickAdapter != null) {
                quickAdapter.loadMoreEnd(true);
            }
        } else {
            final String requestUrl = this.url;
            // With a null url in mode 1 or below, no request is made and this call sends no signal
            // to the emitter.
            if (requestUrl != null) {
                final ObservableEmitter createEmitter = (ObservableEmitter) emitter;
                final AdConfigHolder configHolder = AppContextHolder.loader;
                CommunityApplicationLike.Companion.getClass();
                NetworkApi.get(true, CommunityApplicationLike.Companion.getContext(), requestUrl, new NetworkCallback(createEmitter));
            }
        }
        return result;
    }
}

/*
 * On each call, issues a GET on the stored url with a NetworkCallback bound to the captured
 * emitter, so the new request's outcome reaches the same stream. While the static
 * UnitedTechEventReporter.vpnChecked flag is unset, the call also sends a "CheckNewChannelSearch"
 * event with an empty map, sets the flag and logs a marker line. Once the flag is set, calls only
 * make the request.
 */
package app.cms;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.application.CommunityApplicationLike;
import app.config.AdConfigHolder;
import app.globals.AppContextHolder;
import app.report.event.UnitedTechEventReporter;
import io.reactivex.ObservableEmitter;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchRequestInvoker implements Function2 {
    public final String url;
    public final ObservableEmitter emitter;
    public SearchRequestInvoker(final String url, final ObservableEmitter emitter) {
        this.url = url;
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(final Object code, final Object message) {
        final Integer errorCode = (Integer) code;
        final String errorMessage = (String) message;
        final AdConfigHolder configHolder = AppContextHolder.loader;
        CommunityApplicationLike.Companion.getClass();
        NetworkApi.get(true, CommunityApplicationLike.Companion.getContext(), url, new NetworkCallback(emitter));
        if (!UnitedTechEventReporter.vpnChecked) {
            DatongTracker.report("CheckNewChannelSearch", new HashMap());
            UnitedTechEventReporter.vpnChecked = true;
            UnitedTechEventReporter.log.info("-----reportTapiFailSearch-----");
        }
        return Unit.INSTANCE;
    }
}

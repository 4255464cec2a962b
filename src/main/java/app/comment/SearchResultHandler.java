/*
 * Kotlin one-argument callback whose behaviour is set by caseId. Case 0 turns a hot-search
 * NetResponse into emissions on an emitter for SearchPresenter. Any other caseId passes the
 * response, with a stored list, to PendantFloatingView.onPendantResponse. receiver and argument
 * change type with caseId.
 */
package app.comment;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.helper.prefs.PrefsEditor;
import com.brilatia.aegon.pendant.PendantFloatingView;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;
import app.log.LogUtils;
import components.NetResponse;
import app.settings.SettingsManager;

public final class SearchResultHandler implements Function1 {
    public final int caseId;
    public final Object receiver;
    public final Object argument;

    public SearchResultHandler(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0: {
                NetResponse netResponse = (NetResponse) obj;
                SearchPresenter searchPresenter = (SearchPresenter) this.receiver;
                int code = netResponse.getCode();
                io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) this.argument;
                // Success needs both code 0 and a non-null body; anything else falls through to
                // the failure path below.
                if (code == 0) {
                    Object body = netResponse.getBody();
                    if (body != null) {
                        try {
                            // The body must be CommonCardData. A body of another type or a null
                            // data array throws, and the catch sends that to onError without
                            // checking whether the emitter is disposed.
                            List list = Arrays.asList(((CommonCardData) body).data);
                            // The current locale's language tag is stored only for a non-empty
                            // result, but an empty list is still emitted as a success.
                            if (!list.isEmpty()) {
                                System.currentTimeMillis();
                                PrefsEditor prefs = searchPresenter.searchHistoryPrefs;
                                prefs.putString2("key_hot_search_24h_language_tag", SettingsManager.getAppLocale().toLanguageTag());
                            }
                            // Nothing is emitted once emitter.isDisposed() is true.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                            return null;
                        } catch (Exception e) {
                            LogUtils.logError(e);
                            emitter.onError(e);
                            return null;
                        }
                    }
                }
                Integer valueOf = code;
                String str = netResponse.getMessage();
                LogUtils.logWarn("SearchActivityPresenter", "initHotSearchAppList failed, code=%s, msg=%s", valueOf, str);
                // A failure is reported only while emitter.isDisposed() is false. The warning is always
                // logged.
                if (!emitter.isDisposed()) {
                    AppDetailCardFactory.reportError(str, emitter);
                }
                return null;
            }
            default:
                // Any caseId other than 0 ends here and returns null after handing off the
                // response.
                PendantFloatingView.onPendantResponse((PendantFloatingView) this.receiver, (List) this.argument, (NetResponse) obj);
                return null;
        }
    }
}

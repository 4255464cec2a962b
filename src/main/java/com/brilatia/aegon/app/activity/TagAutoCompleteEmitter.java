/*
 * Wraps the tag autocomplete lookup as an RxJava observable source. Each subscription sends a GET
 * to app/tag_auto_complete with the typed keyword and a 0 parameter, and EmitterResponseListener
 * forwards the reply to the emitter.
 */
package com.brilatia.aegon.app.activity;

import io.reactivex.ObservableOnSubscribe;
import com.brilatia.aegon.network.NetworkApi;

public final class TagAutoCompleteEmitter implements ObservableOnSubscribe {
    public final AddAppTagActivity activity;
    public final String keyword;

    public TagAutoCompleteEmitter(AddAppTagActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        NetworkApi.get(activity.context,
                NetworkApi.buildUrl("app/tag_auto_complete", null, new TagKeywordParams(keyword, 0)),
                new EmitterResponseListener(emitter));
    }
}

/*
 * Observable source that adds one keyword to the search history. The history is kept as a JSON
 * string list in preferences; the source saves the updated list and emits it once.
 */
package app.comment;

import android.text.TextUtils;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.helper.prefs.PrefsEditor;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistorySaver implements io.reactivex.ObservableOnSubscribe {
    public final SearchPresenter presenter;
    public final String keyword;

    public SearchHistorySaver(SearchPresenter searchPresenter, String keyword) {
        this.presenter = searchPresenter;
        this.keyword = keyword;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        PrefsEditor prefs = this.presenter.searchHistoryPrefs;
        String string = prefs.getString2("key_search_history", "");
        List list;
        if (!TextUtils.isEmpty(string)) {
            list = JsonUtils.parseStringList(string);
        } else {
            list = null;
        }
        // An empty stored string and a null parse result both start from an empty list.
        if (list == null) {
            list = new ArrayList();
        }
        // Most recent first, at most 50 entries
        String str = this.keyword;
        // Removes the first existing copy, so a repeated keyword moves to the front instead of
        // appearing twice.
        if (list.indexOf(str) != -1) {
            list.remove(str);
        }
        list.add(0, str);
        // Example: 50 stored entries plus a new keyword make 51, which is cut to the newest 50. A
        // repeated keyword leaves the count unchanged.
        if (list.size() >= 50) {
            list = list.subList(0, 50);
        }
        prefs.putString2("key_search_history", JsonUtils.toJsonWithExpose(list == null ? new ArrayList() : list));
        if (!emitter.isDisposed()) {
            emitter.onNext(list.size() > 50 ? list.subList(0, 50) : list);
            emitter.onComplete();
        }
    }
}

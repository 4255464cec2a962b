/*
 * Handles the keyboard action on the search field. For the search action, it resets the report
 * state and searches with the typed text or, when the field is empty, with the hint keyword. Other
 * actions are not consumed and return false.
 */
package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import app.search.SearchSource;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isReported;
        SearchActivity activity = this.activity;
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning true marks the action as handled even when
        // no search starts.
        if (actionId == 3) {
            activity.reportView = activity.searchEditText;
            activity.position = 1;
            activity.isReported = false;
            // Typed text takes priority: it is stored as both the input and the request keyword
            // and tagged as an active search.
            if (!TextUtils.isEmpty(activity.getInputText())) {
                activity.inputKeyword = activity.getInputText();
                activity.requestKeyword = activity.getInputText();
                activity.searchType = SearchSource.ACTIVE_SEARCH;
                activity.performSearch(activity.getInputText(), null);
            } else {
                String hintKeyword = activity.getHintKeyword();
                if (TextUtils.isEmpty(hintKeyword)) {
                    isReported = false;
                } else {
                    // The trimmed hint is compared with a value from a measurement helper, and a
                    // match sets isReported, which blocks the hint search below.
                    isReported = hintKeyword.trim().equals(com.google.android.gms.measurement.internal.r0_2.b());
                }
                // Only a non-empty hint that did not match runs, tagged as a default search; an
                // empty field with no usable hint starts nothing.
                if (!isReported && !TextUtils.isEmpty(activity.getHintKeyword())) {
                    activity.inputKeyword = activity.getHintKeyword();
                    activity.requestKeyword = activity.getHintKeyword();
                    activity.searchType = SearchSource.DEFAULT_SEARCH;
                    activity.performSearch(activity.getHintKeyword(), null);
                }
            }
            return true;
        }
        activity.getClass();
        return false;
    }
}

/*
 * Carries the generic type List<SearchWordConfig> so Gson can rebuild such lists.
 */
package com.brilatia.aegon.helper.prefs;

import app.model.card.SearchWordConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchPreferencesHelper$3 extends TypeToken<List<SearchWordConfig>> {

    SearchPreferencesHelper$3()
    {
    }
}

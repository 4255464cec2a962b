/*
 * Carries the full generic type List<RecommendPhrase> so Gson can deserialize such lists.
 */
package com.brilatia.aegon.helper.prefs;

import app.model.card.RecommendPhrase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchPreferencesHelper$1 extends TypeToken<List<RecommendPhrase>>
{
	SearchPreferencesHelper$1()
	{
	}
}

/*
 * Captures List<MultiActionHistoryItem> as a full generic type so that Gson can deserialize
 * history lists.
 */
package com.brilatia.aegon.app.activity

import com.google.gson.reflect.TypeToken

class HistoryTypeToken : TypeToken<List<MultiActionHistoryItem>>()

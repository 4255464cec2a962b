package com.brilatia.aegon.app.activity

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.card5.CardConverter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import events.EventPriorityMapper
import functions.ResponseMapper
import reactive.ListResponseFactory
import store.EventStore
import transport.NotificationFactory

/**
 * type 0 maps autocomplete responses. Any other type runs the transport-context query.
 */
class QueryFunction(val type: Int) : ResponseMapper, EventStore.CallbackListener, CardConverter {
    override fun apply(input: Any?): Any? {
        return when (type) {
            0 -> {
                val wrapper = input as ResultResponseProtos.ResponseWrapper
                AddAppTagActivity.defaultIndex
                val autoCompleteListResponse = wrapper.payload.autoCompleteListResponse
                val list = ArrayList<TagDetailInfoProtos.TagDetailInfo>()
                // A null or empty autocomplete array yields an empty list, never null.
                if (autoCompleteListResponse != null) {
                    val size = autoCompleteListResponse.size
                    if (size > 0) {
                        list.addAll(autoCompleteListResponse.asList())
                    }
                }
                ListResponseFactory.of(list)
            }

            else -> {
                // The join keeps only contexts that have at least one event. DISTINCT collapses
                // the one row per event into one per context. Column 0 is selected but not read.
                val cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM " +
                            "transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = NotificationFactory.newBuilder()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = EventPriorityMapper.fromValue(cursor.getInt(2))
                        val string = cursor.getString(3)
                        // extras are stored as Base64 and decoded with flags 0 (DEFAULT). A null
                        // column stays null.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        list.add(builder.build())
                    }
                    list
                } finally {
                    // Runs even if decoding or building throws, so the cursor is never leaked.
                    cursor.close()
                }
            }
        }
    }

    override fun nativeAdLabel(data: AppCardData): Any {
        // Ad slot 0 falls back to nativeAd. The result is "" when neither exists.
        val appNativeAd = data.getAppNativeAd(0) ?: data.nativeAd
        return if (appNativeAd == null) "" else "nativeAd"
    }
}

/*
 * Captures the full generic type List<DownloadHistory> so Gson can deserialize a history list.
 */
package com.brilatia.aegon.download.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DownloadHistoryListToken extends TypeToken<List<DownloadHistory>> {
    public DownloadHistoryListToken() {}
}

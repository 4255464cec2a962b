/*
 * Captures DownloadHistory.UserData as a Gson TypeToken for deserializing that type.
 */
package com.brilatia.aegon.download.model;

import com.google.gson.reflect.TypeToken;

class DownloadHistoryUserDataToken extends TypeToken<DownloadHistory.UserData> {
    public DownloadHistoryUserDataToken() {}
}

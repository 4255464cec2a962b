package com.brilatia.aegon.download.model;

import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson can deserialize a single UserData.
 */
class DownloadHistory$UserData$2 extends TypeToken<DownloadHistory.UserData> {
    public DownloadHistory$UserData$2() {}
}

package com.brilatia.aegon.db.table;

import com.brilatia.aegon.download.DownloadTask;

/** A download task run by the "ultra" engine (DownloadIdUtils.isUltraDownloadSupported); QDDownloadTaskInternal is the other one. */
public class UltraDownloadTaskInternal extends DownloadTask {

    public UltraDownloadTaskInternal() {
        super();
    }

    public UltraDownloadTaskInternal(DownloadTask source) {
        super(source);
    }
}

/*
 * Holds two named int constants: Success as 0 and AppNotFound as 1001.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

public interface vlRecallAppDetail {

    public static final int Success = 0;

    public static final int AppNotFound = 1001;
}

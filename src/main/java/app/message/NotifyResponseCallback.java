/*
 * Network callback for ReplyFragment. It stores any new paging and posts a
 * NotifyListUpdateRunnable to the fragment's handler. On success it passes the fetched array; on
 * failure it passes a null array plus the error message. The refresh flag fixed at construction
 * passes through unchanged, so one instance serves a single request mode.
 */
package app.message;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.NotifyListResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class NotifyResponseCallback implements NetworkApi.ResponseCallback {
  public final ReplyFragment fragment;
  public final boolean refresh;

  public NotifyResponseCallback(ReplyFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override
  public void onSuccess(ResultResponseProtos.ResponseWrapper response) {
    NotifyListResponseProtos.NotifyListResponse notifyListResponse = response.payload.notifyListResponse;
    long unReadCount = notifyListResponse.unReadCount;
    PagingProtos.Paging newPaging = notifyListResponse.paging;

    ReplyFragment fragment = this.fragment;
    boolean refresh = this.refresh;

    // Paging is only replaced when present, so a response without it keeps the previous cursor.
    if (newPaging != null) {
      fragment.paging = newPaging;
    }

    com.brilatia.proto.nano.NotifyInfoProtos.NotifyInfo[] notifyInfos = notifyListResponse.notifyInfo;
    // A null array posts nothing, so the views stay as the request left them. An empty array is
    // still posted and shown as the empty state.
    if (notifyInfos == null) {
      return;
    }

    fragment.handler.post(new NotifyListUpdateRunnable(fragment, notifyInfos, refresh, null));
  }

  @Override
  public void onFailure(String errorCode, String errorMessage) {
    ReplyFragment fragment = this.fragment;
    boolean refresh = this.refresh;
    fragment.handler.post(new NotifyListUpdateRunnable(fragment, null, refresh, errorMessage));
  }
}

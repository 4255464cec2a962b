/*
 * Bridges a NetworkApi response into an Rx emitter for HashtagPresenter2 and emits nothing once
 * the emitter is disposed. On success it first stores the next-page URL and, when asked, the first
 * hashtag on the presenter, where HashtagDetailObserver reads them. Because these are written
 * before onNext, the observer sees the values from this same response.
 */
package app.comment;

import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.HashtagListResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class PagedResponseCallback
  implements NetworkApi.ResponseCallback
{
  public final HashtagPresenter2 presenter;
  public final ObservableEmitter callback;
  public final boolean withHashtag;

  public PagedResponseCallback(HashtagPresenter2 presenter, io.reactivex.ObservableEmitter paramEmitter, boolean withHashtag)
  {
    this.presenter = presenter;
    this.callback = paramEmitter;
    this.withHashtag = withHashtag;
  }

  @Override
  public final void onFailure(String code, String message)
  {
    ObservableEmitter localEmitter = this.callback;
    if (!localEmitter.isDisposed())
    {
      // A ServiceException is built only when both code and message are non-empty. Otherwise the
      // error is a plain Exception with no message.
      if ((!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(message)))
        localEmitter.onError(ServiceException.create(code, message));
      else
        localEmitter.onError(new Exception());
    }
  }

  @Override
  public final void onSuccess(ResultResponseProtos.ResponseWrapper response)
  {
    ObservableEmitter localEmitter = this.callback;
    if (!localEmitter.isDisposed())
    {
      ResultResponseProtos.Payload payload = response.payload;
      HashtagPresenter2 presenter = this.presenter;
      CmsResponseProtos.CmsResponse cmsResponse;
      PagingProtos.Paging paging;
      String nextUrl;
      // A missing payload, cmsResponse, paging or nextUrl gives an empty nextUrl, which the
      // observer treats as the last page.
      if ((payload != null) && ((cmsResponse = payload.cmsResponse) != null) && ((paging = cmsResponse.paging) != null)
          && ((nextUrl = paging.nextUrl) != null))
        presenter.nextUrl = nextUrl;
      else
        presenter.nextUrl = "";

      HashtagListResponseProtos.HashtagListResponse hashtagListResponse;
      HashtagDetailInfoProtos.HashtagDetailInfo[] hashtagList;
      // The first hashtagList entry is kept only when withHashtag is set and cmsResponse exists.
      // Otherwise any earlier value is reset to null.
      if ((this.withHashtag) && (payload != null) && (payload.cmsResponse != null)
          && ((hashtagListResponse = payload.hashtagListResponse) != null)
          && ((hashtagList = hashtagListResponse.hashtagList) != null) && (hashtagList.length > 0))
        presenter.hashtagInfo = hashtagList[0];
      else
        presenter.hashtagInfo = null;
      localEmitter.onNext(response);
      localEmitter.onComplete();
    }
  }
}

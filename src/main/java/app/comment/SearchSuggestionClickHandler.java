package app.comment;

import android.view.View;

import app.search.SearchSource;
import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import popup.PopContentFormatter;
import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Failure path of the suggestion request. The message goes to the emitter only if it is not
 * disposed.
 */
public final class SearchSuggestionClickHandler
  implements Function2
{
  public final SearchPresenter handler;
  public final ObservableEmitter callback;
  public final String keyword;

  public SearchSuggestionClickHandler(SearchPresenter paramSearchPresenter, io.reactivex.ObservableEmitter paramEmitter, String paramString)
  {
    this.handler = paramSearchPresenter;
    this.callback = paramEmitter;
    this.keyword = paramString;
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Integer code = (Integer)paramObject1;
    String message = (String)paramObject2;
    SearchPresenter localSearchPresenter = this.handler;
    localSearchPresenter.getClass();
    ObservableEmitter localEmitter = this.callback;
    if (!localEmitter.isDisposed())
      AppDetailCardFactory.reportError(message, localEmitter);
    View rootView = localSearchPresenter.view;
    String str1 = this.keyword;
    // Tracking runs even when the emitter is disposed. The suggestion id is "" because no response
    // arrived.
    SearchPresenter.trackSearchRequest(rootView, "6077", PopContentFormatter.format(str1), PopContentFormatter.format(str1), SearchSource.SUG_SEARCH.getValue(), "");
    return Unit.INSTANCE;
  }
}

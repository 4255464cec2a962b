/*
 * Receives an integer code and a message as a Kotlin two-argument callback and returns Unit. The
 * message and the emitter go to AppDetailCardFactory.reportError only while the emitter is still
 * live. The search request is tracked in either case.
 */
package app.comment;

import android.view.View;

import app.search.SearchSource;
import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import popup.PopContentFormatter;
import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchSuggestionClickHandler
  implements Function2
{
  public final SearchPresenter handler;
  public final ObservableEmitter callback;
  public final String keyword;

  public SearchSuggestionClickHandler(SearchPresenter handler, io.reactivex.ObservableEmitter callback, String keyword)
  {
    this.handler = handler;
    this.callback = callback;
    this.keyword = keyword;
  }

  @Override
  public final Object invoke(Object codeObj, Object messageObj)
  {
    Integer code = (Integer)codeObj;
    String message = (String)messageObj;
    SearchPresenter presenter = this.handler;
    presenter.getClass();
    ObservableEmitter emitter = this.callback;
    if (!emitter.isDisposed())
      AppDetailCardFactory.reportError(message, emitter);
    View rootView = presenter.view;
    String searchKeyword = this.keyword;
    // With no response there is no suggestion id, so an empty string is sent, and the formatted
    // keyword fills both keyword slots.
    SearchPresenter.trackSearchRequest(rootView, "6077", PopContentFormatter.format(searchKeyword), PopContentFormatter.format(searchKeyword), SearchSource.SUG_SEARCH.getValue(), "");
    return Unit.INSTANCE;
  }
}

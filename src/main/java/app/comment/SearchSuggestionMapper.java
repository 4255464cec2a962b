/*
 * Turns a suggestion response into rows for the search suggestion list and emits them once. App
 * suggestions come first, either as ad cards (itemType 2) or as plain app rows (itemType 0),
 * followed by text suggestions (itemType 1). Every row carries the response's searchSuggestionId
 * as its subtitle and a fresh random UUID as its description. Preloaded native ads are removed
 * from params as they are used, so the caller's map shrinks.
 */
package app.comment;

import android.text.TextUtils;
import android.view.View;

import app.ads2.NativeAdUtils;
import app.model.card.SuggestionItem;
import app.search.SearchSource;
import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.SuggestionApp;
import com.brilatia.proto.nano.SuggestionRsp;
import components.NetResponse;
import popup.PopContentFormatter;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchSuggestionMapper
  implements Function1
{
  public final SearchPresenter handler;
  public final ObservableEmitter callback;
  public final String keyword;
  public final Map params;

  public SearchSuggestionMapper(SearchPresenter handler, io.reactivex.ObservableEmitter callback, String keyword, Map params)
  {
      this.handler = handler;
      this.callback = callback;
      this.keyword = keyword;
      this.params = params;
  }

  @Override
  public final Object invoke(Object obj)
  {
      NetResponse response = (NetResponse)obj;
      SearchPresenter presenter = this.handler;
      presenter.getClass();
      ArrayList searchItems = new ArrayList<>();
      Object body = response.getBody();
      ObservableEmitter emitter = callback;
      // A null body emits an empty list at once and skips the tracking call.
      if (body == null) {
          emitter.onNext(searchItems);
          emitter.onComplete();
          return Unit.INSTANCE;
      }

      View rootView = presenter.view;
      String keyword = this.keyword;
      String formattedKeyword = PopContentFormatter.format(keyword);
      String formattedKeyword2 = PopContentFormatter.format(keyword);
      String searchSource = SearchSource.SUG_SEARCH.getValue();
      SuggestionRsp suggestionRsp = (SuggestionRsp)response.getBody();
      // Tracking happens before any row is built and carries the response's suggestion id.
      SearchPresenter.trackSearchRequest(rootView, "6077", formattedKeyword, formattedKeyword2, searchSource, suggestionRsp.searchSuggestionId);

      String sugId = suggestionRsp.searchSuggestionId;
      SuggestionApp[] suggestionAppArray = suggestionRsp.suggestionApps;
      int i = 0;
      for (SuggestionApp suggestionApp : suggestionAppArray) {
          SuggestionItem suggestionItem = new SuggestionItem();
          // An app becomes an ad card only when adSourceType is positive and it has detail info.
          // Every other app falls to the plain row.
          if (suggestionApp.adSourceType > 0 && suggestionApp.appDetailInfo != null) {
              String adSource = suggestionApp.networkName;
              if (TextUtils.isEmpty(adSource)) {
                  adSource = "Mintegral";
              }
              // The key is the network name, an underscore, then the package name. An empty
              // networkName is first replaced by the fixed default.
              String key = new StringBuilder(adSource).append("_").append(suggestionApp.packageName).toString();
              suggestionItem.itemType = 2;
              // Only adSourceType 4 takes a preloaded ad. remove hands each ad out once, so a
              // repeated key or any other type gets null, which is still added to nativeAds.
              NativeAdUtils nativeAdUtils = suggestionApp.adSourceType == 4 ? (NativeAdUtils)params.remove(key) : null;
              ArrayList<String> recommendIds = new ArrayList<>();
              recommendIds.add(suggestionApp.recommendId);
              ArrayList nativeAds = new ArrayList<>();
              nativeAds.add(nativeAdUtils);

              ArrayList adSourceTypes = new ArrayList<>();
              adSourceTypes.add(Integer.valueOf(suggestionApp.adSourceType));

              HashMap<String, Object> reqParam = new HashMap<>();
              reqParam.put("nativeAds", nativeAds);
              reqParam.put("spacing", 0);
              reqParam.put("adSourceType", adSourceTypes);
              if (suggestionApp.ad) {
                  ArrayList list = new ArrayList<>();
                  list.add(suggestionApp.packageName);
                  reqParam.put("showAdFlagPackages", list);
              }
              ArrayList<AppDetailInfoProtos.AppDetailInfo> appDetailInfos = new ArrayList<>();
              appDetailInfos.add(suggestionApp.appDetailInfo);
              // i is the app's index in suggestionApps and counts plain rows too. For example, an
              // ad after two plain apps gets position 2.
              suggestionItem.cardData = new AppCardData(
                      "topon_common_app_bar",
                      "",
                      appDetailInfos,
                      reqParam,
                      i,
                      null,
                      6077L,
                      recommendIds);
          } else {
              suggestionItem.itemType = 0;
              suggestionItem.suggestionApp = suggestionApp;
          }
          suggestionItem.subtitle = sugId;
          suggestionItem.description = UUID.randomUUID().toString();

          searchItems.add(suggestionItem);
          ++i;
      }
      String[] suggestionsOrigin = suggestionRsp.suggestions;
      // Text rows are capped at 20, so 25 suggestions keep the first 20. An empty array falls back
      // to the raw keyword as the only row.
      String[] suggestions = suggestionsOrigin.length > 20
              ? Arrays.copyOf(suggestionsOrigin, 20)
              : suggestionsOrigin.length == 0
                  ? new String[]{keyword}
                  : suggestionsOrigin;

      for (String suggestion : suggestions) {
          SuggestionItem suggestionItem = new SuggestionItem();
          suggestionItem.itemType = 1;
          suggestionItem.title = suggestion;
          suggestionItem.subtitle = sugId;
          suggestionItem.description = UUID.randomUUID().toString();
          searchItems.add(suggestionItem);
      }

      // The filled list is delivered only while the emitter is still live.
      if (!emitter.isDisposed()) {
          emitter.onNext(searchItems);
          emitter.onComplete();
      }

      return Unit.INSTANCE;
  }
}

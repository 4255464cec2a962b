/*
 * Starts one page request for a user's comments and feeds the response to the emitter through
 * PagedResponseCallback2. With isUser set, it builds the first-page URL from userId and
 * commentType and stores it in the SearchKeywordState. Otherwise it reuses the nextUrl already
 * held there, so a call with isUser set has to come before any paging call.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.network.NetworkApi;
import io.reactivex.ObservableOnSubscribe;

public final class UserCommentLoader
  implements ObservableOnSubscribe
{
  public final String userId;
  public final String commentType;
  public final Context context;
  public final SearchKeywordState loader;
  public final boolean isUser;

  public UserCommentLoader(SearchKeywordState loader, boolean isUser, String userId, String commentType, Context context)
  {
    this.loader = loader;
    this.isUser = isUser;
    this.userId = userId;
    this.commentType = commentType;
    this.context = context;
  }

  @Override
  public final void subscribe(io.reactivex.ObservableEmitter emitter)
  {
    boolean isUser = this.isUser;
    SearchKeywordState keywordState = this.loader;
    // isUser selects a fresh first page. Without it, the request continues from the state's stored
    // nextUrl.
    if (isUser)
    {
      keywordState.getClass();
      String commentType = this.commentType;
      // "-" means all comment types, so no type parameter is sent.
      boolean isAllTypes = TextUtils.equals(commentType, "-");
      String userId = this.userId;
      String firstPageUrl;
      if (isAllTypes)
      {
        StringKeyMap query = new StringKeyMap();
        query.put("user_id", userId);
        firstPageUrl = NetworkApi.buildUrl("comment/user_comment", null, query);
      }
      else if (TextUtils.equals(commentType, "REVIEW"))
      {
        // REVIEW, POST and STORY each add a type parameter equal to the string. For example, POST
        // for user 42 sends user_id=42 and type=POST.
        StringValueMap query = new StringValueMap();
        query.put("user_id", userId);
        query.put("type", "REVIEW");
        firstPageUrl = NetworkApi.buildUrl("comment/user_comment", null, query);
      }
      else if (TextUtils.equals(commentType, "POST"))
      {
        StringPairMap query = new StringPairMap();
        query.put("user_id", userId);
        query.put("type", "POST");
        firstPageUrl = NetworkApi.buildUrl("comment/user_comment", null, query);
      }
      else if (TextUtils.equals(commentType, "STORY"))
      {
        StringTagMap query = new StringTagMap();
        query.put("user_id", userId);
        query.put("type", "STORY");
        firstPageUrl = NetworkApi.buildUrl("comment/user_comment", null, query);
      }
      else
      {
        // Any other commentType, including null, leaves an empty URL, and the request is still
        // sent with it.
        firstPageUrl = "";
      }
      keywordState.nextUrl = firstPageUrl;
    }
    String url = keywordState.nextUrl;
    PagedResponseCallback2 responseCallback = new PagedResponseCallback2(keywordState, emitter);
    NetworkApi.get(this.context, url, responseCallback);
  }
}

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
  public final void subscribe(io.reactivex.ObservableEmitter paramObservableEmitterHolder)
  {
    boolean isUser = this.isUser;
    SearchKeywordState localAbstractStrategy = this.loader;
    // Only isUser builds and stores the first-page URL, restarting paging. Otherwise the stored
    // nextUrl is used, so each call continues from the last page link.
    if (isUser)
    {
      localAbstractStrategy.getClass();
      String commentType = this.commentType;
      // "-" means all types and sends no type parameter. REVIEW, POST and STORY add it as type.
      // Any other value leaves the URL as "", and the request is still sent.
      boolean isAllTypes = TextUtils.equals(commentType, "-");
      String userId = this.userId;
      String str1;
      if (isAllTypes)
      {
        StringKeyMap localStringKeyMap = new StringKeyMap();
        localStringKeyMap.put("user_id", userId);
        str1 = NetworkApi.buildUrl("comment/user_comment", null, localStringKeyMap);
      }
      else if (TextUtils.equals(commentType, "REVIEW"))
      {
        StringValueMap localStringValueMap = new StringValueMap();
        localStringValueMap.put("user_id", userId);
        localStringValueMap.put("type", "REVIEW");
        str1 = NetworkApi.buildUrl("comment/user_comment", null, localStringValueMap);
      }
      else if (TextUtils.equals(commentType, "POST"))
      {
        StringPairMap localStringPairMap = new StringPairMap();
        localStringPairMap.put("user_id", userId);
        localStringPairMap.put("type", "POST");
        str1 = NetworkApi.buildUrl("comment/user_comment", null, localStringPairMap);
      }
      else if (TextUtils.equals(commentType, "STORY"))
      {
        StringTagMap localStringTagMap = new StringTagMap();
        localStringTagMap.put("user_id", userId);
        localStringTagMap.put("type", "STORY");
        str1 = NetworkApi.buildUrl("comment/user_comment", null, localStringTagMap);
      }
      else
      {
        str1 = "";
      }
      localAbstractStrategy.nextUrl = str1;
    }
    String str3 = localAbstractStrategy.nextUrl;
    // The emitter goes to PagedResponseCallback2, which receives the response.
    PagedResponseCallback2 localPagedResponseCallback2 = new PagedResponseCallback2(localAbstractStrategy, paramObservableEmitterHolder);
    NetworkApi.get(this.context, str3, localPagedResponseCallback2);
  }
}

package app.comment;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.cms.model.CommentParamImageInfo;
import com.brilatia.aegon.db.table.CommentDraft;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.person.model.CommentPostParams;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.zendedex.community.R;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps the stored drafts to the draft list's rows; presenter is the UserCommentPresenter and
 * context a Context. (The download-notification role that the shrinker merged in here has no
 * caller in this tree and is left out.)
 */
public final class CommentListMapper2 implements Function
{
  public final Object context;
  public final Object presenter;

  public CommentListMapper2(Object presenter, Object context)
  {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public Object apply(Object obj)
  {
    List drafts = (List)obj;
    ((UserCommentPresenter)this.presenter).getClass();
    ArrayList rows = new ArrayList<>();
    // Drafts with empty JSON, or JSON that yields null, are skipped, so the result can be shorter
    // than the input.
    for (CommentDraft draft : (List<CommentDraft>)drafts)
    {
      if (TextUtils.isEmpty(draft.getCommentInfoJson()))
        continue;
      CommentParamV2 parsedParam = (CommentParamV2)JsonUtils.fromJsonWithExpose(CommentParamV2.class, draft.getCommentInfoJson());
      if (parsedParam == null)
        continue;
      CommentParamV2.ParamHolder holder = parsedParam.toHolder();
      int cacheId = draft.getCacheId();
      CommentParamV2 draftParam = holder.target;
      // The params carry the database row's cache id, so each built entry stays tied to its stored
      // draft.
      CommentParamV2.setDraftId(draftParam, cacheId);
      CommentPostParams postParams = new CommentPostParams();
      int draftType = draftParam.getDraftType();
      Context ctx = (Context)this.context;
      // Draft types 1, 2 and 3 map to string resources. Any other type gets an empty label.
      postParams.text = draftType == 1 ? ctx.getString(R.string.trends)
          : draftType == 2 ? ctx.getString(R.string.commentaries)
          : draftType == 3 ? ctx.getString(R.string.evaluating) : "";
      postParams.commentParam = draftParam;
      postParams.source = draftParam.getCommentTitle();
      long lastUpdateTime = draft.getLastUpdateTime();
      Date today = DateUtils.startOfToday();
      Date updateDate = new Date(lastUpdateTime);
      // Both branches use the same yyyy-MM-dd format, so drafts from today and earlier look alike.
      postParams.hint = updateDate.after(today) ? DateUtils.format("yyyy-MM-dd", updateDate)
          : DateUtils.format("yyyy-MM-dd", updateDate);
      postParams.score = draftParam.getScore();
      // The first non-null of app label, topic name and hashtag name wins. With none of them, tag
      // is left unset.
      if (draftParam.getAppDetailInfo() != null)
        postParams.tag = draftParam.getAppDetailInfo().label;
      else if (draftParam.getTopicInfo() != null)
        postParams.tag = draftParam.getTopicInfo().name;
      else if (draftParam.getHashtagDetailInfo() != null)
        postParams.tag = draftParam.getHashtagDetailInfo().name;
      postParams.isReply = HtmlStringUtils.hasApkInput(draftParam.getCommentInfo());

      // the draft embeds a video when one of its <input> tags is of the tube type
      String commentInfo = draftParam.getCommentInfo();
      boolean hasTube = false;
      if (!TextUtils.isEmpty(commentInfo))
      {
        // [^>]* keeps each match inside a single tag instead of running on to a later '>'.
        Matcher matcher = Pattern.compile("<\\s*input[^>]*>").matcher(commentInfo);
        while (matcher.find())
        {
          if (matcher.group().contains("data-type=\"tube\""))
          {
            hasTube = true;
            break;
          }
        }
      }
      postParams.isAnonymous = hasTube;
      // The first replaceAll stays within single tags. Each tag carrying a value attribute
      // becomes that value, e.g. a<input
      // value="x"/>b gives axb. Remaining tags are then stripped.
      String sourceInfo = parsedParam.getCommentInfo();
      postParams.sourceId = sourceInfo == null ? "" : sourceInfo.replaceAll("<[^>]*value=\"([^\"]*)\"[^>]*>", "$1").replaceAll("<.*?>", "").replace("&nbsp;", " ");

      String coverImage;
      // Cover image order: title image path, then first bottom image path, then first image URL in
      // the comment HTML, else null. The middle condition assigns coverImage as a side effect.
      if ((draftParam.getDraftTitleImage() != null) && (!TextUtils.isEmpty(draftParam.getDraftTitleImage().getImagePath())))
      {
        coverImage = draftParam.getDraftTitleImage().getImagePath();
      }
      else if ((draftParam.getDraftBottomImagesRecycler() == null) || (draftParam.getDraftBottomImagesRecycler().size() <= 0)
          || (TextUtils.isEmpty(coverImage = ((CommentParamImageInfo)draftParam.getDraftBottomImagesRecycler().get(0)).getImagePath())))
      {
        ArrayList<String> imageUrls;
        if ((!TextUtils.isEmpty(draftParam.getCommentInfo())) && ((imageUrls = HtmlStringUtils.extractImageUrls(draftParam.getCommentInfo())).size() > 0))
          coverImage = imageUrls.get(0);
        else
          coverImage = null;
      }
      postParams.target = coverImage;
      rows.add(postParams);
    }
    return Observable.just(rows);
  }
}

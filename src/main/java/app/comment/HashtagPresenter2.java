/*
 * Holds the hashtag detail and next-page URL that PagedResponseCallback writes and
 * HashtagDetailObserver reads.
 */
package app.comment;

import app.listview.HashtagDetailView;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

public final class HashtagPresenter2 extends Releasable<HashtagDetailView>
{
  public HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo;
  public String nextUrl;
}

/*
 * Mutable state shared by the comment request tasks and callbacks: the cached app and topic info,
 * the next page URL, the reply flag and parentId.
 */
package app.comment;

import app.listview.ReplyListView;

import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;

public final class CommentListPresenter extends Releasable<ReplyListView> {
    public AppDetailInfoProtos.AppDetailInfo appInfo;
    public TopicInfoProtos.TopicInfo topicInfo;
    public String nextUrl;
    public boolean isReply;
    public String parentId;

}

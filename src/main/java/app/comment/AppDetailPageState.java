/*
 * Releasable holder of CommentListView page state: DetailResponseHandler writes the paging and
 * detail fields, and DetailResultCallback reads them when it shows comments.
 */
package app.comment;

import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import app.listview.CommentListView;

public final class AppDetailPageState extends Releasable<CommentListView> {
    public String nextUrl;
    public String searchKey;
    public TopicInfoProtos.TopicInfo topicInfo;
    public AppDetailInfoProtos.AppDetailInfo appDetail;
    public boolean hasDetails;
    public boolean isReply;
}

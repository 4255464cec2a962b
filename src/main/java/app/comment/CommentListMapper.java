/*
 * Maps one comment list response onto the owning CommentPresenter's view. A null body is reported
 * as an error. Otherwise the presenter's pageNo is set from the request, and every comment is
 * wrapped as a CmsItemEntity holding a one-item CmsList before the list goes to the view. The
 * presenter is shared state: its pageNo changes here, and its comments field is handed to the view
 * with the new items.
 */
package app.comment;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.VLDataInfoProtos;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListReq;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListRsp;
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo;

import java.util.ArrayList;

import app.cms.CmsItemEntity;
import app.error.ServiceException;
import app.listview.CommentRequestListener;
import components.NetResponse;
import kotlin.jvm.functions.Function1;

public final class CommentListMapper implements Function1 {
    public final CommentPresenter owner;
    /**
     * Passed through to showLoadResult unchanged.
     */
    public final boolean isRefresh;
    /**
     * Its pageNo is copied into the presenter once a body arrives.
     */
    public final CommentListReq request;
    public final boolean showListOnly;

    public CommentListMapper(CommentPresenter commentPresenter, boolean isRefresh, int i2, int i3, CommentListReq commentListReq) {
        this.owner = commentPresenter;
        this.isRefresh = isRefresh;
        this.request = commentListReq;
        this.showListOnly = false;
    }

    @Override
    public final Object invoke(Object response) {
        NetResponse netResponse = (NetResponse) response;
        CommentPresenter commentPresenter = this.owner;

        CommentListRsp commentListRsp = (CommentListRsp) netResponse.getBody();
        // A missing body shows a ServiceException whose errorCode is "data empty"; pageNo is left
        // unchanged in that case.
        if (commentListRsp == null) {
            if (commentPresenter.getPresenter() != null) {
                CommentRequestListener commentRequestListener = (CommentRequestListener) commentPresenter.getPresenter();
                ServiceException serviceException = new ServiceException();
                serviceException.errorCode = "data empty";
                commentRequestListener.showError(serviceException);
            }
        } else {

            // pageNo is updated before the view check, so it advances even when no view is
            // attached.
            commentPresenter.pageNo = this.request.pageNo;
            ArrayList arrayList = new ArrayList();
            // Each comment gives one entity, in response order; an empty comments array still
            // yields an empty list that reaches the view.
            for (CommentInfo commentInfoTencent : commentListRsp.comments) {
                CmsItemEntity cmsItemEntity = new CmsItemEntity(50);

                CmsResponseProtos.CmsList cmsList = new CmsResponseProtos.CmsList();
                CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
                // Convert the community comment into the app's comment proto via JSON
                cmsItemList.commentInfo = JsonUtils.fromJsonSafely(
                        JsonUtils.getGson(),
                        JsonUtils.toJsonSafely(JsonUtils.getGson(), commentInfoTencent),
                        CommentInfoProtos.CommentInfo.class);
                // Each item is tagged with VL data "from_gp".
                VLDataInfoProtos.VLDataInfo vlDataInfo = new VLDataInfoProtos.VLDataInfo();
                vlDataInfo.data = "from_gp";
                cmsItemList.vlDataInfo = vlDataInfo;
                cmsList.itemList = new CmsResponseProtos.CmsItemList[]{
                        cmsItemList
                };
                cmsItemEntity.cmsList = cmsList;
                arrayList.add(cmsItemEntity);
            }
            if (commentPresenter.getPresenter() != null) {
                // showLoadResult gets the refresh flag, the new entities, the presenter's comments
                // and the response's isEnd flag.
                if (this.showListOnly) {
                    ((CommentRequestListener) commentPresenter.getPresenter()).showList(arrayList);
                } else {
                    ((CommentRequestListener) commentPresenter.getPresenter()).showLoadResult(this.isRefresh, arrayList, commentPresenter.comments, commentListRsp.isEnd);
                }
            }
        }
        return null;
    }
}

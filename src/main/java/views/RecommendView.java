/*
 * Display contract for a feed that receives tube info and CMS lists, loading show and hide
 * signals, and a refresh-done signal. Feed, refresh and load-more failures each arrive as a
 * separate ServiceException callback.
 */
package views;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.TubeInfoProtos;

public interface RecommendView extends EmptyMarker {
    void showTubeInfo(TubeInfoProtos.TubeInfo tubeInfo);

    void showFeedError(ServiceException serviceException);

    void showCmsList(CmsResponseProtos.CmsList cmsList);

    void showLoading();

    void showRefreshError(ServiceException serviceException);

    void showMoreError(ServiceException serviceException);

    void hideLoading();

    void onRefreshDone();
}

/*
 * View-side callback for tag details: receives the loaded tag detail list and hides progress.
 */
package app.tagdetail;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import java.util.List;

public abstract interface TagDetailCallback extends EmptyMarker {
    void showTagDetails(List<TagDetailInfoProtos.TagDetailInfo> tagDetailInfos);
    void hideProgress();
}

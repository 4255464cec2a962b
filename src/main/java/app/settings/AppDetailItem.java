/*
 * List entry that pairs an app detail with the view type a multi-type adapter uses to pick its
 * layout.
 */
package app.settings;

import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class AppDetailItem implements MultiItemEntity {
    public int itemType;
    public AppDetailInfoProtos.AppDetailInfo detailInfo;

    @Override
    public final int getItemType() {
        return itemType;
    }
}

/*
 * Wraps one NotifyInfo message as an adapter list entry whose item type is always 1, so every
 * notify row shares one view type.
 */
package app.cms;

import com.brilatia.proto.nano.NotifyInfoProtos;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class NotifyItemEntity implements MultiItemEntity {
    public final int itemType;
    public final NotifyInfoProtos.NotifyInfo notifyInfo;

    public NotifyItemEntity(final NotifyInfoProtos.NotifyInfo notifyInfo) {
        this.itemType = 1;
        this.notifyInfo = notifyInfo;
    }

    @Override
    public final int getItemType() {
        return this.itemType;
    }
}

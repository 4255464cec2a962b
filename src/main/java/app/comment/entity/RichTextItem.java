/*
 * Pairs one rich-text segment with the view type that a multi-type list adapter reads through
 * getItemType; label is the only field that can change after construction.
 */
package app.comment.entity;

import com.brilatia.proto.nano.RichTextInfoProtos;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class RichTextItem implements MultiItemEntity {
    public final RichTextInfoProtos.RichTextInfo richText;
    public final int itemType;
    public String label;

    public RichTextItem(RichTextInfoProtos.RichTextInfo richText, int itemType) {
        this.richText = richText;
        this.itemType = itemType;
    }

    @Override
    public final int getItemType() {
        return itemType;
    }
}

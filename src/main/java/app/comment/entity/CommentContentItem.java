/*
 * Holds one piece of a comment's body for a multi-type list, either a rich-text segment or an
 * image, with the list view type and tag fixed at construction.
 */
package app.comment.entity;

import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class CommentContentItem implements MultiItemEntity {
    public RichTextInfoProtos.RichTextInfo richTextContent;
    public final int itemType;
    public boolean isImage;
    public ComemntImageProtos.CommentImage image;
    public final String tag;
    public String extra;

    public CommentContentItem(RichTextInfoProtos.RichTextInfo richTextContent, int itemType, String tag) {
        this.richTextContent = richTextContent;
        this.itemType = itemType;
        this.tag = tag;
    }

    public CommentContentItem(ComemntImageProtos.CommentImage commentImage, int itemType, String tag) {
        this.itemType = itemType;
        this.image = commentImage;
        // Only this constructor sets isImage, so it tells which of richTextContent and image was
        // filled; the other stays null.
        isImage = true;
        this.tag = tag;
    }

    @Override
    public final int getItemType() {
        return itemType;
    }
}

/*
 * A list row for a multi-type suggestion adapter, holding a title, subtitle, description and app
 * data. The adapter picks the row layout from itemType.
 */
package app.model.card;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.proto.nano.SuggestionApp;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SuggestionItem implements MultiItemEntity {
    public AppCardData cardData;
    /**
     * Stays -1 until a caller assigns a type.
     */
    public int itemType = -1;
    public String description;
    public String subtitle;
    public String title;
    public SuggestionApp suggestionApp;

    @Override
    public final int getItemType() {
        return this.itemType;
    }
}

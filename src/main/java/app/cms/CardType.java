package app.cms;

/**
 * The data types a CMS card item can carry (CardData.dataType); the slide banner picks its layout
 * from them. APPINFO is type 1, the type that the tab path also builds app cards from.
 */
public enum CardType {
    APPINFO(1),
    GAMEINFO(2),
    TABOOLABANNER(3),
    EXPLORATION_BANNER(4);

    private final int typeValue;

    CardType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}

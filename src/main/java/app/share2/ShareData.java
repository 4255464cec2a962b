/*
 * Mutable record for one share target: package and class names, display title, share type, icon
 * flag and sort order, with a readable toString.
 */
package app.share2;

public final class ShareData {
    public int itemType;
    public int otherType;
    public String packageName;
    public String flagClassName;
    public String name;
    public String launcherClassName;
    public String title;
    /**
     * Defaults to Integer.MAX_VALUE, so in an ascending sort an entry with no index set ranks
     * after any entry that has one.
     */
    public int sortIndex = Integer.MAX_VALUE;
    public ShareType shareType;
    public int iconFlag;

    public ShareData(String title) {
        this.title = title;
    }

    @Override
    public final String toString() {
        // title does not appear in this output.
        return String.format("ShareItemInfo{packageName='%s', itemType=%d, otherType=%d, name='%s', shareType=%s, launcherClassName='%s', flagClassName='%s', sortIndex=%d, iconFlag=%d}", packageName, itemType, otherType, name, shareType, launcherClassName, flagClassName, sortIndex, iconFlag);
    }
}

/*
 * Holds the text of one emoji entry shown in the emoji grid.
 */
package emoji;

public final class EmojiItem {

   public String emojiText;

}

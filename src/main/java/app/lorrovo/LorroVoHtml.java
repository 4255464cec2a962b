/*
 * Converts an HTML string into styled text using flag value 0, which is the legacy parsing mode.
 */
package app.lorrovo;

import android.text.Html;
import android.text.Spanned;

public final class LorroVoHtml {
    public static Spanned toSpanned(  String str) {
        return Html.fromHtml(str, 0);
    }
}

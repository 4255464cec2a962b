/*
 * Builds a one-line label for a view: its simple class name, '@' and its identity hash in hex,
 * then " id=" and the id's entry name when the view has an id; a null view gives "null".
 */
package viewutil;

import android.content.res.Resources;
import android.view.View;

/**
 * Short text for a view in log lines: its class, identity hash and id name.
 */
public final class ViewDescriber {

    private ViewDescriber() {
    }

    public static String describe(View view) {
        if (view == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName())
                .append('@').append(Integer.toHexString(System.identityHashCode(view)));
        int id = view.getId();
        if (id != View.NO_ID) {
            sb.append(" id=");
            try {
                sb.append(view.getResources().getResourceEntryName(id));
            } catch (Resources.NotFoundException e) {
                sb.append(Integer.toHexString(id));
            }
        }
        return sb.toString();
    }
}

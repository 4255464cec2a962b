/*
 * Releasable bound to EmptyMarker, with no members of its own.
 */
package app.comment;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.aegon.main.base.Releasable;

public final class PresenterBase extends Releasable<EmptyMarker> {
}

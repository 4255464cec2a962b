/*
 * A Releasable bound only to EmptyMarker, with no members of its own.
 */
package app.tube;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.aegon.main.base.Releasable;

public final class EmptyPresenter extends Releasable<EmptyMarker> {
}

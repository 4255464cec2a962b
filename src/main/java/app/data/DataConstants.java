/*
 * One shared immutable empty string list for implementers to return instead of null.
 */
package app.data;

import java.util.Collections;
import java.util.List;

public interface DataConstants {
	final List<String> emptyList = Collections.<String>emptyList();
}

/*
 * Names a final String-keyed, String-valued ParamMap; the body adds no members.
 */
package app.comment;

import collection.ParamMap;

public final class StringTagMap extends ParamMap<String, String> {
}

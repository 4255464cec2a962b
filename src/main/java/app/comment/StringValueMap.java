/*
 * A final String-to-String ParamMap subtype with an empty body.
 */
package app.comment;

import collection.ParamMap;

public final class StringValueMap extends ParamMap<String, String> {
}

/*
 * Names a String-to-drawable-id HashMap type, used for HtmlStringUtils.imagePlaceholders.
 */
package com.brilatia.aegon.utils;

import java.util.HashMap;

@SuppressWarnings("serial")
public final class ImagePlaceholderMap extends HashMap<String, Integer> {
}

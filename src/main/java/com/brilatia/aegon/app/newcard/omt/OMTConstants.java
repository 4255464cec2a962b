/*
 * Declares an empty final class with no members.
 */
package com.brilatia.aegon.app.newcard.omt;

public final class OMTConstants {
}

/*
 * Declares an empty final class; it holds no state and defines no behavior.
 */
package com.brilatia.aegon.pages;

public final class CommunityEmptyHolder
{
}

/*
 * An empty final class with no declared fields, constructors or methods.
 */
package com.community.main.me.vip;

public final class VipLevelConstants {
}

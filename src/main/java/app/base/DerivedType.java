/*
 * Final, empty subclass of BaseType that adds no members.
 */
package app.base;

public final class DerivedType extends BaseType {}

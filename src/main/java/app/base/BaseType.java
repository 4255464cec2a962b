/*
 * Empty class with no members; DerivedType extends it.
 */
package app.base;

public class BaseType {}

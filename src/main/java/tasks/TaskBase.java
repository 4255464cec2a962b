/*
 * Empty abstract base type with no members of its own.
 */
package tasks;

public abstract class TaskBase {}

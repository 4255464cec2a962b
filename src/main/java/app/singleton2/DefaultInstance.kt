/*
 * Empty default implementation of InstanceHolder.Callback2, created and cached by InstanceHolder.
 */
package app.singleton2

class DefaultInstance : InstanceHolder.Callback2

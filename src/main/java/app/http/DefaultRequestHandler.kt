/*
 * Abstract base for request dispatchers; it adds no members to RequestDispatcher.
 */
package app.http

abstract class DefaultRequestHandler : RequestDispatcher {
}

/*
 * Thread subclass adding no fields, methods or constructors of its own.
 */
package concurrent.pool;

public final class WorkerThread extends Thread { }

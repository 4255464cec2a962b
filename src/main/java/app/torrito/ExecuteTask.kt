/*
 * Wraps a lambda as a Runnable for the single-thread executor.
 */
package app.torrito

public class ExecuteTask(public val task: () -> Unit) : Runnable {
    public override fun run() {
        task()
    }
}

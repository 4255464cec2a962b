/*
 * Adapts a lambda into a Runnable whose run invokes it.
 */
package app.torrito

public class ScheduledTask(public val task: () -> Unit) : Runnable {
    public override fun run() {
        task()
    }
}

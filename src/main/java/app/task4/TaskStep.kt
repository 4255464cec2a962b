/*
 * Defines a named step that can execute, produce a TaskResult and expose its TaskOutput.
 */
package app.task4

import output.TaskOutput
import result.TaskResult

interface TaskStep {
    fun getOutput(): TaskOutput
    fun getName(): String
    fun execute()
    fun process(): TaskResult
}

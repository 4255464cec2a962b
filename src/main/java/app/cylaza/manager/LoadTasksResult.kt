/*
 * Pairs the loaded upload tasks with the keys of tasks that were dropped.
 */
package app.cylaza.manager

import com.tencent.tddiag.upload.UploadTask

data class LoadTasksResult(
  val tasks: List<UploadTask>,
  val droppedKeys: List<String>
)

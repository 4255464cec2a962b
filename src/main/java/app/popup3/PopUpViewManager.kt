/*
 * Holds a lazily created, process-wide instance that records the app's foreground state when it is
 * created and owns a lock.
 */
package app.popup3

import app.globals.ActivityStack
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.PopUpCfg
import logging.Logger2
import java.util.concurrent.locks.ReentrantLock

class PopUpViewManager {

  private val lock = ReentrantLock()

  private val popUpCfgs = emptyList<PopUpCfg>()

  var foreground: Boolean = false
    private set

  init {
    try {
      // If reading the state throws, the error is logged and foreground stays false.
      foreground = ActivityStack.getInstance().isForeground
      logger.info("更新应用前台状态: $foreground")
    } catch (e: Exception) {
      logger.error("更新应用前台状态失败", e)
    }
  }

  companion object {

    @JvmStatic
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PopUpViewManager() }

    @JvmStatic
    private val logger = Logger2("PopUps|PopUpViewManager")

  }

  class InstanceHolder {
    companion object {
      val INSTANCE: PopUpViewManager
        get() = instanceLazy.value
    }
  }


  /**
   * 尝试加锁后立即释放
   */
  fun pulseLock() {
    val pulse = lock
    // Never blocks: the lock is taken and released only if it is free at that moment.
    if (pulse.tryLock()) {
      pulse.unlock()
    }
  }


}

/*
 * Keeps a per-instance set of completion callbacks and a companion check that returns a nullable
 * Boolean, logging through one tagged logger shared by all instances.
 */
package app.exp

import com.brilatia.aegon.utils.OnCompleteCallback
import com.community.application.CommunityApplicationLike
import logging.Logger2
import java.util.concurrent.CopyOnWriteArraySet

class HomeOptimizeExpController {

    /**
     * As a copy-on-write set, adding the same callback twice keeps one entry, and iteration works
     * on a snapshot while callbacks are added or removed.
     */
    val expCallbacks = CopyOnWriteArraySet<OnCompleteCallback>()

    companion object {

        private val logger = Logger2("HomeOptimizeExpControllerLog")

        fun hideHomeTabMiniVersion(): Boolean? {
            return if (null == true) {
                CommunityApplicationLike.getContext()
                CommunityApplicationLike.getContext()
                logger.info("HomeOptimizeExpController hideHomeTabMiniVersion: 0 self version 1015319 versionLegal:true")
                true
            } else {
                null
            }
        }
    }

    init {
        logger.info("init HomeOptimizeExpController expInfoCallback")
    }
}

package com.brilatia.aegon.app.newcard.impl

import logging.LogChannel

/**
 * Holds its LocalServiceEnterAdapter and logs under the LocalServiceEnterCardLog channel.
 */
class LocalServiceEnterCardHelper constructor(
    val adapter: LocalServiceEnterAdapter
) {
    companion object{
        private val log = LogChannel("LocalServiceEnterCardLog")

    }

}

/*
 * Exception whose message starts null and can be reassigned only inside this class.
 */
package com.brilatia.components.clientchannel

class ChannelException : Exception() {
    override var message: String? = null
        private set
}

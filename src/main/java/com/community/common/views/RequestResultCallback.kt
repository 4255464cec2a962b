package com.community.common.views

import components.NetResponse

/**
 * Logs an error through the owner's logger when the named request does not succeed.
 */
class RequestResultCallback(
    val owner: ItemClickHandler,
    val requestName: String
) : (NetResponse<Any>) -> Unit {
    /**
     * Only a failed response is logged; on success nothing is written to the logger.
     */
    override fun invoke(response: NetResponse<Any>) {
        if (response.isSuccessful) {
            owner.logger
        } else {
            owner.logger.error("request $requestName failed.")
        }
    }
}

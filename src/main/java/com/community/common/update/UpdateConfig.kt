/*
 * Optional update inputs: a string map and a popup config, both read by UpdateManager.
 */
package com.community.common.update

class UpdateConfig(val crabShell: Map<String, String>? = null,
                   val popup: UpdatePopupConfig? = null) {
}

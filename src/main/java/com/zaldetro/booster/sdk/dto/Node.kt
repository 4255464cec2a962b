/*
 * Holds one node entry: delay_ms, exit_node_id, ip and name, all required and non-null.
 */
package com.zaldetro.booster.sdk.dto

data class Node(val delay_ms: Int, val exit_node_id: String, val ip: String, val name: String)

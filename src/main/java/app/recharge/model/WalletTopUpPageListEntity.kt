/*
 * One page of top-up list rows with its page index and hasPage flag.
 */
package app.recharge.model

data class WalletTopUpPageListEntity(val pager: Int, val data: List<WalletTopUpPageListItemEntity>, val hasPage: Boolean)

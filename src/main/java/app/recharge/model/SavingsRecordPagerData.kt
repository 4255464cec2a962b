/*
 * One page of savings records with its page index and hasPage flag.
 */
package app.recharge.model

data class SavingsRecordPagerData(val pager: Int, val data: List<SavingsRecordItemEntity>, val hasPage: Boolean)

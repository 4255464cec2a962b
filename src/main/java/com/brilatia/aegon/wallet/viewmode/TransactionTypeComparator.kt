/*
 * Orders transaction infos by transactionType through ComparatorUtils; the list loader uses it to
 * sort the filter types it posts.
 */
package com.brilatia.aegon.wallet.viewmode

import com.community.main.me.ComparatorUtils
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.TransactionInfo

class TransactionTypeComparator : Comparator<TransactionInfo> {
    override fun compare(o1: TransactionInfo, o2: TransactionInfo): Int {
        return ComparatorUtils.compare(o1.transactionType, o2.transactionType)
    }
}

/*
 * Holds the current welfare entry info, the listeners that DispatchEntryInfoCoroutine notifies
 * with it, and the badge check that depends on it. updateEntryInfo sends the entry-info request
 * from a GlobalScope coroutine.
 */
package com.brilatia.aegon.utils.welfare

import android.content.Context
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GameStoreEnterInfo
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetWelfareEnterInfoReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetWelfareEnterInfoRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.WelfareEnterInfo
import components.HttpClient2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch


object WelfareUtil {
    var enterInfo: WelfareEnterInfo? = null
    var gameStoreEnterInfo: GameStoreEnterInfo? = null
    /**
     * Created on first access. As a HashSet, it keeps one copy of a repeated listener and notifies
     * in no fixed order.
     */
    val listeners by lazy { hashSetOf<EntryInfoListener>() }

    /**
     * Returns false when jumpUrl is null or empty. Otherwise it returns true until
     * "entryBadgeShown" is true in welfare_pref, a key that nothing in this object writes.
     */
    fun shouldShowEntryBadge(context: Context): Boolean {
        if (enterInfo?.jumpUrl.isNullOrEmpty()) return false
        val sp = context.getSharedPreferences("welfare_pref", Context.MODE_PRIVATE)
        return !sp.getBoolean("entryBadgeShown", false)
    }

    fun updateEntryInfo() {
        GlobalScope.launch {
            val request = GetWelfareEnterInfoReq()
            HttpClient2.RequestBuilder()
                .apply {
                    tag = "get_welfare_enter_info"
                    body = request
                    onResponse(GetWelfareEnterInfoRsp::class.java, WelfareEnterInfoHandler())
                    onFailure(EnterInfoErrorLogger())
                }.execute()
        }
    }

    interface EntryInfoListener {
        fun onEntryInfoChanged(entryInfo: WelfareEnterInfo?)
    }
}

package headline

import com.brilatia.proto.nano.CmsResponseProtos

/** Whether a CMS item carries the event info (eventInfoV2 of its open config) that page opens are logged with. */
object CmsEventChecker {

    @JvmStatic
    fun isEventInfoEmpty(item: CmsResponseProtos.CmsItemList?): Boolean {
        val eventInfo = item?.openConfig?.eventInfoV2
        return eventInfo == null || eventInfo.isEmpty()
    }
}

/*
 * Builds a `UserInfoBean` from a `UserInfo` proto and sends it through a `Parcel`. The checks show
 * that profile fields, developer details and follow state survive the round trip, and that an
 * unset follow state stays unset.
 */
package com.brilatia.aegon.person.model

import android.os.Parcel
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.proto.nano.DeveloperInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoBeanTest {

    /**
     * The position is reset to 0 after writing so `CREATOR` reads from the start; the parcel is
     * recycled only after the bean has been read back.
     */
    private fun throughParcel(bean: UserInfoBean): UserInfoBean {
        val parcel = Parcel.obtain()
        bean.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return UserInfoBean.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun userOpenedFromACommentCarriesProfileAndFollowStateToTheUserPage() {
        val info = UserInfoProtos.UserInfo().apply {
            id = "u-42"
            nickName = "Mira"
            fansCount = 12
            isFocus = true
            isFocusOnEachOther = true
            isDeveloper = true
            developerInfo = DeveloperInfoProtos.DeveloperInfo().apply { name = "Studio M" }
        }
        val bean = throughParcel(UserInfoBean.fromUserInfo(info))
        assertEquals("u-42", bean.userId)
        assertEquals("Mira", bean.nickName)
        assertEquals(12, bean.fansCount)
        // mutual follow wins over a plain follow
        assertEquals(FollowState.FollowEach, bean.focusStatus)
        assertTrue(bean.isDeveloperUser)
        assertEquals("Studio M", bean.developerName)
    }

    @Test
    fun unknownFollowStateStaysUnknownAfterParcelling() {
        val bean = UserInfoBean()
        // A fresh bean has no follow state; the parcel must keep that absence apart from every
        // `FollowState` value, so it reads back as null.
        assertNull(throughParcel(bean).focusStatus)
    }
}

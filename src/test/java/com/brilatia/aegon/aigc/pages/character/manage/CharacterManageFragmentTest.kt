/*
 * Checks the characters tab of my works against a loopback server. It covers listing the user's
 * roles from aigc_query_roles into both the adapter and AIGCManager, deleting one through the
 * confirm dialog, renaming one on its edit page, and drawing a generating character's shimmer
 * inside its rounded picture. openCharactersTab is the shared entry each test calls first. It
 * opens the tab, waits for the expected number of characters and lays out the list so its rows
 * exist. The default HTTP config and AIGCManager's roles are restored after each test.
 */
package com.brilatia.aegon.aigc.pages.character.manage

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelRoleReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelRoleRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryRolesRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleRsp
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import android.widget.EditText
import android.os.Looper
import org.robolectric.shadows.ShadowToast
import com.zendedex.community.R
import components.HttpClient2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CharacterManageFragmentTest {
    /**
     * Captured when the test instance is built, before openCharactersTab sets AppRequestConfig.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
        AIGCManager.instance.roles.clear()
    }

    /**
     * Every listed role gets status 2; the shimmer test overrides its one role to status 0.
     */
    private fun role(id: Long, name: String) = Role().apply { this.id = id; this.name = name; status = 2 }

    /**
     * Opens my works on its characters tab, as a finished character's pop-up does
     * (AigcJumpUtils.navigateForPopup), and lays out its list once [count] characters are in it.
     */
    private fun openCharactersTab(api: LoopbackApi, count: Int): CharacterManageFragment {
        HttpClient2.defaultConfig = AppRequestConfig()
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.navigateToFragment(app, R.id.myArtWorkFragment,
            MyWorksMainFragment.Args.createArgs(MyWorksMainFragment.TabType.CharacterManage), null, null, false)
        val activity = Robolectric.buildActivity(
            CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity
        ).setup().get()
        val works = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.single { it is MyWorksMainFragment } as MyWorksMainFragment
        // currentFragment may not yet be the characters page when setup returns, so the test waits
        // until it is before casting.
        api.waitUntil { works.currentFragment is CharacterManageFragment }
        val characters = works.currentFragment as CharacterManageFragment
        // Waiting for count rows means the roles reply has reached the adapter.
        api.waitUntil { characters.adapter.data.size == count }
        val list = characters.recyclerView!!.recyclerView!!
        // Measure and layout at 1080x1920 bind the rows so findViewHolderForAdapterPosition
        // returns them instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return characters
    }

    @Test
    fun theUsersCharactersAreListedAndADeletedOneLeavesTheList() {
        LoopbackApi(mapOf(
            "aigc_query_roles" to { _: ByteArray ->
                QueryRolesRsp().apply { role = arrayOf(role(7, "Me"), role(8, "Me at the beach")); roleLimit = 6 }
            },
            "aigc_del_role" to { _: ByteArray -> DelRoleRsp() },
        )).use { api ->
            val characters = openCharactersTab(api, 2)
            assertEquals(listOf(7L, 8L), characters.adapter.data.map { it.id })
            // AIGCManager's roles hold the same ids in the same order, since the reply is stored
            // there as well.
            assertEquals(listOf(7L, 8L), AIGCManager.instance.roles.map { it.id })

            val list = characters.recyclerView!!.recyclerView!!
            val second = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Me at the beach", second.findViewById<TextView>(R.id.character_name_tv).text.toString())
            // The second row, id 8, is deleted through the dialog's positive button, so only id 7
            // should remain.
            second.findViewById<View>(R.id.delete_iv).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            api.waitUntil { characters.adapter.data.size == 1 }

            // roleId is a repeated field, hence toList; it must hold only 8.
            assertEquals(listOf(8L), api.requests("aigc_del_role") { DelRoleReq() }.single().roleId.toList())
            assertEquals(listOf(7L), characters.adapter.data.map { it.id })
        }
    }

    @Test
    fun aCharacterRenamedOnItsEditPageIsSentWithItsIdAndThePageGoesBackToTheList() {
        LoopbackApi(mapOf(
            "aigc_query_roles" to { _: ByteArray ->
                QueryRolesRsp().apply { role = arrayOf(role(7, "Me")); roleLimit = 6 }
            },
            "aigc_update_role" to { _: ByteArray -> UpdateRoleRsp() },
        )).use { api ->
            val characters = openCharactersTab(api, 1)
            val activity = characters.requireActivity()
            // The nav host is kept before editing so the test can read which page it shows after
            // the save.
            val host = activity.supportFragmentManager.primaryNavigationFragment!!
            val list = characters.recyclerView!!.recyclerView!!

            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.edit_iv).performClick()
            // Idling runs the navigation to the edit page.
            shadowOf(Looper.getMainLooper()).idle()
            val edit = host.childFragmentManager.primaryNavigationFragment as AigcCharacterEditFragment
            val name = edit.requireView().findViewById<EditText>(R.id.character_name_et)
            val save = edit.requireView().findViewById<View>(R.id.save_modify_btn)
            // the unchanged name can't be saved
            assertEquals("Me", name.text.toString())
            assertEquals(false, save.isEnabled)
            name.setText("Me in armour")
            // The counter shows the typed length over a limit of 15: "Me in armour" is 12
            // characters.
            assertEquals("12/15", edit.requireView().findViewById<TextView>(R.id.character_name_count_tv).text.toString())
            save.performClick()
            // Saving sends the update and then leaves the edit page, so waiting for it to leave
            // covers the server round trip.
            api.waitUntil { host.childFragmentManager.primaryNavigationFragment !is AigcCharacterEditFragment }

            val sent = api.requests("aigc_update_role") { UpdateRoleReq() }.single()
            assertEquals(7L, sent.roleId)
            assertEquals("Me in armour", sent.name)
            assertEquals(activity.getString(R.string.aigc_save_picture_succeed), ShadowToast.getTextOfLatestToast())
            // Back on my works, the page that holds the characters tab.
            assertEquals(true, host.childFragmentManager.primaryNavigationFragment is MyWorksMainFragment)
        }
    }

    /**
     * Native graphics mode makes draw produce real pixels, so the corner pixel's alpha can be
     * read.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aGeneratingCharactersShimmerStaysInsideItsRoundedPicture() {
        LoopbackApi(mapOf(
            "aigc_query_roles" to { _: ByteArray ->
                QueryRolesRsp().apply { role = arrayOf(role(7, "Me").apply { status = 0 }); roleLimit = 6 }
            },
        )).use { api ->
            val list = openCharactersTab(api, 1).recyclerView!!.recyclerView!!
            val avatar = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.character_avatar_iv)

            // through one whole sweep of the highlight band (its frames coming as the clock goes on), the
            // corner outside the rounded picture stays clear
            ShadowChoreographer.setPaused(true)
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val picture = Bitmap.createBitmap(avatar.width, avatar.height, Bitmap.Config.ARGB_8888)
                avatar.draw(Canvas(picture))
                // Pixel (0,0) lies in the corner cut off by the rounding, so any alpha there means
                // the shimmer drew outside the picture.
                assertEquals(0, Color.alpha(picture.getPixel(0, 0)))
            }
        }
    }
}

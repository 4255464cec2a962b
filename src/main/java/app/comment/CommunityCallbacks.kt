/*
 * Implements three unrelated callback roles on one object, casting the owner to whatever type each
 * role needs. As a Consumer, it hands each incoming Disposable to a Releasable owner so that
 * subscription is kept with it. As a Function, it drops CMS entries whose user already appears in
 * a SearchUserPresenter's user list and returns the rest wrapped in an Observable. As a toolbar
 * menu listener, it reports a click event for a CommunityMainActivity owner and then opens either
 * contact-us or settings. Each instance works only in the role that matches its owner's real type;
 * the other roles throw ClassCastException.
 */
package app.comment

import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.cms.CmsItemEntity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.brilatia.aegon.app.client.OpenPageLauncher
import com.brilatia.aegon.person.presenter.SearchUserPresenter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.community.main.CommunityMainActivity
import io.reactivex.disposables.Disposable
import com.brilatia.aegon.main.base.Releasable
import io.reactivex.Observable
import java.util.HashMap

/**
 * The app's callbacks that R8 merged into one class. The Fresco animated-WebP decoder and the
 * AppMetrica activation callback merged in with them are run by the served libraries' own copies.
 */
class CommunityCallbacks(private val owner: Any) :
    Consumer<Any?>,
    Function<Any?, Any?>,
    Toolbar.OnMenuItemClickListener {

    override fun accept(o: Any?) {
        val event = o as Disposable
        (owner as Releasable<*>).addDisposable(event)
    }

    /**
     * Keeps each incoming entry whose first item's user id matches no first-item user id in the
     * presenter's userList. For example, incoming ids [7, 9] checked against existing [9] keep
     * only the entry for 7. Kept entries stay in their original order, and duplicates inside the
     * incoming list itself are not removed.
     */
    override fun apply(cmsItemEntityList: Any): Any {
        val owner = owner as SearchUserPresenter
        val result = cmsItemEntityList as List<CmsItemEntity>
        val uniqueItems: MutableList<CmsItemEntity> = java.util.ArrayList()
        loop@ for (entry in result) {
            // get(0) throws on an empty itemList. A null userInfo never matches anything, so an
            // entry without one is always kept.
            val userInfo = entry.cmsList?.itemList?.get(0)?.userInfo
            // The list is read again for every entry. When it is null there is nothing to compare
            // against, so every entry is kept.
            val userList = owner.userList as ArrayList<CmsItemEntity>?
            if (userList != null) {
                for (b in userList) {
                    val itemList = b.cmsList?.itemList
                    if (itemList != null) {
                        val otherUserInfo = itemList[0].userInfo
                        if (otherUserInfo != null && userInfo != null && TextUtils.equals(otherUserInfo.id, userInfo.id)) {
                            // A match jumps to the next incoming entry, so the current entry is
                            // never added.
                            continue@loop
                        }
                    }
                }
            }
            uniqueItems.add(entry)
        }
        // Returns an Observable of the filtered list rather than the list itself.
        return Observable.just(uniqueItems)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        CommunityMainActivity.discoverTabRequested
        val communityMainActivity = owner as CommunityMainActivity
        // Menu items are matched by identity against the activity's cached items. Each branch
        // reports a "clck" event with the same eid and report_element before it navigates.
        if (menuItem === communityMainActivity.customerServiceMenuItem.value) {
            val data: HashMap<String, Any> = hashMapOf()
            data.put("eid", "customer_service")
            data.put("report_element", "customer_service")
            DatongTracker.reportEvent("clck", data)
            OpenPageLauncher.openContactUs(communityMainActivity)
        } else if (menuItem === communityMainActivity.settingsMenuItem.value) {
            val data: HashMap<String, Any> = hashMapOf()
            data.put("eid", "set_button")
            data.put("report_element", "set_button")
            DatongTracker.reportEvent("clck", data)
            AppNavigator.openSettings(communityMainActivity)
        }
        // Returns false in every case, so the click is never reported as consumed.
        return false
    }
}

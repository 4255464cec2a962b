/*
 * Builds the navigation graph in code instead of inflating it. A NavHostFragment goes into a
 * FrameLayout made here, and every DESTINATIONS entry becomes a fragment destination. The intent's
 * id then picks the start destination. The graph is set on each onCreate, and the intent's "args"
 * bundle becomes the start destination's arguments.
 */
package com.brilatia.aegon.main.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R

/**
 * Hosts the screens of the navigation graph (the AIGC pages) in one NavHostFragment
 * (R.id.fragment_container). AppNavigator.navigateToFragment starts it with the destination id
 * ("navFragmentId") and that screen's arguments ("args"); navigations inside it then go through
 * getNavController(). An id that is not in the graph closes the activity again.
 */
class CommonFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
        // After recreation the fragment manager has already restored the host, so a second one is
        // added only when none exists.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val host = NavHostFragment()
            // commitNow attaches the host at once. getNavController below looks it up right away
            // and casts the result, which would fail on a host that is not yet attached.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        // The extra defaults to 0, which no generated resource id takes, so a missing extra ends
        // in finish().
        val start = intent.getIntExtra("navFragmentId", 0)
        val controller = getNavController()
        val provider = controller.navigatorProvider
        // The navigators come from the host's own provider, so the destinations are shown by this
        // host's FragmentNavigator.
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        for ((id, className) in DESTINATIONS) {
            val destination = FragmentNavigator.Destination(fragmentNavigator)
            destination.id = id
            // Only the class name is stored; the fragment is created from it when the destination
            // is shown.
            destination.className = className
            graph.addDestination(destination)
        }
        if (graph.findNode(start) == null) {
            finish()
            return
        }
        // The start destination has to be in place before setGraph, which navigates to it at once.
        graph.startDestination = start
        controller.setGraph(graph, intent.getBundleExtra("args"))
    }

    /**
     * This works only after onCreate has put the host in place; before that the cast fails.
     */
    fun getNavController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

    companion object {
        /** The graph: destination id (what callers navigate to) -> fragment class. */
        @JvmField
        val DESTINATIONS: Map<Int, String> = mapOf(
            R.id.characterCreateFragment to "com.brilatia.aegon.aigc.pages.character.create.CharacterCreateFragment",
            R.id.myArtWorkFragment to "com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment",
            R.id.aigcMainFragment to "com.brilatia.aegon.pages.AIGCMainFragment",
            R.id.NewTemplateFragment to "com.brilatia.aegon.aigc.pages.character.template.NewTemplateFragment",
            R.id.aigcCharacterEditFragment to "com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment",
            R.id.aigcSettingFragment to "com.brilatia.aegon.aigc.pages.character.setting.AIGCSettingFragment",
        )
    }
}

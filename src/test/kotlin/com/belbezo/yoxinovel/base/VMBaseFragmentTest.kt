/*
 * Checks under Robolectric how VMBaseFragment drives a page: its hooks run once and in order,
 * toolbar menu clicks reach the page, a coroutine started for one view is cancelled when a new
 * view replaces it, and a page that never got a view can still be removed. PageFragment appends a
 * tag to calls from each hook, so the assertions compare exact sequences. HostActivity supplies
 * the container android.R.id.content.
 */
package com.belbezo.yoxinovel.base

import android.app.Application
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import com.belbezo.yoxinovel.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An empty AndroidViewModel. Its simple class name appears in calls, which shows that viewModel
 * resolved to this type argument.
 */
class PageModel(app: Application) : AndroidViewModel(app)

class PageFragment : VMBaseFragment<PageModel>(R.layout.view_loading) {
    /**
     * Hook log in call order. The first test compares it entry by entry.
     */
    val calls = ArrayList<String>()
    lateinit var toolbar: Toolbar

    override fun observeEvents() { calls += "observeEvents" }

    override fun onViewCreated(view: View) {
        calls += "onViewCreated:" + viewModel.javaClass.simpleName
        // The toolbar is built and passed to setupToolbar inside onViewCreated, so the menu exists
        // only once the view does. The test reaches it through this field.
        toolbar = Toolbar(requireContext())
        setupToolbar(toolbar)
    }

    /**
     * Item id 7 is the one the first test fires through the toolbar menu.
     */
    override fun onCreateOptionsMenu(menu: Menu) { menu.add(0, 7, 0, "Search") }

    override fun onCompatOptionsItemSelected(item: MenuItem) { calls += "selected:${item.itemId}" }
}

@RunWith(RobolectricTestRunner::class)
class VMBaseFragmentTest {

    @Test
    fun pageHooksRunOnceAndToolbarMenuClicksReachThePage() {
        // setup takes the host through create, start and resume. commitNow adds the page
        // synchronously, so every hook has run before the toolbar is touched.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val page = PageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Fires item 7 through the toolbar's own menu. The entry selected:7 appears only if
        // setupToolbar connected that menu to onCompatOptionsItemSelected.
        page.toolbar.menu.performIdentifierAction(7, 0)
        assertEquals(listOf("observeEvents", "onViewCreated:PageModel", "selected:7"), page.calls)
    }

    @Test
    fun aNewViewEndsTheWorkOfTheOldOneAndAPageWithoutAViewCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val page = PageFragment()
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        // Launched on the page itself as a CoroutineScope. The endless delay means only
        // cancellation can end this job.
        val work = page.launch { delay(Long.MAX_VALUE) }
        // Detach destroys the view and attach creates a new one. The job must be cancelled by the
        // time the new view exists.
        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()
        assertTrue(work.isCancelled)

        val unseen = PageFragment()
        // The CREATED limit stops the page before any view is made, so the remove runs teardown
        // for a page that never had one.
        fragments.beginTransaction().add(android.R.id.content, unseen).setMaxLifecycle(unseen, Lifecycle.State.CREATED).commitNow()
        fragments.beginTransaction().remove(unseen).commitNow()
        assertEquals(false, unseen.isAdded)
    }
}

/*
 * Covers the store page and its male and female home lists, served by the book server replacement
 * that launchMain starts. The male helper waits until the list holds more than its head row. tap
 * clicks a view in a row and returns the intent it started, failing if none was started. Other
 * cases check the retry on the error row, the bundled home data read through the private
 * loadAssets, and the pick page hosted alone in HostActivity.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import android.view.ViewGroup
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.HostActivity
import com.belbezo.yoxinovel.data.model.RecommendEntity
import com.belbezo.yoxinovel.data.model.TypeEntity
import com.belbezo.yoxinovel.ui.MainActivity
import com.belbezo.yoxinovel.ui.closeMainScreens
import com.belbezo.yoxinovel.ui.idleUntil
import com.belbezo.yoxinovel.ui.launchMain
import com.belbezo.yoxinovel.ui.main.mail.MailFragment
import com.belbezo.yoxinovel.ui.main.mail.MailViewModel
import com.belbezo.yoxinovel.ui.nextStarted
import com.belbezo.yoxinovel.ui.page
import com.belbezo.yoxinovel.ui.row
import bookserver.BookServer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {

    @After
    fun close() = closeMainScreens()

    /**
     * Pager item 1 of the main screen is the store page.
     */
    private fun store(): MainActivity = launchMain().also { it.binding.viewPagerMain.currentItem = 1 }

    /**
     * More than one item means the head row plus at least one section has loaded.
     */
    private fun MainActivity.male() = page<MaleFragment>().also { m -> idleUntil("male home") { m.adapter.data.size > 1 } }

    private fun MainActivity.tap(row: View, id: Int) = row.findViewById<View>(id).performClick().let { nextStarted()!! }

    @Test
    fun storeShowsMaleAndFemalePagesWithHomeSections() {
        val a = store()
        val tabs = a.page<StoreFragment>().requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Male", "Female"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Item 0 is the head row, of type TypeEntity.
        assertTrue(a.male().adapter.data[0] is TypeEntity)
        val female = a.page<FemaleFragment>()
        idleUntil("female home") { female.adapter.data.size > 1 }
        assertTrue(female.adapter.data[0] is TypeEntity)
    }

    @Test
    fun headButtonsOpenTheListScreens() {
        val a = store()
        // The same head row serves all three taps, and each tap consumes its own started intent.
        val maleHead = a.male().binding.recyclerView.row(0)
        assertEquals("com.belbezo.yoxinovel.ui.channel.ChannelActivity", a.tap(maleHead, R.id.tv_channel).component!!.className)
        assertEquals("com.belbezo.yoxinovel.ui.rank.RankActivity", a.tap(maleHead, R.id.tv_rank).component!!.className)
        assertEquals("com.belbezo.yoxinovel.ui.end.EndActivity", a.tap(maleHead, R.id.tv_end).component!!.className)
        val female = a.page<FemaleFragment>()
        idleUntil("female home") { female.adapter.data.size > 1 }
        val daily = a.tap(female.binding.recyclerView.row(0), R.id.tv_daily)
        assertEquals("com.belbezo.yoxinovel.ui.daily.DailyActivity", daily.component!!.className)
        // The daily screen gets the gender of the list it was opened from.
        assertEquals("female", daily.getStringExtra("genderType"))
    }

    @Test
    fun aRecommendedBookOpensItsDetails() {
        val a = store()
        val male = a.male()
        val index = male.adapter.data.indexOfFirst { it is RecommendEntity }
        // The row is off screen until scrolled to, and a view holder must be bound before the row
        // can be read.
        male.binding.recyclerView.scrollToPosition(index)
        val books = male.binding.recyclerView.row(index).findViewById<ViewGroup>(R.id.ll_books)
        books.getChildAt(0).performClick()
        val info = a.nextStarted()!!
        assertEquals("com.belbezo.yoxinovel.ui.info.BookInfoActivity", info.component!!.className)
        // The first child of the books strip opens the first recommendRanks entry.
        assertEquals((male.adapter.data[index] as RecommendEntity).recommendRanks[0].bid, info.getStringExtra("bookId"))
    }

    @Test
    fun errorRowRetriesTheLoad() {
        val male = store().male()
        // Set before observing: observeForever delivers the current value at once, so the list
        // starts with 4 and then records 2 and 3 from the retry.
        male.viewModel.loadingState.value = 4
        val states = mutableListOf<Int>()
        male.viewModel.loadingState.observeForever { states += it }
        // The first child of the empty layout is the retry target.
        male.adapter.emptyLayout!!.getChildAt(0).performClick()
        idleUntil("loaded again") { states.last() == 3 }
        assertEquals(listOf(4, 2, 3), states)
    }

    @Test
    fun bundledHomeDataStandsInWhenTheServerFails() {
        for (gender in listOf("male", "female")) {
            val model = MailViewModel(App.instance)
            // loadAssets is private, so it is called by reflection. Passing gender as the message
            // names the failing case.
            MailViewModel::class.java.getDeclaredMethod("loadAssets", String::class.java).apply { isAccessible = true }
                .invoke(model, gender)
            assertTrue(gender, model.mailData.value!!.bAllPart.isNotEmpty())
        }
    }

    @Test
    fun malePickPageListsTheHomeAndSearches() {
        // This test bypasses launchMain, so it starts the server itself.
        BookServer.start()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val pick = MailFragment()
        // commitNow attaches the fragment before polling starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pick).commitNow()
        idleUntil("pick list") { pick.adapter.data.size > 1 }
        assertTrue(pick.adapter.data[0] is TypeEntity)
        pick.binding.titleBar.toolbar.menu.performIdentifierAction(R.id.search, 0)
        assertEquals("com.belbezo.yoxinovel.ui.search.SearchActivity", shadowOf(host).nextStartedActivity.component!!.className)
    }
}

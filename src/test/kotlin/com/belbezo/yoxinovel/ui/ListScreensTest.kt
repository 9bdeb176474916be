/*
 * Checks the completed-books, ranking and daily-picks screens against the book server, waiting on
 * adapter rows rather than on state codes. The ranking test also covers switching types and
 * resetting the page, appending with load-more, moving the check mark, and recreating the activity
 * from the same intent.
 */
package com.belbezo.yoxinovel.ui

import android.view.View
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.daily.DailyActivity
import com.belbezo.yoxinovel.ui.end.EndActivity
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.rank.RankActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    @Test
    fun completedBooksListTheGendersFinishedBooksAndOpenOne() {
        val activity = launch(EndActivity::class.java, "genderType" to "male").get()
        // The rows show once the list is set; a fast answer may reach the state observer only as its last state.
        idleUntil("completed books") { activity.adapter.data.isNotEmpty() }
        // The six books appear in the order the server sends them. Tapping row 1 opens
        // BookInfoActivity with that book's id.
        assertEquals(listOf("超级兵王", "山海剑歌", "至尊修罗", "医界圣手", "霓虹街的修表匠", "雷雨之后"), activity.adapter.data.map { it.title })

        activity.binding.recyclerView.row(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookInfoActivity::class.java.name, next.component!!.className)
        assertEquals("lieying_500201", next.getStringExtra("bookId"))
    }

    @Test
    fun rankShowsTheTypesOfTheGenderAndTheBooksOfTheTappedType() {
        // rankType 1 selects the first of the gender's four ranking types.
        val controller = launch(RankActivity::class.java, "genderType" to "male", "rankType" to 1)
        var activity = controller.get()
        idleUntil("types and books") { activity.typeAdapter.data.isNotEmpty() && activity.adapter.data.isNotEmpty() }
        assertEquals(listOf("人气榜", "字数榜", "好评榜", "新书榜"), activity.typeAdapter.data.map { it.name })
        assertEquals("超级兵王", activity.adapter.data[0].title)
        assertEquals("山海剑歌", activity.adapter.data[1].title)

        // Paged ahead on the first type: the tapped type starts again at its first page.
        activity.viewModel.page = 3
        // The page was forced to 3 beforehand. Tapping row 1 switches to rankType 2, checks it and
        // starts again at page 1, so one load-more later the page reads 2.
        activity.binding.topList.row(1).performClick()
        idleUntil("books by words") { activity.adapter.data.getOrNull(1)?.title == "至尊修罗" }
        assertEquals(2, activity.viewModel.rankType)
        assertTrue(activity.typeAdapter.data[1].check)
        // Loading more keeps the rows shown and adds the next page (empty here) after them.
        val shown = activity.adapter.data.toList()
        // mList is replaced on every load, so a change of identity shows the next page arrived
        // even though it is empty.
        val firstPage = activity.viewModel.mList
        activity.adapter.loadMoreModule.loadMoreToLoading()
        idleUntil("the next page") { activity.viewModel.mList !== firstPage }
        assertEquals(2, activity.viewModel.page)
        // An empty next page leaves the rows already shown untouched.
        assertEquals(shown, activity.adapter.data)
        // Tapping a third type must redraw the previous type's row with its selection mark gone.
        activity.binding.topList.row(2).performClick()
        idleUntil("the earlier type redrawn unchecked") {
            activity.binding.topList.row(1).findViewById<View>(R.id.iv_selected).visibility == View.GONE
        }

        // Recreating rebuilds the activity from the same intent, and the four types load again.
        activity = controller.recreate().get()
        idleUntil("types again") { activity.typeAdapter.data.isNotEmpty() }
        assertEquals(4, activity.typeAdapter.data.size)
    }

    @Test
    fun dailyPicksListTheGendersPopularBooks() {
        val activity = launch(DailyActivity::class.java, "genderType" to "female").get()
        idleUntil("daily books") { activity.adapter.data.isNotEmpty() }
        assertEquals(
            listOf("长安月下", "总裁的咖啡师", "晚风里的花店", "一胎双宝：总裁大人请温柔", "先婚后爱，楚少慢慢来", "绣楼春深"),
            activity.adapter.data.map { it.title }.take(6)
        )
        // The visible text of the first row includes that book's bBookName.
        assertTrue(texts(activity.binding.recyclerView.row(0)).contains(activity.adapter.data[0].bBookName))
    }
}

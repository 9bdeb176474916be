/*
 * Exercises the channel grid and one channel's paged book list against the book server, reading
 * integer state codes from the view models' LiveData. ChannelStateHandler and
 * BookListLoadMoreListener are built directly with the activity, so the tests can push states and
 * page loads themselves. This shows how each code maps to the empty view and to the adapter's
 * load-more status.
 */
package com.belbezo.yoxinovel.ui

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.data.model.AllType
import com.belbezo.yoxinovel.databinding.ActivityChannelBinding
import com.belbezo.yoxinovel.databinding.ActivityChannelInfoBinding
import com.belbezo.yoxinovel.ui.channel.BookListLoadMoreListener
import com.belbezo.yoxinovel.ui.channel.ChannelActivity
import com.belbezo.yoxinovel.ui.channel.ChannelInfoActivity
import com.belbezo.yoxinovel.ui.channel.ChannelInfoViewModel
import com.belbezo.yoxinovel.ui.channel.ChannelStateHandler
import com.belbezo.yoxinovel.ui.channel.ChannelViewModel
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelScreensTest {

    @Test
    fun channelGridShowsTheGendersChannelsOpensOneAndItsRetryRowReloads() {
        val activity = launch(ChannelActivity::class.java, "genderType" to "female").get()
        val model = ViewModelProvider(activity)[ChannelViewModel::class.java]
        // The wait is on both state 3 and non-empty rows, because rows alone could be seen before
        // the state is set.
        idleUntil("channels") { activity.adapter.data.isNotEmpty() && model.stateLiveData.value == 3 }
        // Each row wraps its AllType in obj, so the name is read through a cast.
        assertEquals(listOf("婚恋", "古言", "总裁"), activity.adapter.data.map { (it.obj as AllType).name })

        (activity.binding as ActivityChannelBinding).recyclerView.row(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChannelInfoActivity::class.java.name, next.component!!.className)
        // Row 1, "古言", passes three extras to ChannelInfoActivity: the gender from the launch
        // intent, its site and its name.
        assertEquals(listOf("female", "lieying", "古言"), listOf("channelGender", "channelSite", "channelName").map { next.getStringExtra(it) })

        // Setting state 4 by hand clears the rows and shows the empty layout, whose first child is
        // the retry view.
        model.stateLiveData.value = 4
        assertTrue(activity.adapter.data.isEmpty())
        activity.adapter.emptyLayout!!.getChildAt(0).performClick()
        idleUntil("reloaded channels") { activity.adapter.data.size == 3 && model.stateLiveData.value == 3 }
        // After the reload the adapter stops using its empty view.
        assertTrue(!activity.adapter.isUseEmpty)
    }

    @Test
    fun channelBooksLoadTheFirstPageThenReachTheEnd() {
        val activity = launch(
            ChannelInfoActivity::class.java,
            "channelGender" to "male", "channelSite" to "cread", "channelName" to "都市"
        ).get()
        val model = ViewModelProvider(activity)[ChannelInfoViewModel::class.java]
        val states = mutableListOf<Int>()
        // observeForever records every posted state in order, so the sequence of codes can be
        // checked afterwards.
        model.stateData.observeForever { states += it }
        idleUntil("first page") { activity.adapter.data.isNotEmpty() }
        assertEquals(listOf("超级兵王", "霓虹街的修表匠", "夜班司机", "医界圣手").sorted(), activity.adapter.data.map { it.title }.sorted())
        // The first recorded state may be 2 or 3, because the observer attaches after the first
        // load has already started.
        assertTrue(states.first() == 2 || states.first() == 3)

        val page = model.page
        // The listener asks for the next page. The page counter advances and states 5, 6 and 8 are
        // posted, yet the rows stay at four and load-more ends.
        BookListLoadMoreListener(activity, 0).onLoadMore()
        idleUntil("next page") { model.page > page && states.last() == 8 }
        assertTrue(states.containsAll(listOf(5, 6, 8)))
        assertEquals(4, activity.adapter.data.size)
        assertEquals(LoadMoreStatus.End, activity.adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun pagingStatesDriveTheLoadMoreRowAndAFailureRetries() {
        val activity = launch(
            ChannelInfoActivity::class.java,
            "channelGender" to "female", "channelSite" to "cread", "channelName" to "婚恋"
        ).get()
        // This channel's first page holds seven books.
        idleUntil("first page") { activity.adapter.data.size == 7 }
        val handler = ChannelStateHandler(activity)
        val module = activity.adapter.loadMoreModule
        // Each code maps to one load-more status: 5 to Loading, 7 to Fail and 6 to Complete.
        handler(5)
        assertEquals(LoadMoreStatus.Loading, module.loadMoreStatus)
        handler(7)
        assertEquals(LoadMoreStatus.Fail, module.loadMoreStatus)
        handler(6)
        assertEquals(LoadMoreStatus.Complete, module.loadMoreStatus)

        // State 4 clears the rows and shows the error view inside the empty layout.
        handler(4)
        assertTrue(activity.adapter.data.isEmpty())
        val errorView = activity.adapter.emptyLayout!!.getChildAt(0)
        // The looper is idled so that the error view is attached before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        errorView.performClick()
        idleUntil("reloaded page") { activity.adapter.data.size == 7 }
        // A successful reload fills the seven rows again and shows the list.
        assertTrue((activity.binding as ActivityChannelInfoBinding).recyclerView.isShown)
    }
}

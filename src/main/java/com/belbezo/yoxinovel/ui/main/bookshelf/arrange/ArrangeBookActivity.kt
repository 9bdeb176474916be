/*
 * Shows the books returned by the book DAO's getAllBooks in a list where each one can be deleted
 * after a confirmation. initData sets up the list, loads the books into the view model's LiveData
 * and observes it, so each new value is sorted by the saved shelf sort mode and passed to the
 * adapter. deleteBook is called by the adapter; it deletes the book, reloads the list into that
 * same LiveData, which fires the observer again, and posts to the "upBookToc" event channel.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf.arrange

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import alert.Alerts
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.databinding.ActivityArrangeBookBinding
import com.belbezo.yoxinovel.ui.widget.TitleBar
import com.belbezo.yoxinovel.ui.widget.VerticalDivider
import theme.ATH
import helper.AppContextProvider
import util.ResultUtils

class ArrangeBookActivity : VMBaseActivity<ActivityArrangeBookBinding, ArrangeBookViewModel>(), ArrangeCallback {

    lateinit var adapter: ArrangeBookAdapter

    override val viewModel: ArrangeBookViewModel
        get() = ResultUtils.getViewModel(this, ArrangeBookViewModel::class.java)

    /**
     * Checks the required child views in order, with id tracking the view being checked so the
     * exception names the missing one. For example, if recycler_view is found but title_bar is
     * not, the message names title_bar. The title bar is only checked, not kept in the binding.
     */
    override fun getViewBinding(): ActivityArrangeBookBinding {
        val view = layoutInflater.inflate(R.layout.activity_arrange_book, null, false)
        var id = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
        if (recyclerView != null) {
            id = R.id.title_bar
            if (ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) != null) {
                return ActivityArrangeBookBinding(view as LinearLayout, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(VerticalDivider(this))
        adapter = ArrangeBookAdapter(this)
        binding.recyclerView.adapter = adapter
        // Clears earlier observers so that running initData again does not add duplicate observers
        // on books.
        viewModel.books.removeObservers(this)
        // The value is set before observe; LiveData hands the current value to the new observer
        // once the activity is active.
        viewModel.books.value = AppContextProvider.getDatabase().getBookDao().getAllBooks()
        viewModel.books.observe(this) { books ->
            adapter.isUseEmpty = books.isEmpty()
            // sort mode stored in the "bookshelfSort" preference
            val sortedList = when (AppHelpers.getPrefInt(this, 0, "bookshelfSort")) {
                // Mode 1 puts the latest durChapterTime first, and mode 2 sorts by order
                // ascending; any other value, including the default 0, puts the latest finalDate
                // first.
                1 -> books.sortedWith(compareByDescending { it.durChapterTime })
                2 -> books.sortedWith(compareBy { it.order })
                else -> books.sortedWith(compareByDescending { it.finalDate })
            }
            adapter.setList(sortedList.toMutableList())
        }

    }

    override fun deleteBook(book: Book) {
        // Only the positive button deletes; dismissing the dialog leaves the book in place.
        Alerts.tintButtons(Alerts.resourceAlert(this, R.string.draw, R.string.sure_del) {
            positiveButton(android.R.string.ok) {
                AppContextProvider.getDatabase().getBookDao().delete(book)
                // Reloading into books re-runs the observer, which sorts the list again and
                // refreshes the adapter.
                viewModel.books.value = AppContextProvider.getDatabase().getBookDao().getAllBooks()
                LiveEventBus.get<Long>("upBookToc").post(0L)
            }
        }.show())
    }
}

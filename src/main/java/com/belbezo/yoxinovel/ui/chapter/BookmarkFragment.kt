/*
 * Shows the bookmarks of the book held by the activity-scoped ChapterListViewModel in a vertical
 * list. onViewCreated registers this fragment on that view model and sets up the RecyclerView and
 * adapter. It then calls loadBookmarks, which fills bookmarksLiveData from the DAO and observes it
 * into the adapter. ChapterListActivity's search swaps the value and the observer of the same
 * LiveData.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import com.belbezo.yoxinovel.databinding.FragmentBookmarkBinding
import com.belbezo.yoxinovel.ui.widget.VerticalDivider
import helper.AppContextProvider
import theme.ATH

class BookmarkFragment : VMBaseFragment<ChapterListViewModel>(
    R.layout.fragment_bookmark
), BookmarkHost {

    private val binding by viewBinding(FragmentBookmarkBinding::bind)

    lateinit var adapter: BookMarkAdapter

    /**
     * Holds the list on screen. Its observer passes each new value to adapter.setList, and the
     * activity's search replaces the value with search results.
     */
    val bookmarksLiveData = MutableLiveData<List<Bookmark>>()

    override fun onViewCreated(view: View) {
        // 共享ViewModel
        val vm = ViewModelProvider(requireActivity())[ChapterListViewModel::class.java]
        // Lets ChapterListActivity find this fragment through vm.bookmarks and cast it back when
        // the bookmark tab is searched.
        vm.bookmarks = this
        ATH.applyEdgeEffectColor(binding.recyclerView)
        adapter = BookMarkAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(VerticalDivider(requireContext()))
        binding.recyclerView.adapter = adapter
        loadBookmarks()
    }

    fun loadBookmarks() {
        val book = ViewModelProvider(requireActivity())[ChapterListViewModel::class.java].book
        if (book != null) {
            // Removing the old observer first keeps repeated calls from stacking observers. The
            // activity also calls this method when the search text is cleared.
            bookmarksLiveData.removeObservers(viewLifecycleOwner)
            val bookMarkDao = AppContextProvider.getDatabase().bookMarkDao
            bookmarksLiveData.value = bookMarkDao.observeByBook(book.bookId)
            bookmarksLiveData.observe(viewLifecycleOwner) {
                adapter.setList(it)
            }
        }

        // The listeners are set again on every call, even when no book is loaded yet.
        adapter.setOnItemClickListener(BookmarkItemListener(this))
        adapter.setOnItemLongClickListener(BookmarkItemListener(this))
    }

}

/*
 * Hosts the chapter and bookmark lists under a tab bar that sits inside the title bar, plus a menu
 * search view that filters whichever tab is selected. setup stores the bookId extra on the view
 * model and loads the Book from the database in a coroutine. Once that load succeeds, it runs
 * ChapterListTabSetup. The query listener reads both fragments from the view model's chapters and
 * bookmarks fields and replaces their LiveData values with DAO search results. Opening the search
 * hides the tab bar, and closing it or pressing back shows the tab bar again.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import helper.ContextHelpers
import com.google.android.material.tabs.TabLayout
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.databinding.ActivityChapterListBinding
import com.belbezo.yoxinovel.help.coroutine.CoroutineCallback
import helper.AppContextProvider
import theme.ATH

/**
 * 章节目录界面
 */
class ChapterListActivity : VMBaseActivity<ActivityChapterListBinding, ChapterListViewModel>() {
    // 标签栏
    lateinit var tabLayout: TabLayout

    // 搜索栏
    private var searchView: SearchView? = null

    override fun getViewBinding(): ViewBinding = ActivityChapterListBinding.inflate(layoutInflater)

    override fun setup(savedInstanceState: Bundle?) {
        // 标签栏位于标题栏内
        tabLayout = binding.titleBar.findViewById(R.id.tab_chapter)!!
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicatorColor(AppContextProvider.getThemeColor(this))
        // Without a bookId extra, no book is loaded and ChapterListTabSetup never runs.
        val bookId = intent.getStringExtra("bookId")
        if (bookId != null) {
            val model = viewModel
            val onBookLoaded = ChapterListTabSetup(this)
            // bookId scopes both searches below to this book.
            model.bookId = bookId
            // The DAO read runs inside model.execute. Only the success callback invokes
            // onBookLoaded, so the tabs are built after model.book has been assigned.
            val coroutine = model.execute {
                model.book = AppContextProvider.getDatabase().bookDao.getBook(bookId)
            }
            coroutine.success = CoroutineCallback(null) { onBookLoaded() }
        }
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chapter_list, menu)
        val view = menu.findItem(R.id.menu_search_view).actionView as SearchView
        searchView = view
        ATH.setTint(view, ContextHelpers.primaryTextColor(this))
        // Lets the expanded search field span the full screen width.
        searchView?.setMaxWidth(resources.displayMetrics.widthPixels)
        // Starts collapsed, so only the search icon shows until it is tapped.
        searchView?.onActionViewCollapsed()
        searchView?.setOnCloseListener {
            AppHelpers.visible(tabLayout)
            // Returning false lets SearchView also run its default close handling.
            false
        }
        searchView?.setOnSearchClickListener {
            tabLayout.visibility = View.GONE
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing, because filtering already happens on every text change.
            override fun onQueryTextSubmit(query: String): Boolean = false;

            override fun onQueryTextChange(newText: String): Boolean {
                // Tab position 1 is treated as the bookmark tab, and any other position searches
                // chapters.
                if (tabLayout.selectedTabPosition == 1) {
                    // 书签搜索
                    val fragment = (viewModel.bookmarks ?: return false) as BookmarkFragment
                    // An empty or whitespace-only query restores the full list through
                    // loadBookmarks.
                    if (newText.isBlank()) {
                        fragment.loadBookmarks()
                    } else {
                        // Follows the same order as loadBookmarks: drop the old observer, set the
                        // search result, then observe again.
                        fragment.bookmarksLiveData.removeObservers(fragment.viewLifecycleOwner)
                        val bookMarkDao = AppContextProvider.getDatabase().bookMarkDao
                        fragment.bookmarksLiveData.value = bookMarkDao.liveDataSearch(
                            ViewModelProvider(fragment.requireActivity())[ChapterListViewModel::class.java].bookId,
                            newText
                        )
                        fragment.bookmarksLiveData.observe(fragment.viewLifecycleOwner) {
                            fragment.adapter.setList(it)
                        }
                    }
                } else {
                    // 章节搜索
                    val fragment = (viewModel.chapters ?: return false) as ChapterListFragment
                    if (newText.isBlank()) {
                        fragment.loadChapters()
                    } else {
                        fragment.chaptersLiveData?.removeObservers(fragment)
                        // When chaptersLiveData is null, the safe calls skip the search and leave
                        // the list unchanged.
                        fragment.chaptersLiveData?.value = AppContextProvider.getDatabase().chapterDao.liveDataSearch(
                            fragment.viewModel.bookId,
                            newText
                        )
                        fragment.chaptersLiveData?.observe(fragment.viewLifecycleOwner) {
                            fragment.adapter.setList(it)
                        }
                    }

                }
                return false
            }
        })
        return super.onCompatCreateOptionsMenu(menu)
    }


    /**
     * Back first closes an open search, which is detected by the hidden tab bar, and restores the
     * tabs. Only when the tabs are visible does it leave the screen.
     */
    override fun onBackPressed() {
        if (tabLayout.visibility == View.GONE) {
            searchView?.onActionViewCollapsed()
            AppHelpers.visible(tabLayout)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

}

/*
 * Shows the current book's chapters from the database, marks cached ones through the adapter, and
 * scrolls to the chapter being read. Tapping a chapter returns its chapterIndex to the calling
 * activity as the "index" result extra and finishes it. The fragment registers itself on the
 * activity-scoped view model so the model can reach the chapter page.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.databinding.FragmentChapterListBinding
import com.belbezo.yoxinovel.help.BookContentCache
import helper.AppContextProvider
import theme.ATH

/** The chapters of the book; the current one is marked, cached ones are bold. */
class ChapterListFragment : VMBaseFragment<ChapterListViewModel>(R.layout.fragment_chapter_list),
    ChapterListHost, ChapterItemCallback {

    /**
     * Resolved from the activity's store on every access, so all fragments of the activity share
     * one instance.
     */
    override val viewModel: ChapterListViewModel
        get() = ViewModelProvider(requireActivity())[ChapterListViewModel::class.java]

    lateinit var adapter: ChapterListAdapter
    var chaptersLiveData: MutableLiveData<List<BookChapter>>? = null
    var durChapterIndex = 0
    private lateinit var layoutManager: LinearLayoutManager

    override fun onViewCreated(view: View) {
        viewModel.chapters = this
        val binding = FragmentChapterListBinding.bind(view)
        ATH.applyEdgeEffectColor(binding.recyclerView)
        adapter = ChapterListAdapter(this)
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        loadChapters()
    }

    fun loadChapters() {
        // Without a book, nothing loads and the list stays empty.
        val book = viewModel.book ?: return
        durChapterIndex = book.durChapterIndex
        val chapters = AppContextProvider.getDatabase().chapterDao.getChapterList(book.bookId)
        chapters.filter { BookContentCache.isChapterCached(book, it) }
            .mapTo(adapter.cachedChapters) { BookContentCache.chapterFileName(it) }
        // Observers from an earlier call are removed before the LiveData is replaced, so the
        // adapter is not fed by two sources.
        chaptersLiveData?.removeObservers(viewLifecycleOwner)
        chaptersLiveData = MutableLiveData(chapters)
        chaptersLiveData?.observe(viewLifecycleOwner) { adapter.setList(it) }
        // durChapterIndex is used directly as the row position, putting the current chapter at the
        // top.
        layoutManager.scrollToPositionWithOffset(durChapterIndex, 0)
    }

    override fun openChapter(chapter: BookChapter) {
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("index", chapter.chapterIndex))
        activity?.finish()
    }
}

/*
 * Drives the search screen. Three adapters show the history, the hot words and the results.
 * LiveData observers on SearchViewModel push data into them, and listener objects route typing,
 * the Enter key, toolbar taps and word taps back into performSearch and search. The history comes
 * from the search DAO and is reloaded after each insert. Hot words and results arrive from
 * background requests through launchRequest.
 */
package com.belbezo.yoxinovel.ui.search

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.data.db.entity.SearchHistory
import com.belbezo.yoxinovel.databinding.ActivitySearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import helper.AppContextProvider

/**
 * Book search: with an empty box the history and hot words show; any text searches as it is
 * typed, Enter or a tapped word also keeps the word in the history.
 */
class SearchActivity : VMBaseActivity<ActivitySearchBinding, SearchViewModel>() {

    companion object {
        val searchCode = 0
    }

    /**
     * All four are assigned in initView; touching them earlier throws for an uninitialised
     * lateinit.
     */
    lateinit var mHisAdapter: BaseQuickAdapter<SearchHistory, BaseViewHolder>
    lateinit var mHotAdapter: BaseQuickAdapter<String, BaseViewHolder>
    lateinit var mSearchAdapter: SearchAdapter
    lateinit var tvSearch: EditText

    override fun inflateBinding(): ActivitySearchBinding = ActivitySearchBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        tvSearch = binding.tvSearch
        // History and hot words share one item layout whose root view is itself a TextView, so the
        // holder's itemView is cast directly.
        mHisAdapter = object : BaseQuickAdapter<SearchHistory, BaseViewHolder>(R.layout.item_search_word) {
            override fun convert(holder: BaseViewHolder, item: SearchHistory) {
                (holder.itemView as TextView).text = item.bKey
            }
        }
        mHotAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_word) {
            override fun convert(holder: BaseViewHolder, item: String) {
                (holder.itemView as TextView).text = item
            }
        }
        mSearchAdapter = SearchAdapter()
        // History shows three words per row and hot words two.
        binding.rvHistory.layoutManager = GridLayoutManager(this, 3)
        binding.rvHistory.adapter = mHisAdapter
        binding.rvHot.layoutManager = GridLayoutManager(this, 2)
        binding.rvHot.adapter = mHotAdapter
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = mSearchAdapter

        tvSearch.addTextChangedListener(SearchTextWatcher(binding, this))
        tvSearch.setOnKeyListener(EnterKeyListener(this))
        binding.ivBack.setOnClickListener(ToolbarClickListener(this, 0))
        binding.tvClear.setOnClickListener(ToolbarClickListener(this, 1))
        mHisAdapter.setOnItemClickListener(SearchItemClickListener(this, 0))
        mHotAdapter.setOnItemClickListener(SearchItemClickListener(this, 1))

        // Each observer wraps this activity, so the views are updated only while the activity is
        // at least started.
        viewModel.history.observe(this, HistoryListObserver(this))
        viewModel.hotWords.observe(this, HotListObserver(this))
        viewModel.searchResults.observe(this, SearchResultObserver(this))
        viewModel.loadState.observe(this, LoadStateObserver(this))

        // The history is read from the database on this thread before the first search.
        viewModel.history.value = AppContextProvider.getDatabase().getSearchDao().getListByTime()
        // Hot words load in the background; a failure is ignored, so hotWords is simply never set.
        viewModel.launchRequest({ viewModel.fetchHotWords() }, { ignoreError(it) })
        // Started by the reader's "Change source" (key = the book's name): lists that book's sources.
        intent.getStringExtra("key")?.let { tvSearch.setText(it) }
    }

    /** Keeps the word in the box in the history (once, newest first) and searches it. */
    fun performSearch() {
        val key = tvSearch.text.toString().trim()
        // Blank input, spaces included, does nothing: no history entry and no request.
        if (key.isEmpty()) return
        viewModel.keyword = key
        // A new word always starts again from the first page of results.
        viewModel.page = 1
        val searchDao = AppContextProvider.getDatabase().getSearchDao()
        searchDao.insert(SearchHistory(key))
        // The history list is read again after the insert, so the grid shows the word just added.
        viewModel.history.value = searchDao.getListByTime()
        search()
    }

    /** Searches viewModel.keyword, showing the loading view meanwhile. */
    fun search() {
        // The loading layout is the results adapter's empty view, so it shows only while the
        // result list is empty.
        mSearchAdapter.setEmptyView(R.layout.view_loading)
        // This calls the SearchViewModel extension performSearch, not this activity's method of
        // the same name; a failure goes to handleSearchError.
        viewModel.launchRequest({ viewModel.performSearch() }, { viewModel.handleSearchError(it) })
    }
}

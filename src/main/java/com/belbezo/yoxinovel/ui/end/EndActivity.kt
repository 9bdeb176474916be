/*
 * Shows a vertical list of books for one gender type and drives its loading. initView builds the
 * adapter, copies the intent's gender type into the view model and starts the request. It then
 * connects the view model's list and state LiveData to observers that update the adapter and its
 * load-more footer.
 */
package com.belbezo.yoxinovel.ui.end

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.databinding.ActivityEndBinding
import theme.ATH
import com.belbezo.yoxinovel.ui.channel.BookListLoadMoreListener
import util.ResultUtils

class EndActivity : VMBaseActivity<ActivityEndBinding, EndViewModel>() {

    companion object {
        const val initialFlag = 0
    }
    lateinit var adapter: EndAdapter

    override fun inflateBinding(): ViewBinding = ActivityEndBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(binding.recyclerView)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The adapter must exist before loadBooks runs, because that call sets an empty view on
        // it. The observers also reach it through this field.
        adapter = EndAdapter()
        binding.recyclerView.adapter = adapter

        val vm = ResultUtils.getViewModel(this, EndViewModel::class.java)

        // The starting intent must carry a genderType extra; without it the !! throws and initView
        // fails. It is assigned before loadBooks is called.
        vm.genderType = intent.getStringExtra("genderType")!!

        loadBooks()

        val viewModel = ResultUtils.getViewModel(this, EndViewModel::class.java)

        viewModel.bookListLiveData.observe(this, BookListObserver(this))

        viewModel.stateLiveData.observe(this, LoadStateObserver(this))
        adapter.loadMoreModule.setOnLoadMoreListener(BookListLoadMoreListener(this, 2))
        adapter.loadMoreModule.isAutoLoadMore = true
        // Load-more is not triggered while the rows do not fill the visible area.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Fetches the whole list in one request. Failures go to handleLoadError rather than
     * propagating.
     */
    fun loadBooks() {
        adapter.setEmptyView(R.layout.view_loading)
        val vm = ResultUtils.getViewModel(this, EndViewModel::class.java)
        vm.launchRequest(
            { vm.loadBookList() },
            { vm.handleLoadError(it) }
        )
    }
}

/*
 * Shows a list of books for one gender category, with loading, empty, error and load-more states.
 * initView sets up the RecyclerView and DailyAdapter, copies the required genderType extra into
 * DailyViewModel and starts the first request. It then observes dailyBooks to fill the list and
 * loadState to switch the adapter's empty view and load-more footer. refreshData serves the first
 * load, the error view's retry tap and load-more; each call shows the loading view, then posts
 * numeric states that the observer maps back onto the adapter.
 */
package com.belbezo.yoxinovel.ui.daily

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.databinding.ActivityDailyBinding
import com.belbezo.yoxinovel.ui.channel.ChannelHelper
import com.belbezo.yoxinovel.ui.widget.TitleBar
import loadmore.LoadMoreHelper
import theme.ATH
import util.ResultUtils

class DailyActivity : VMBaseActivity<ActivityDailyBinding, DailyViewModel>() {
    lateinit var adapter: DailyAdapter
    override fun inflateBinding(): ActivityDailyBinding {
        // Inflated without a parent; the root must be a LinearLayout for the cast in the binding
        // constructor below.
        val view = layoutInflater.inflate(R.layout.activity_daily, null, false)
        // id tracks the view being checked, so the exception names the one that is missing; if the
        // recycler is found but the title bar is not, id has already moved to title_bar.
        var id = R.id.recycler_daily
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_daily)
        if (recyclerView != null) {
            id = R.id.title_bar
            if (ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) != null) {
                return ActivityDailyBinding(view as LinearLayout, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DailyAdapter()
        binding.recyclerView.adapter = adapter

        val vm = ResultUtils.getViewModel(this, DailyViewModel::class.java)
        // Throws if the launching intent lacks genderType; any value other than "male" selects
        // category 6 in refreshData.
        vm.genderType = intent.getStringExtra("genderType")!!
        refreshData()

        val viewModel = ResultUtils.getViewModel(this, DailyViewModel::class.java)
        viewModel.dailyBooks.observe(this) { books ->
            adapter.setList(books)
        }
        viewModel.loadState.observe(this) { state ->
            // Any state not listed here (null included) shows the error view
            when (state) {
                // 2 keeps the empty slot visible, which refreshData has just filled with the
                // loading view; 3 hides it once data arrives.
                2 -> adapter.isUseEmpty = true
                3 -> adapter.isUseEmpty = false
                5 -> adapter.loadMoreModule.loadMoreToLoading()
                6 -> adapter.loadMoreModule.loadMoreComplete()
                8 -> LoadMoreHelper.markEnd(adapter.loadMoreModule)
                7 -> adapter.loadMoreModule.loadMoreFail()
                else -> {
                    adapter.setList(null)
                    adapter.setEmptyView(layoutInflater.inflate(R.layout.view_net_error, binding.recyclerView, false).apply {
                        setOnClickListener { refreshData() }
                    })
                    adapter.isUseEmpty = true
                }
            }
        }
        // Load-more also goes through refreshData, so it swaps the empty view to the loading
        // layout as well.
        adapter.loadMoreModule.setOnLoadMoreListener { refreshData() }
        adapter.loadMoreModule.isAutoLoadMore = true
        // With this false, load-more is not triggered when the list does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    fun refreshData() {
        // Set before the request so that state 2 reveals the loading view rather than an earlier
        // error view.
        adapter.setEmptyView(R.layout.view_loading)
        val model = ResultUtils.getViewModel(this, DailyViewModel::class.java)
        model.startRequest({
            // Sets state 2 on start, 3 and 8 on success and 4 on failure; 4 is not matched in the
            // observer, so it shows the error view.
            ChannelHelper.postStateValue(2, model.loadState)
            // type 1 for male, 6 otherwise
            val category = if (model.genderType == "male") 1 else 6
            val source = model.repository.getBookList(category, model.pageNum, model.pageSize)
            // mList is assigned before dailyBooks is published, so the lateinit property is set
            // whenever observers receive data.
            model.mList = source.toMutableList()
            model.dailyBooks.value = model.mList
            ChannelHelper.postStateValue(3, model.loadState)
            ChannelHelper.postStateValue(8, model.loadState)
        }, {
            ChannelHelper.postStateValue(4, model.loadState)
        })
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}

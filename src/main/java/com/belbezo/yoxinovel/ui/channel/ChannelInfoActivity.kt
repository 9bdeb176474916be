/*
 * Lists the books of one channel with paging. It reads the channelGender, channelSite and
 * channelName extras, all required, into ChannelInfoViewModel. It then launches FirstPageLoader
 * with FirstPageErrorHandler and titles the bar with the channel name. listData and stateData are
 * observed through ChannelListUpdater and ChannelStateHandler. Further pages go through
 * BookListLoadMoreListener.
 */
package com.belbezo.yoxinovel.ui.channel

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.databinding.ActivityChannelInfoBinding
import com.belbezo.yoxinovel.ui.ObserverDelegate
import com.belbezo.yoxinovel.ui.widget.TitleBar
import theme.ATH
import util.ResultUtils

class ChannelInfoActivity : VMBaseActivity<ActivityChannelInfoBinding, ChannelInfoViewModel>() {

    lateinit var adapter: ChannelInfoAdapter

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_channel_info, null, false)
        // Bind the views by hand and report the first one that is missing.
        var missingId = R.id.recycler_channel_info
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_channel_info)
        if (recyclerView != null) {
            missingId = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
            if (titleBar != null) {
                // Unlike in ChannelActivity, the title bar is kept in the binding, because
                // onActivityCreated sets its title.
                return ActivityChannelInfoBinding(view as LinearLayout, recyclerView, titleBar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(getBinding().recyclerView)

        getBinding().recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = ChannelInfoAdapter()
        getBinding().recyclerView.setAdapter(adapter)

        val model = ResultUtils.getViewModel(this, ChannelInfoViewModel::class.java)
        // The !! throws if the extra is missing, so all three extras must be passed, as
        // ChannelAdapter does.
        model.channelGender = intent.getStringExtra("channelGender")!!
        model.channelSite = intent.getStringExtra("channelSite")!!
        model.channelName = intent.getStringExtra("channelName")!!
        
        model.launchRequest(
            FirstPageLoader(model),
            FirstPageErrorHandler(model)
        )
        val channelName = getIntent().getStringExtra("channelName") ?: ""
        getBinding().titleBar.setTitle(channelName)

        // Shown as the empty view while the first page loads.
        adapter.setEmptyView(R.layout.view_loading)

        val viewModel = ResultUtils.getViewModel(this, ChannelInfoViewModel::class.java)
        viewModel.listData.observe(this, ObserverDelegate(2, ChannelListUpdater(this)))
        viewModel.stateData.observe(this, ObserverDelegate(2, ChannelStateHandler(this)))

        adapter.loadMoreModule.setOnLoadMoreListener(BookListLoadMoreListener(this, 0))
        // Load-more fires on its own when the end of the list is reached, but not while the loaded
        // rows do not fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }
}

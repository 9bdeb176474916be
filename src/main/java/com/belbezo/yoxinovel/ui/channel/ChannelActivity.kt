/*
 * Shows the channels for one gender, which comes from the genderType extra and must be present.
 * onActivityCreated sets up the list and adapter, stores the gender in the ChannelViewModel,
 * starts loading, and then observes two LiveData values. channelsLiveData refills the shared
 * sections list, and stateLiveData decides which empty view the adapter shows. loadChannels shows
 * a loading view, sets state 2 and launches ChannelLoader with ChannelErrorHandler. It touches the
 * adapter, so it must run only after the adapter is created.
 */
package com.belbezo.yoxinovel.ui.channel

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.data.model.ChannelSection
import com.belbezo.yoxinovel.data.model.OneChannelResp
import com.belbezo.yoxinovel.databinding.ActivityChannelBinding
import com.belbezo.yoxinovel.ui.ObserverDelegate
import com.belbezo.yoxinovel.ui.widget.NoCrashGM
import com.belbezo.yoxinovel.ui.widget.TitleBar
import theme.ATH
import util.ResultUtils
import java.util.ArrayList

class ChannelActivity : VMBaseActivity<ActivityChannelBinding, ChannelViewModel>() {

    /**
     * Assigned in onActivityCreated; loadChannels reads it, so it cannot run before that.
     */
    lateinit var adapter: ChannelAdapter
    /**
     * Reused across emissions: cleared and refilled each time channelsLiveData changes, then
     * handed to the adapter.
     */
    val sections = ArrayList<ChannelSection>()

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_channel, null, false)
        // Bind the views by hand and report the first one that is missing.
        var missingId = R.id.recycler_channel
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_channel)
        if (recyclerView != null) {
            // The recycler view was found, so the title bar is now the view whose absence is
            // reported.
            missingId = R.id.title_bar
            if (ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) != null) {
                // The title bar is only checked for presence; the binding keeps just the root and
                // the recycler view.
                return ActivityChannelBinding(view as LinearLayout, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(getBinding().recyclerView)

        binding.recyclerView.layoutManager = NoCrashGM(this, 2)
        adapter = ChannelAdapter()
        binding.recyclerView.adapter = adapter

        val model = ResultUtils.getViewModel(this, ChannelViewModel::class.java)
        // The !! throws if the extra is absent, so this activity must be started with genderType.
        val genderType = intent.getStringExtra("genderType")!!
        model.gender = genderType

        loadChannels()

        val viewModel = ResultUtils.getViewModel(this, ChannelViewModel::class.java)
        viewModel.channelsLiveData.observe(this, ObserverDelegate(1) { resp: OneChannelResp ->
            sections.clear()
            var index = 0
            val count = resp.list.size
            // Every entry is added as a non-header section, replacing those of an earlier emission.
            while (index < count) {
                sections.add(ChannelSection(false, resp.list[index]))
                index++
            }
            adapter.setList(sections)
        })

        // A null state and any state other than 2 or 3 both clear the list and show the
        // network-error view with a retry listener. For example, state 5 falls to the state != 3
        // branch. State 2 clears the list and keeps the empty view that is already set, which is
        // the loading view after loadChannels. State 3 hides the empty view and leaves the list as
        // it is.
        viewModel.stateLiveData.observe(this, ObserverDelegate(1) { state: Int? ->
            when {
                state == null -> {
                    adapter.setList(null)
                    val emptyView = layoutInflater.inflate(
                        R.layout.view_net_error,
                        getBinding().recyclerView,
                        false
                    )
                    emptyView.setOnClickListener(app.ui.handlers.RetryClickListener(this, 10))
                    adapter.setEmptyView(emptyView)
                    adapter.isUseEmpty = true
                }
                state == 2 -> {
                    adapter.setList(null)
                    adapter.isUseEmpty = true
                }
                state != 3 -> {
                    adapter.setList(null)
                    val emptyView = layoutInflater.inflate(
                        R.layout.view_net_error,
                        getBinding().recyclerView,
                        false
                    )
                    emptyView.setOnClickListener(app.ui.handlers.RetryClickListener(this, 10))
                    adapter.setEmptyView(emptyView)
                    adapter.isUseEmpty = true
                }
                else -> {
                    adapter.isUseEmpty = false
                }
            }
        })
    }

    fun loadChannels() {
        // Set before the request so the list shows a loading view until the state changes.
        adapter.setEmptyView(R.layout.view_loading)
        val model = ResultUtils.getViewModel(this, ChannelViewModel::class.java)
        // State 2 keeps the empty view visible while the request runs.
        model.stateLiveData.value = 2
        model.launchRequest(
            ChannelLoader(model),
            ChannelErrorHandler(model)
        )
    }
}

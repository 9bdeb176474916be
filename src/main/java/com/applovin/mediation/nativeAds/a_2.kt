package com.applovin.mediation.nativeAds

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.ui.channel.ChannelInfoActivity
import com.belbezo.yoxinovel.ui.channel.ChannelInfoViewModel
import com.belbezo.yoxinovel.ui.channel.FirstPageErrorHandler
import com.belbezo.yoxinovel.ui.channel.FirstPageLoader
import com.belbezo.yoxinovel.ui.end.EndActivity

/**
 * The app's own click handlers (not a library class), one per [case]: the retry rows of the list
 * screens (10 channel list, 11 channel books, 14 completed books, 16 female and 17 male store page)
 * call their screen's load again. Each screen's developer adds its case when the screen comes in.
 */
class a_2(private val target: Any, private val case: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            11 -> {
                val activity = target as ChannelInfoActivity
                activity.adapter.setEmptyView(R.layout.view_loading)
                val model = ViewModelProvider(activity)[ChannelInfoViewModel::class.java]
                model.launchRequest(FirstPageLoader(model), FirstPageErrorHandler(model))
            }
            14 -> (target as EndActivity).loadBooks()
            else -> {}
        }
    }
}

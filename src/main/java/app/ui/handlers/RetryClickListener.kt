/*
 * Each retry tap casts target to the screen that its case names and asks that screen to load
 * again. An unknown case does nothing. A target of the wrong type throws ClassCastException at the
 * tap.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.ui.channel.ChannelActivity
import com.belbezo.yoxinovel.ui.channel.ChannelInfoActivity
import com.belbezo.yoxinovel.ui.channel.ChannelInfoViewModel
import com.belbezo.yoxinovel.ui.channel.FirstPageErrorHandler
import com.belbezo.yoxinovel.ui.channel.FirstPageLoader
import com.belbezo.yoxinovel.ui.end.EndActivity
import com.belbezo.yoxinovel.ui.main.store.FemaleFragment
import com.belbezo.yoxinovel.ui.main.store.MaleFragment

/**
 * The retry click handlers, one per [case]: the retry rows of the list
 * screens (10 channel list, 11 channel books, 14 completed books, 16 female and 17 male store page)
 * call their screen's load again.
 */
class RetryClickListener(private val target: Any, private val case: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            10 -> (target as ChannelActivity).loadChannels()
            11 -> {
                val activity = target as ChannelInfoActivity
                // The loading view replaces the current empty view before the request starts, so
                // the screen shows progress at once.
                activity.adapter.setEmptyView(R.layout.view_loading)
                // ViewModelProvider returns the model already kept for this activity if there is
                // one, so the loader and the error handler act on that model's state.
                val model = ViewModelProvider(activity)[ChannelInfoViewModel::class.java]
                model.launchRequest(FirstPageLoader(model), FirstPageErrorHandler(model))
            }
            14 -> (target as EndActivity).loadBooks()
            16 -> (target as FemaleFragment).viewModel.getByGender("female")
            17 -> (target as MaleFragment).viewModel.getByGender("male")
            else -> {}
        }
    }
}

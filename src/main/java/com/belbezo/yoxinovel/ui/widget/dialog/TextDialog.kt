/*
 * Shows a message in a dialog sized to 90% of the screen. The text is rendered as HTML when mode
 * is 1 and as plain text otherwise. A positive time argument, in milliseconds, starts a countdown
 * shown in whole seconds on badgeView. setCancelable(true) is called only once that countdown
 * ends, or right away when there is no countdown.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import helper.ContextHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogTextViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewbinding.viewBinding

class TextDialog : BaseDialogFragment() {

    val binding by viewBinding(DialogTextViewBinding::bind)
    var timeMillis = 0L

    override fun onViewCreated(view: View) {
        arguments?.let { args ->
            val content = args.getString("content") ?: ""
            val textMode = args.getInt("mode")
            if (textMode == 1) {
                // html
                binding.tvMessage.post {
                    binding.tvMessage.text =
                        HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            } else binding.tvMessage.text = content
            args.getLong("time", 0L).let {
                timeMillis = it
            }
        }
        if (timeMillis > 0) {
            binding.run {
                badgeView.setBadgeCount((timeMillis / 1000).toInt())
            }
            // count down in seconds, then let the dialog be dismissed
            launch {
                // Each step subtracts exactly 1000 ms. For example, 2500 shows 2, then 1, 0 and 0
                // again, because -500 / 1000 truncates to 0; the loop exits after three seconds.
                while (timeMillis > 0) {
                    delay(1000)
                    timeMillis -= 1000
                    binding.badgeView.setBadgeCount((timeMillis / 1000).toInt())
                }
                // Posting to the view queues the cancelable change on the UI thread after the
                // countdown.
                view.post { dialog?.setCancelable(true) }
            }
        } else view.post { dialog?.setCancelable(true) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_text_view, container)
    }

    override fun onStart() {
        super.onStart()
        val metrics = ContextHelpers.displayMetrics(requireActivity())
        // The size is 90% of the activity's display metrics, so 1080 by 2400 pixels gives a window
        // of 972 by 2160.
        dialog?.window?.setLayout(
            (metrics.widthPixels * 0.9).toInt(),
            (metrics.heightPixels * 0.9).toInt()
        )
    }
}

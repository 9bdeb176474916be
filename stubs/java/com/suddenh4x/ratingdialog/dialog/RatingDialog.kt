// Stand-in for the rating-prompt library (com.suddenh4x.ratingdialog, not served by any registry):
// a small working replacement with the members MainActivity uses. It keeps the library's preference
// file "awesome_app_rate" and its keys.
package com.suddenh4x.ratingdialog.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.io.Serializable

enum class RatingThreshold(val value: Int) { ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5) }

class ButtonOptions(var textId: Int) : Serializable

class DialogOptions : Serializable {
    var ratingThreshold = RatingThreshold.THREE
    val rateLaterButton = ButtonOptions(android.R.string.cancel)
    val rateNowButton = ButtonOptions(android.R.string.ok)
    val confirmButton = ButtonOptions(android.R.string.ok)
    val mailFeedbackButton = ButtonOptions(android.R.string.ok)
    val noFeedbackButton = ButtonOptions(android.R.string.cancel)
    var titleTextId = 0
    var feedbackTitleTextId = 0
    var mailFeedbackMessageTextId = 0
    var storeRatingTitleTextId = 0
    var storeRatingMessageTextId = 0
    /**
     * Not read by the fragment; the library can instead show a custom feedback dialog with a text
     * field when this is set.
     */
    var customFeedbackMessageTextId = 0
    var countAppLaunch = true
    /**
     * The fragment never reads this; when set, the library replaces these dialogs with Google's
     * in-app review, reporting through the listener below.
     */
    var useGoogleInAppReview = false
    @Transient var customCondition: (() -> Boolean)? = null
    @Transient var customConditionToShowAgain: (() -> Boolean)? = null
    @Transient var googleInAppReviewCompleteListener: ((Boolean) -> Unit)? = null
}

/** Overview (stars) → store-rating dialog at or above the threshold, else the mail-feedback dialog. */
class RateDialogFragment : DialogFragment() {

    private val options: DialogOptions
        get() = requireArguments().getSerializable("DialogOptions") as DialogOptions

    private fun prefs() = requireContext().getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val o = options
        val ratingBar = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f }
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(o.titleTextId)
            .setView(ratingBar)
            .setPositiveButton(o.confirmButton.textId) { _, _ ->
                if (ratingBar.rating >= o.ratingThreshold.value) showStoreDialog(o) else showFeedbackDialog(o)
            }
            .setNegativeButton(o.rateLaterButton.textId) { _, _ -> rateLater() }
            .create()
    }

    private fun rateLater() {
        prefs().edit().putBoolean("dialog_show_later", true).putInt("launch_times", 0)
            .putLong("timestamp", System.currentTimeMillis()).apply()
    }

    private fun showStoreDialog(o: DialogOptions) {
        val ctx = requireActivity()
        AlertDialog.Builder(ctx).setTitle(o.storeRatingTitleTextId).setMessage(o.storeRatingMessageTextId)
            .setPositiveButton(o.rateNowButton.textId) { _, _ ->
                prefs().edit().putBoolean("dialog_agreed", true).apply()
                try {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.packageName)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(o.rateLaterButton.textId) { _, _ -> rateLater() }
            .show()
    }

    private fun showFeedbackDialog(o: DialogOptions) {
        val ctx = requireActivity()
        AlertDialog.Builder(ctx).setTitle(o.feedbackTitleTextId).setMessage(o.mailFeedbackMessageTextId)
            .setPositiveButton(o.mailFeedbackButton.textId) { _, _ ->
                prefs().edit().putBoolean("dialog_do_not_show_again", true).apply()
                try {
                    // Opens an empty mail draft; the library fills in the address, subject and
                    // text from its mail settings.
                    ctx.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(o.noFeedbackButton.textId) { _, _ ->
                prefs().edit().putBoolean("dialog_do_not_show_again", true).apply()
            }
            .show()
    }
}

/*
 * Builds an ItemChannelBinding for a channel row by finding the cover image and the two text views
 * under the given root. It stops at the first missing view with a NullPointerException.
 */
package com.belbezo.yoxinovel.ui.channel

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.ItemChannelBinding
import com.belbezo.yoxinovel.ui.widget.image.CoverImageView

object ItemChannelBinder : (View) -> ItemChannelBinding {

    override fun invoke(root: View): ItemChannelBinding {
        val ivHead = ViewBindings.findChildViewById<CoverImageView>(root, R.id.ivHead)
            ?: throwMissingView(root, R.id.ivHead)
        val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)
            ?: throwMissingView(root, R.id.tvTitle)
        val tvSummary = ViewBindings.findChildViewById<TextView>(root, R.id.tvSummary)
            ?: throwMissingView(root, R.id.tvSummary)
        // The root itself must be a ConstraintLayout. Any other type throws ClassCastException
        // here, after all three lookups have succeeded.
        return ItemChannelBinding(root as ConstraintLayout, ivHead, tvTitle, tvSummary)
    }

    /**
     * Returns Nothing so it can sit on the right of ?: and let each val keep a non-null type. The
     * message carries the full resource name of the missing id.
     */
    private fun throwMissingView(root: View, missingId: Int): Nothing {
        throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
        )
    }
}

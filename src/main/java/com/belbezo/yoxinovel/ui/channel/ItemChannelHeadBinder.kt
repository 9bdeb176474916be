/*
 * Binds a header row by finding tvHead under the root, which must be a LinearLayout. If tvHead is
 * absent, it throws a NullPointerException naming the missing id.
 */
package com.belbezo.yoxinovel.ui.channel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.ItemChannelHeadBinding

object ItemChannelHeadBinder : (View) -> ItemChannelHeadBinding {

    override fun invoke(root: View): ItemChannelHeadBinding {
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.tvHead)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvHead))
            )
        return ItemChannelHeadBinding(root as LinearLayout, textView)
    }
}

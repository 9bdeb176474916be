/*
 * Shows rank types as rows whose name, background and selection icon follow each TypeName's check
 * flag; the activity flips those flags and refreshes the list on tap. View bindings are built by
 * hand from item_type and fail with the name of the first missing view.
 */
package com.belbezo.yoxinovel.ui.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.TypeName
import com.belbezo.yoxinovel.databinding.ItemTypeBinding

class TypeAdapter : BaseBindingAdapter<TypeName, ItemTypeBinding>(0), com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(holder: VBViewHolder<ItemTypeBinding>, item: TypeName) {
        holder.binding.run {
            tvName.text = item.name
            // Both branches set the icon's visibility and the background, since a recycled row may
            // still show the other state. Checked rows get the icon and the orange colour; the
            // others hide the icon and use dark grey.
            if (item.check) {
                ivSelected.visibility = View.VISIBLE
                layoutItem.setBackgroundColor(context.resources.getColor(R.color.orange_ff9600))
            } else {
                ivSelected.visibility = View.GONE
                layoutItem.setBackgroundColor(context.resources.getColor(R.color.black_444444))
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemTypeBinding {
        val view = inflater.inflate(R.layout.item_type, parent, false)
        var id = R.id.iv_selected
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_selected)
        if (imageView != null) {
            val layout = view as LinearLayout
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_type_name)
            if (textView != null) {
                // The root LinearLayout fills both the root slot and the layoutItem slot.
                return ItemTypeBinding(layout, imageView, layout, textView)
            }
            id = R.id.tv_type_name
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

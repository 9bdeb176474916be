/*
 * Wraps an already inflated pick header item view in an ItemPickHeadBinding through its bind
 * method.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemPickHeadBinding

class PickHeadBinder : (View) -> ItemPickHeadBinding {
    override fun invoke(itemView: View): ItemPickHeadBinding {
        return ItemPickHeadBinding.bind(itemView)
    }
}

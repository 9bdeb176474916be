/*
 * Wraps an item view in an ItemHotBinding; its body is the same as PickHotItemBinder, B and C.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemHotBinding

object PickHotItemBinderD : (View) -> ItemHotBinding {
    override fun invoke(view: View): ItemHotBinding {
        return  ItemHotBinding.bind(view)
    }
}

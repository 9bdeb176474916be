/*
 * Function object that wraps an existing item view in an ItemHotBinding through the generated bind
 * call.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemHotBinding

object PickHotItemBinder : (View) -> ItemHotBinding {
    override fun invoke(view: View): ItemHotBinding {
        return  ItemHotBinding.bind(view)
    }
}

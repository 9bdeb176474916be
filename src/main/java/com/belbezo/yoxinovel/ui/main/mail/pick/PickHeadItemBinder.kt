/*
 * Binds an already inflated pick head view to its ItemPickHeadBinding, usable wherever a (View) ->
 * ItemPickHeadBinding function is expected.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemPickHeadBinding

/**
 * The object keeps no state, so one instance serves every bind of the head layout.
 */
object PickHeadItemBinder : (View) -> ItemPickHeadBinding {
    override fun invoke(view: View): ItemPickHeadBinding {
        return ItemPickHeadBinding.bind(view)
    }
}

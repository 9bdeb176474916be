/*
 * Wraps an already inflated item view in an ItemHotBinding through its generated bind method,
 * unchanged.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemHotBinding

/**
 * 热门小说 item 布局 binder
 */
class HotItemBinderThree: (View) -> ItemHotBinding {
    override fun invoke(itemView: View): ItemHotBinding {
        return ItemHotBinding.bind(itemView)
    }
}

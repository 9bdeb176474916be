package com.belbezo.yoxinovel.ui.main.bookshelf

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemBookshelfListBinding

//书架列表相关绑定

//列表方式绑定数据
object BookshelfListBinder : (View) -> ItemBookshelfListBinding {
    /**
     * Binds an already inflated list item view rather than inflating one.
     */
    override fun invoke(p1: View): ItemBookshelfListBinding {
        return ItemBookshelfListBinding.bind(p1)
    }
}

/*
 * Function object that turns a bookshelf list item view into its generated view binding.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemBookshelfListBinding

//书架列表相关绑定

//列表方式绑定数据
object BookshelfListBinder : (View) -> ItemBookshelfListBinding {
    override fun invoke(itemView: View): ItemBookshelfListBinding {
        return ItemBookshelfListBinding.bind(itemView)
    }
}

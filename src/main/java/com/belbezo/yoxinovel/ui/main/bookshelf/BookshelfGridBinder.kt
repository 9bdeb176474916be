/*
 * Function object that turns a bookshelf grid item view into its generated view binding.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemBookshelfGridBinding

//网格方式绑定数据
object BookshelfGridBinder : (View) -> ItemBookshelfGridBinding {
    override fun invoke(itemView: View): ItemBookshelfGridBinding {
        return ItemBookshelfGridBinding.bind(itemView)
    }
}

/*
 * Adapts the list library's three row callbacks to single-method interfaces. A screen implements
 * only onTap or onLongPress, and the default override passes the adapter, the clicked view and the
 * row position on unchanged.
 */
package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener

/** A list row tap, as [onTap]. */
interface ItemTapListener : OnItemClickListener {
    fun onTap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onTap(adapter, view, position)
}

/** A list row long press, as [onLongPress]; the press is always consumed. */
interface ItemLongPressListener : OnItemLongClickListener {
    fun onLongPress(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    /**
     * onLongPress returns nothing, so the Boolean the library asks for is fixed here instead of
     * being chosen by each screen.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        onLongPress(adapter, view, position)
        return true
    }
}

/** A tap on a child view of a list row, as [onTap]. */
interface ItemChildTapListener : OnItemChildClickListener {
    fun onTap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onTap(adapter, view, position)
}

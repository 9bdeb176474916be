package m0

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener

/** A list row tap, as [b]. */
interface e_2 : OnItemClickListener {
    fun b(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = b(adapter, view, position)
}

/** A list row long press, as [a]; the press is always consumed. */
interface f_2 : OnItemLongClickListener {
    fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        a(adapter, view, position)
        return true
    }
}

/** A tap on a child view of a list row, as [b]. */
interface c : OnItemChildClickListener {
    fun b(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = b(adapter, view, position)
}

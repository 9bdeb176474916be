/*
 * Checks that BaseBindingAdapter shows an empty view while it has no data, and binds one TextView
 * row per item after setList. Measure and layout are run by hand so the RecyclerView actually
 * creates child views in the test.
 */
package com.belbezo.yoxinovel.base

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TextView is both the root and the only bound view.
 */
class RowBinding(val text: TextView) : ViewBinding {
    override fun getRoot(): View = text
}

class RowAdapter : BaseBindingAdapter<String, RowBinding>() {
    /**
     * Each row is a new TextView; no layout is inflated.
     */
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup) = RowBinding(TextView(parent.context))

    override fun convert(holder: VBViewHolder<RowBinding>, item: String) {
        holder.binding.text.text = item
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseBindingAdapterTest {

    @Test
    fun showsTheEmptyViewUntilRowsComeThenBindsEachRow() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = RowAdapter()
        list.adapter = adapter
        // The empty view appears only once isUseEmpty is set.
        adapter.setEmptyView(TextView(context).apply { text = "loading" })
        adapter.isUseEmpty = true
        // Without a measure and layout the RecyclerView creates no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        // With no data, the single item counted is the empty view.
        assertEquals(1, adapter.itemCount)

        adapter.setList(listOf("Book A", "Book B"))
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // After new data, a second layout pass binds the rows. Exactly two children remain, so the
        // empty view is gone.
        list.layout(0, 0, 400, 800)
        assertEquals(listOf("Book A", "Book B"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }
}

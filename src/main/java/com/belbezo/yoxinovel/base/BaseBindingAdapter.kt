/*
 * Rows are built from view bindings in onCreateDefViewHolder, so the layout id given to
 * BaseQuickAdapter may stay 0.
 */
package com.belbezo.yoxinovel.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * An adapter whose rows are view bindings. A subclass overrides one of the four binding
 * factories (the names differ by screen); the first that answers makes each row.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(layoutResId: Int = 0) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(layoutResId) {

    open fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null

    open fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null

    open fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null

    open fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        // The chain stops at the first factory that returns non-null. For example, a subclass that
        // overrides createViewBinding has it called only after the two factories before it return
        // null. If no factory is overridden, creating the first row throws.
        val binding = createBinding(inflater, parent)
            ?: onCreateViewBinding(inflater, parent)
            ?: createViewBinding(inflater, parent)
            ?: onCreateViewHolder(inflater, parent)
            ?: throw IllegalStateException("${javaClass.name} makes no row binding")
        // The cast to VB is unchecked, so a factory that returns another binding class fails
        // later, at the point where the holder's binding is used as VB.
        return VBViewHolder(binding as VB)
    }
}

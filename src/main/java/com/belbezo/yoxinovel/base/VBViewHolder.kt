/*
 * Wraps a view binding for BaseViewHolder rows. The binding constructor sets it, and the view
 * constructor leaves it unset.
 */
package com.belbezo.yoxinovel.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row holder that keeps the row's view binding. */
open class VBViewHolder<VB : ViewBinding> : BaseViewHolder {
    /**
     * Reading this on a holder made from a plain view throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    constructor(binding: VB) : super(binding.root) {
        this.binding = binding
    }

    /** For the adapter's own rows (empty view, load-more row), which have no binding. */
    constructor(view: View) : super(view)
}

/** The same holder under the name the holder helpers use. */
typealias BaseViewHolderWithBinding<VB> = VBViewHolder<VB>

package com.belbezo.yoxinovel.base

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row holder that keeps the row's view binding. */
open class VBViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)

/** The same holder under the name the holder helpers use. */
typealias BaseViewHolderWithBinding<VB> = VBViewHolder<VB>

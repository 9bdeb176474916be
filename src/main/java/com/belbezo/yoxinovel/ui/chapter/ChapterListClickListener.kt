/*
 * One click listener serves two roles chosen by kind, and owner and argument are cast to match
 * that kind. Kind 0 reports the tapped chapter's index to the calling activity and finishes it.
 * Any other kind flips the auto-brightness checkbox, stores the new setting and applies the
 * brightness again.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.app.Activity
import android.content.Intent
import android.view.View
import helper.AppHelpers
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.databinding.DialogReadAdjustBinding
import com.belbezo.yoxinovel.ui.read.config.ReadAdjustDialog

class ChapterListClickListener(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) : View.OnClickListener {

    // 0：打开所点章节；其他：切换自动亮度
    override fun onClick(view: View) {
        // If kind does not match the objects passed in, the casts below fail with a
        // ClassCastException.
        when(kind) {
            0 ->{
                val adapter = owner as ChapterListAdapter
                val holder = argument as VBViewHolder<*>

                val chapter = adapter.data[holder.layoutPosition]

                (adapter.callback as ChapterListFragment).apply {
                    activity?.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("index", chapter.chapterIndex)
                    )

                    activity?.finish()

                }
            }
            else -> {
                val viewBinding = owner as DialogReadAdjustBinding
                val dialog = argument as ReadAdjustDialog

                if (viewBinding.cbBrightnessAuto.isChecked) {
                    viewBinding.cbBrightnessAuto.setChecked(false)
                } else {
                    viewBinding.cbBrightnessAuto.setChecked(true)
                }

                // Stores the opposite of what isBrightnessAuto reports now, and applyBrightness
                // runs only after that; with no context, nothing is stored.
                dialog.context?.let { AppHelpers.putPrefBoolean(it, "brightnessAuto", !dialog.isBrightnessAuto()) }
                dialog.applyBrightness()
            }
        }
    }
}

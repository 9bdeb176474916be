/*
 * Shows a dialog fragment with two buttons at 90% of the screen's width. Both clicks go to one
 * AppraiseClickListener class, told apart by the index 0 or 1.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogGoAppraiseBinding
import viewbinding.viewBinding

/** "Rate the app": OK opens the store page, the other button closes. */
class AppraiseDialog : BaseDialogFragment() {

    /**
     * The binding is created through a viewBinding delegate with a binding factory.
     */
    private val binding by viewBinding(GoAppraiseBindingFactory())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_go_appraise, container, false)

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its size is set there; with a width of 1080 px the
        // dialog is 972 px wide.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View) {
        (binding as DialogGoAppraiseBinding).run {
            tvOK.setOnClickListener(AppraiseClickListener(this@AppraiseDialog, 0))
            tvUpdateLog.setOnClickListener(AppraiseClickListener(this@AppraiseDialog, 1))
        }
    }
}

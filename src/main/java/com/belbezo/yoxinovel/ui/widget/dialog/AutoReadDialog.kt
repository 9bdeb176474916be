/*
 * Runs a dialog that controls AutoPager for ReadBookActivity. The dialog starts paging when
 * opened. It stores the speed preference and restarts the pager when that changes. Other buttons
 * pause or stop paging, change the shared text size, or close the dialog and open other reader
 * screens. Each wired click goes through ChannelClickDispatcher with its own index.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogAutoReadBinding
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher
import com.belbezo.yoxinovel.ui.read.AutoPager
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import com.belbezo.yoxinovel.ui.read.config.ReadStyleDialog
import com.belbezo.yoxinovel.ui.widget.SeekBarStopListener
import helper.AppHelpers
import com.jeremyliao.liveeventbus.LiveEventBus

/** Auto page turning: speed ("autoReadSpeed", seconds a page), pause/go, stop, and the reader's actions. */
class AutoReadDialog : BaseDialogFragment() {
    /**
     * The getter builds a binding through the factory on every access.
     */
    private val binding: DialogAutoReadBinding get() = AutoReadBindingFactory()(this) as DialogAutoReadBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogAutoReadBinding.inflateView(inflater, container, false)

    override fun onStart() {
        super.onStart()
        // fillBottom runs each time the dialog starts.
        fillBottom()
    }

    override fun onViewCreated(view: View) {
        // One local copy avoids building a binding for every view wired below.
        val binding = binding
        // In any other activity the dialog is left unwired and paging is not started.
        val activity = activity as? ReadBookActivity ?: return
        binding.tvAutoReadSpeed.progress = AppHelpers.getPrefInt(activity, 10, "autoReadSpeed")
        binding.tvAutoReadSpeed.setOnSeekBarChangeListener(SeekBarStopListener {
            // The stored speed is at least 1, so releasing the bar at 0 stores 1. A running pager
            // is restarted so the new speed takes effect at once.
            AppHelpers.putPrefInt(activity, it.coerceAtLeast(1), "autoReadSpeed")
            if (AutoPager.isRunning) AutoPager.start(activity)
        })
        binding.tvFontSize.text = ReadBookConfig.textSize.toString()
        binding.tvFontMinus.setOnClickListener { upFont(-1) }
        binding.tvFontPlus.setOnClickListener { upFont(1) }
        binding.btnPauseRead.setOnClickListener {
            if (AutoPager.isRunning) AutoPager.stop() else AutoPager.start(activity)
        }
        binding.btnCancel.setOnClickListener {
            // Paging stops before the cancel listener runs.
            AutoPager.stop()
            AutoReadCancelClickListener(this).invoke(it)
        }
        binding.btnConfigRead.setOnClickListener(ChannelClickDispatcher(5) {
            dismiss()
            ReadStyleDialog().show(activity.supportFragmentManager, "readStyle")
        })
        binding.btnDownLoad.setOnClickListener(ChannelClickDispatcher(6, AutoReadNoOpClickListener(this)))
        binding.llCatalog.setOnClickListener(ChannelClickDispatcher(7) {
            dismiss()
            activity.openChapterList()
        })
        binding.llReadAloud.setOnClickListener(ChannelClickDispatcher(8, AutoReadReadAloudClickListener(this)))
        binding.llWebBook.setOnClickListener(ChannelClickDispatcher(9, AutoReadDismissClickListener(this)))
        binding.llSetting.setOnClickListener(ChannelClickDispatcher(10) {
            dismiss()
            ReadStyleDialog().show(activity.supportFragmentManager, "readStyle")
        })
        // Opening the dialog starts paging unless it is already running.
        if (!AutoPager.isRunning) AutoPager.start(activity)
    }

    private fun upFont(step: Int) {
        // The size changes by one step with no bounds in this method.
        ReadBookConfig.textSize += step
        binding.tvFontSize.text = ReadBookConfig.textSize.toString()
        (activity as? ReadBookActivity)?.upStyle()
        // After the activity is restyled, the "upConfig" event tells other observers of
        // LiveEventBus that the config changed.
        LiveEventBus.get<Boolean>("upConfig").post(true)
    }
}

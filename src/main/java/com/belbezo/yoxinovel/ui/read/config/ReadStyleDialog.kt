/*
 * Each control writes straight into ReadBookConfig and then calls upConfig. upConfig refreshes the
 * size label, calls upStyle on the activity if it implements ReadConfigCallBack, and posts
 * "upConfig" on LiveEventBus. The seek bars report through SeekBarStopListener, which hands the
 * new value to the lambda.
 */
package com.belbezo.yoxinovel.ui.read.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogReadStyleBinding
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.ui.widget.SeekBarStopListener
import com.jeremyliao.liveeventbus.LiveEventBus

/** Text size, line spacing, paragraph indent and background; each change lays the pages out again. */
class ReadStyleDialog : BaseDialogFragment() {
    lateinit var binding: DialogReadStyleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReadStyleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        fillBottom()
    }

    override fun onViewCreated(view: View) {
        binding.tvSize.text = ReadBookConfig.textSize.toString()
        // Each tap changes the size by one. The label is refilled from ReadBookConfig after the
        // write, so it shows whatever value the config holds.
        binding.tvSizeMinus.setOnClickListener { ReadBookConfig.textSize -= 1; upConfig() }
        binding.tvSizePlus.setOnClickListener { ReadBookConfig.textSize += 1; upConfig() }
        binding.seekLineSpacing.progress = ReadBookConfig.lineSpacingExtra
        binding.seekLineSpacing.setOnSeekBarChangeListener(SeekBarStopListener { ReadBookConfig.lineSpacingExtra = it; upConfig() })
        binding.seekIndent.progress = ReadBookConfig.paragraphIndentCount
        binding.seekIndent.setOnSeekBarChangeListener(SeekBarStopListener { ReadBookConfig.paragraphIndentCount = it; upConfig() })
        // Each call adds one swatch per entry of bgColors, with equal widths from width 0 and
        // weight 1. Tapping swatch i sets styleIndex to i.
        ReadBookConfig.bgColors.forEachIndexed { index, color ->
            val swatch = View(requireContext())
            swatch.setBackgroundColor(color)
            swatch.setOnClickListener { ReadBookConfig.styleIndex = index; upConfig() }
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            // Layout margins are in pixels, so this gap is 8 px whatever the screen density.
            params.marginEnd = 8
            binding.llBg.addView(swatch, params)
        }
    }

    private fun upConfig() {
        binding.tvSize.text = ReadBookConfig.textSize.toString()
        (activity as? ReadConfigCallBack)?.upStyle()
        LiveEventBus.get<Boolean>("upConfig").post(true)
    }
}

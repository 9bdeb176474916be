/*
 * A bottom dialog that reads and writes the brightness and keep-light settings in preferences.
 * onViewCreated fills the controls from the stored values and installs the listeners. A brightness
 * drag writes the value, then applyBrightness reads it back and pushes it to ReadBookActivity. A
 * keep-light choice maps its radio id to a seconds string by position in two matching arrays and
 * posts "keep_light" on LiveEventBus. The auto-brightness row is handled by
 * ChapterListClickListener with 1.
 */
package com.belbezo.yoxinovel.ui.read.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogReadAdjustBinding
import com.belbezo.yoxinovel.ui.chapter.ChapterListClickListener
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import helper.AppHelpers
import com.jeremyliao.liveeventbus.LiveEventBus

/** Brightness (auto or 0..255, "brightness") and how long the screen stays on ("keep_light", seconds). */
class ReadAdjustDialog : BaseDialogFragment() {
    lateinit var binding: DialogReadAdjustBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReadAdjustBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        fillBottom()
    }

    override fun onViewCreated(view: View) {
        val context = requireContext()
        binding.cbBrightnessAuto.isChecked = isBrightnessAuto()
        // 100 is the default when no brightness has been stored yet.
        binding.seekBrightness.progress = AppHelpers.getPrefInt(context, 100, "brightness")
        binding.llBrightnessAuto.setOnClickListener(ChapterListClickListener(1, binding, this))
        binding.seekBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are stored. Progress set in code above does not write back.
                if (!fromUser) return
                AppHelpers.putPrefInt(context, progress, "brightness")
                applyBrightness()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // keepIds and keepValues are parallel arrays, and they must keep the same length and
        // order. Position i of one pairs with position i of the other, so rb_keep_10 stores "600".
        val keepIds = intArrayOf(R.id.rb_keep_default, R.id.rb_keep_5, R.id.rb_keep_10, R.id.rb_keep_always)
        val keepValues = arrayOf("0", "300", "600", "-1")
        // A stored value not in keepValues gives -1, which selects the first button.
        val current = keepValues.indexOf(AppHelpers.getPrefString(context, "keep_light", "0"))
        binding.rgKeepLight.check(keepIds[if (current < 0) 0 else current])
        binding.rgKeepLight.setOnCheckedChangeListener { _, checkedId ->
            AppHelpers.putPrefString(context, "keep_light", keepValues[keepIds.indexOf(checkedId).coerceAtLeast(0)])
            // The event carries only true. Receivers have to read the new value from preferences.
            LiveEventBus.get<Boolean>("keep_light").post(true)
        }
        // Applying once on open makes the checkbox and the seek bar's enabled state match the
        // stored settings.
        applyBrightness()
    }

    /**
     * Auto brightness is on when the preference has never been set.
     */
    fun isBrightnessAuto(): Boolean = AppHelpers.getPrefBoolean(requireContext(), "brightnessAuto", true)

    /** Applies the stored brightness to the reading window. */
    fun applyBrightness() {
        val auto = isBrightnessAuto()
        binding.cbBrightnessAuto.isChecked = auto
        // The seek bar is locked while auto is on. The stored value below is passed to the
        // activity either way.
        binding.seekBrightness.isEnabled = !auto
        (activity as? ReadBookActivity)?.setScreenBrightness(AppHelpers.getPrefInt(requireContext(), 100, "brightness"))
    }
}

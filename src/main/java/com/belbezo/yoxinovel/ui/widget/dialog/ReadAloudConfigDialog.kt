/*
 * Runs a bottom-filling dialog for read aloud. The speech-rate bar stores its value in a
 * preference on release. The timer bar updates its label live but sets the ReadAloud timer only on
 * release, and the stop button ends read aloud and closes the dialog. All the wiring happens in
 * onCreateView, where the listeners capture the binding and context.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogReadAloudConfigBinding
import com.belbezo.yoxinovel.service.help.ReadAloud
import com.belbezo.yoxinovel.ui.widget.SeekBarStopListener
import helper.AppHelpers

/** Read-aloud settings: speech rate ("ttsSpeechRate", tenths) and the stop timer (minutes). */
class ReadAloudConfigDialog : BaseDialogFragment() {
    /**
     * It starts at 0 in every new dialog, and the timer bar's progress is not set from it.
     */
    private var timerMinute = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogReadAloudConfigBinding.inflate(inflater, container, false)
        val context = requireContext()
        // The stored rate defaults to 10 when none is saved.
        binding.seekSpeechRate.progress = AppHelpers.getPrefInt(context, 10, "ttsSpeechRate")
        binding.seekSpeechRate.setOnSeekBarChangeListener(SeekBarStopListener {
            // The stored rate is at least 1, so a release at 0 stores 1.
            AppHelpers.putPrefInt(context, it.coerceAtLeast(1), "ttsSpeechRate")
        })
        binding.tvTimer.text = getString(R.string.read_aloud_timer, timerMinute)
        binding.seekTimer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows the drag, but the timer itself changes only when the bar is
                // released.
                binding.tvTimer.text = getString(R.string.read_aloud_timer, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                timerMinute = seekBar.progress
                ReadAloud.setTimer(context, timerMinute)
            }
        })
        binding.tvStop.setOnClickListener {
            ReadAloud.stop(context)
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        fillBottom()
    }

    /**
     * Nothing is left to do here, because the views are wired as they are inflated.
     */
    override fun onViewCreated(view: View) {}
}

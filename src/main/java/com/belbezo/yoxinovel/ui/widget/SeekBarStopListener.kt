/*
 * Adapts SeekBar's three-method listener to a single callback.
 */
package com.belbezo.yoxinovel.ui.widget

import android.widget.SeekBar

/** Hands the seek bar's value to [onStop] when the user lets go of it. */
class SeekBarStopListener(private val onStop: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * This runs only when a touch is released, so progress set in code and movement during a drag
     * never reach onStop.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) = onStop(seekBar.progress)
}

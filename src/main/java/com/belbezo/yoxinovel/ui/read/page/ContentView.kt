/*
 * A FrameLayout inflated with a status header, the ContentTextView and a status footer. setContent
 * fills the chapter title and read progress and hands the page to the text view. refreshStyle
 * rebuilds PageLayout's paints from ReadBookConfig and recolors the labels and background. The
 * battery level lives in the companion, so every page shares the last level, and a new page shows
 * it from init.
 */
package com.belbezo.yoxinovel.ui.read.page

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belbezo.yoxinovel.databinding.ViewBookPageBinding
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.ui.read.page.entities.TextPage
import layout.PageLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One page on screen: status header (chapter title, time), the text, status footer (battery, page). */
class ContentView(context: Context) : FrameLayout(context) {
    val binding = ViewBookPageBinding.inflate(LayoutInflater.from(context), this, true)

    val headerHeight: Int get() = binding.llHeader.height

    val selectedText: String get() = binding.contentTextView.selectedText

    init {
        // Style comes first, so the status labels are filled already colored.
        refreshStyle()
        refreshStatus()
    }

    fun setContent(textPage: TextPage?) {
        // A null page blanks the labels and gives the text view an empty TextPage, so nothing is
        // drawn.
        binding.tvHeaderLeft.text = textPage?.title ?: ""
        binding.tvFooterRight.text = textPage?.readProgress ?: ""
        binding.contentTextView.setContent(textPage ?: TextPage())
    }

    /** Shown in place of the text while a chapter loads or fails. */
    fun setMessage(message: String?) {
        binding.tvMessage.text = message ?: ""
    }

    fun refreshStyle() {
        PageLayout.upStyle()
        setBackgroundColor(ReadBookConfig.bgColor)
        val color = ReadBookConfig.textColor
        binding.tvHeaderLeft.setTextColor(color)
        binding.tvHeaderRight.setTextColor(color)
        binding.tvFooterLeft.setTextColor(color)
        binding.tvFooterRight.setTextColor(color)
        binding.tvMessage.setTextColor(color)
        binding.contentTextView.invalidate()
    }

    fun refreshStatus() {
        // The time is formatted as HH:mm from the current moment. It stays as is until
        // refreshStatus or upTime is called again.
        upTime(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
        upBattery(battery)
    }

    fun upTime(time: String) {
        binding.tvHeaderRight.text = time
    }

    fun upBattery(level: Int) {
        battery = level
        // The starting level of -1 means unknown, so the footer stays blank until a level arrives.
        binding.tvFooterLeft.text = if (level >= 0) "$level%" else ""
    }

    fun refresh() {
        binding.contentTextView.invalidate()
    }

    /** Drops the selection and the shown text, keeping the view for reuse. */
    fun recycle() {
        // Only the selection is cleared here. The page text stays in place.
        binding.contentTextView.cancelSelect()
    }

    fun release() {
        // An empty TextPage drops the text, so the next draw shows no lines.
        binding.contentTextView.setContent(TextPage())
    }

    companion object {
        /**
         * Shared by all ContentView instances. -1 until a level is reported.
         */
        var battery = -1
    }
}

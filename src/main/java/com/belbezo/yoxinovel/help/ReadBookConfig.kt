/*
 * Reads and writes reading-style settings straight from the default shared preferences on every
 * access, so nothing is cached here. The setters clamp numeric values, so setting textSize to 50
 * stores 40; the getters return stored values unclamped. Values are saved with apply, which writes
 * in the background.
 */
package com.belbezo.yoxinovel.help

import android.graphics.Color
import androidx.preference.PreferenceManager
import helper.AppContextProvider

/** The reading style, kept in the default preferences. */
object ReadBookConfig {

    /** Background/text colour pairs the style dialog offers. */
    val bgColors = intArrayOf(0xFFF5EFDF.toInt(), 0xFFE8F1E0.toInt(), 0xFFFFFFFF.toInt(), 0xFF1E1E1E.toInt())
    /**
     * Indexed by styleIndex together with bgColors; for example, index 3 picks the fourth entry of
     * each array.
     */
    val textColors = intArrayOf(0xFF3E3D3B.toInt(), 0xFF2E3A2A.toInt(), 0xFF202020.toInt(), 0xFFADADAD.toInt())

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.appContext())

    var hideNavigationBar: Boolean
        get() = prefs.getBoolean("hideNavigationBar", false)
        set(value) = prefs.edit().putBoolean("hideNavigationBar", value).apply()

    /** Text size in sp. */
    var textSize: Int
        get() = prefs.getInt("readTextSize", 20)
        set(value) = prefs.edit().putInt("readTextSize", value.coerceIn(10, 40)).apply()

    /** Extra line spacing, in tenths of the text size. */
    var lineSpacingExtra: Int
        get() = prefs.getInt("readLineSpacing", 5)
        set(value) = prefs.edit().putInt("readLineSpacing", value.coerceIn(0, 20)).apply()

    /** Paragraph indent in full-width spaces. */
    var paragraphIndentCount: Int
        get() = prefs.getInt("readParagraphIndent", 2)
        set(value) = prefs.edit().putInt("readParagraphIndent", value.coerceIn(0, 4)).apply()

    /**
     * For example, an indent count of 2 gives two ideographic spaces (U+3000).
     */
    val paragraphIndent: String get() = "\u3000".repeat(paragraphIndentCount)

    /**
     * Stored unclamped; an index outside the arrays makes bgColor and textColor fall back to white
     * and black.
     */
    var styleIndex: Int
        get() = prefs.getInt("readStyleIndex", 0)
        set(value) = prefs.edit().putInt("readStyleIndex", value).apply()

    /**
     * For example, styleIndex 7 finds no entry and yields Color.WHITE.
     */
    val bgColor: Int get() = bgColors.getOrElse(styleIndex) { Color.WHITE }

    val textColor: Int get() = textColors.getOrElse(styleIndex) { Color.BLACK }

    /** Page padding in dp. */
    const val paddingHorizontal = 16
    const val paddingVertical = 6
}

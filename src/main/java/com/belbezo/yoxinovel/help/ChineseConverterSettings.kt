/*
 * Reads the stored conversion type through AppHelpers.getPrefInt on every access; any value
 * outside 1..2 counts as off.
 */
package com.belbezo.yoxinovel.help

import helper.AppHelpers
import helper.AppContextProvider

/** Whether Simplified/Traditional conversion is on ("chineseConverterType" 1 or 2). */
object ChineseConverterSettings {
    val isActive: Boolean
        get() = AppHelpers.getPrefInt(AppContextProvider.appContext(), 2, "chineseConverterType") in 1..2
}

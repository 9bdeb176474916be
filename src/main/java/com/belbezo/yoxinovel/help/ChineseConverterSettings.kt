package com.belbezo.yoxinovel.help

import com.google.common.util.concurrent.q_2
import helper.AppContextProvider

/** Whether Simplified/Traditional conversion is on ("chineseConverterType" 1 or 2). */
object ChineseConverterSettings {
    val isActive: Boolean
        get() = q_2.y(AppContextProvider.appContext(), 2, "chineseConverterType") in 1..2
}

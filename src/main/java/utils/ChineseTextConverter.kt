/*
 * Converts Chinese text between script variants according to the stored chineseConverterType
 * preference, and returns the input unchanged when that preference selects neither conversion.
 * convert and toTWCN both route to convertChinese, and every member lives on the companion, so
 * callers need no instance.
 */
package utils

import android.text.TextUtils

import helper.AppContextProvider

import helper.AppHelpers
import com.spreada.utils.chinese.ZHConverter
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.help.ChineseConverterSettings

import java.util.HashMap

abstract class ChineseTextConverter {
    companion object {
        const val DEFAULT_TYPE = 0

        init {
            // Chinese numeral characters and their values
            val numerals = HashMap<Char, Int>()
            val digits = "\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341".toCharArray()
            for (i in 0 until 11) {
                numerals[digits[i]] = i
            }
            val formalDigits = "\u3007\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe".toCharArray()
            for (i in 0 until 11) {
                numerals[formalDigits[i]] = i
            }
            numerals['\u4e24'] = 2
            numerals['\u767e'] = 100
            numerals['\u4f70'] = 100
            numerals['\u5343'] = 1000
            numerals['\u4edf'] = 1000
            numerals['\u4e07'] = 10000
            numerals['\u4ebf'] = 100000000
        }

        fun convert(text: String?): String = convertChinese(text)

        fun toTWCN(text: String?): String = convertChinese(text)

        /**
         * Null or empty input yields an empty string. The preference defaults to 2 when unset.
         * Type 1 uses ZHConverter instance 1 and type 2 uses instance 0, so a fresh install
         * converts with instance 0.
         */
        fun convertChinese(text: String?): String {
            if (TextUtils.isEmpty(text)) return ""
            val isActive = ChineseConverterSettings.isActive
            val app = App.instance
            val converterType = AppHelpers.getPrefInt(AppContextProvider.getAppContext(), 2, "chineseConverterType")
            val result = text

            return when (converterType) {
                1 -> {
                    ZHConverter.getInstance(1).convert(result)
                }

                2 -> {
                    ZHConverter.getInstance(0).convert(result)
                }

                else -> {
                    // This cannot be null here, because isEmpty returned early for null input.
                    result!!
                }
            }
        }
    }
}

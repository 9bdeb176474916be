// Stand-in for the Facebook SDK's instrument-data loader.
package reports

import java.io.File

class InstrumentData(val file: File) {
    fun isValid(): Boolean = file.length() > 0

    override fun toString(): String = file.readText()

    companion object {
        @JvmStatic
        fun load(file: File) = InstrumentData(file)
    }
}

// Stand-in for the Facebook SDK's instrument-data loader that R8 placed in this package (not Glide).
package com.bumptech.glide

import java.io.File

class d_2(val file: File) {
    fun isValid(): Boolean = file.length() > 0

    override fun toString(): String = file.readText()

    companion object {
        @JvmStatic
        fun v(file: File) = d_2(file)
    }
}

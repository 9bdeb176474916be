/*
 * Shows a bitmap in the PhotoDialog's photo view and ignores a null bitmap.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.graphics.Bitmap

fun PhotoDialog.applyPhotoBitmap(bitmap: Bitmap?) {
    if (bitmap != null) {
        binding.photoView.setImageBitmap(bitmap)
    }
}

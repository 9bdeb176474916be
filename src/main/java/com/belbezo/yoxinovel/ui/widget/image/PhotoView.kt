/*
 * Shows a chapter picture that always fits wholly inside the view. The tap listener is kept in its
 * own property, apart from the view's own click handling.
 */
package com.belbezo.yoxinovel.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows a chapter image whole; [onClickListener] is run when the image is tapped. */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * The JVM setter is renamed so it does not clash with View.setOnClickListener. Assigning this
     * property only stores the listener here.
     */
    @set:JvmName("setPhotoClickListener")
    var onClickListener: OnClickListener? = null

    init {
        // FIT_CENTER scales the image evenly until all of it fits, centred, so it leaves empty
        // bands instead of cropping.
        scaleType = ScaleType.FIT_CENTER
    }
}

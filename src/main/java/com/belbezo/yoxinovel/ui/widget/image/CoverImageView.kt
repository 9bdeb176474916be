/*
 * Shows a 3:4 book cover loaded with Glide. A single placeholder drawable is used as the
 * placeholder and as the error image. onDraw checks for that exact instance and, when it is
 * showing, draws the book's name and author over it, scaled to the view's width.
 */
package com.belbezo.yoxinovel.ui.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * A book cover in 3:4. Until (or unless) the image loads, a plain cover shows the book's name and
 * author.
 */
class CoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var name: String? = null
    private var author: String? = null
    /**
     * onDraw finds this exact instance by identity, so it must be the drawable that Glide uses for
     * both the placeholder and the error.
     */
    private val placeholder = ColorDrawable(Color.rgb(0x8D, 0x9A, 0x8F))
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        scaleType = ScaleType.CENTER_CROP
        setImageDrawable(placeholder)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height always follows the width, whatever the parent asks for; a width of 300 gives
        // a height of 400.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY)
        )
    }

    fun load(url: String?, name: String?, author: String?) {
        // The name and author are stored before the load, so the placeholder drawn during the load
        // already shows them.
        this.name = name
        this.author = author
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
    }

    fun setCover(url: String?, name: String?, author: String?) = load(url, name, author)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any loaded image, or a view with no width yet, gets no text.
        if (drawable !== placeholder || width == 0) return
        val pad = width / 10f
        // The size is reset on every draw because the author branch shrinks the shared paint. With
        // a width of 210, the name is drawn at size 30 with a padding of 21.
        textPaint.textSize = width / 7f
        name?.let {
            // Text is cut with an ellipsis to the width minus the padding on both sides, measured
            // with a TextPaint copy of the paint.
            canvas.drawText(TextUtils.ellipsize(it, android.text.TextPaint(textPaint), width - 2 * pad, TextUtils.TruncateAt.END).toString(),
                pad, height / 3f, textPaint)
        }
        author?.let {
            // The author is drawn at a tenth of the width, at 80% of the height, below the name's
            // baseline at one third.
            textPaint.textSize = width / 10f
            canvas.drawText(TextUtils.ellipsize(it, android.text.TextPaint(textPaint), width - 2 * pad, TextUtils.TruncateAt.END).toString(),
                pad, height * 0.8f, textPaint)
        }
    }
}

/*
 * decode throws IllegalArgumentException when the text is not valid Base64.
 */
package codec

import android.util.Base64

/** The video-URL reply carries the URL as Base64 of its UTF-8 bytes. */
object StringCodec {
    fun decode(data: String): String = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}

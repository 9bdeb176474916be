/*
 * Carries a video's id, title, num and click values across Parcel boundaries and builds its cover
 * and media URLs from id and title. writeToParcel and createFromParcel must keep the same field
 * order, or values land in the wrong fields.
 */
package com.belbezo.yoxinovel.data.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class VideoInfo : Parcelable {

    var id: String?
    var title: String?
    var num: Int
    var click: Int

    constructor(id: String?, title: String?, num: Int, click: Int) {
        this.id = id
        this.title = title
        this.num = num
        this.click = click
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeInt(this.num)
        out.writeInt(this.click)
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // Reads in write order: two strings, then num, then click; readString may yield null,
            // which the nullable id and title accept.
            return VideoInfo(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    val cover: String get() = "https://sgp1.vultrobjects.com/blgl/v/cover/${id}.jpg"

    fun getVideoUrl(index: Int): String {
        // Index is zero-based, so index 0 gives .../{title}/1.mp4.
        return "https://sgp1.vultrobjects.com/blgl/v/${title}/${(index + 1) }.mp4"
    }

    override fun toString(): String {
        // Serializes the four fields as a JSON object string.
        return JSONObject().put("id", id).put("title", title).put("num", num).put("click", click).toString()
    }
}

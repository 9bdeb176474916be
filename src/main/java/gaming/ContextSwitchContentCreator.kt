/*
 * Lets Android rebuild ContextSwitchContent objects from a Parcel by passing the Parcel to its
 * constructor, and supplies null-filled arrays for bulk unparceling.
 */
package gaming

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextSwitchContent

class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {

    override fun newArray(size: Int): Array<ContextSwitchContent?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): ContextSwitchContent {
        return ContextSwitchContent(parcel)
    }
}

/*
 * Holds a uid and name pair that can be passed through an Android Parcel, where writeToParcel and
 * the Parcel constructor must write and read the fields in the same order.
 */
package com.norlebex.imcore.im

import android.os.Parcel
import android.os.Parcelable

class ChannelUserInfo() : Parcelable {
    var uid = ""
    var name = ""

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes empty, so both fields are never null.
        uid = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelUserInfo> {
        override fun createFromParcel(parcel: Parcel): ChannelUserInfo {
            return ChannelUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChannelUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}

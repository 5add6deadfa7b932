/*
 * Writes two users as a typed list and two null strings into one Parcel, then reads them back in
 * the same order, checking that the list round-trips and that the null strings come back as an
 * empty uid and name.
 */
package com.norlebex.imcore.im

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelUserInfoTest {

    @Test
    fun usersSurviveAParcelAndNullStringsBecomeEmpty() {
        val parcel = Parcel.obtain()
        parcel.writeTypedList(listOf(ChannelUserInfo().apply { uid = "u1"; name = "Ann" }, ChannelUserInfo().apply { uid = "u2"; name = "Bo" }))
        parcel.writeString(null)
        parcel.writeString(null)
        parcel.setDataPosition(0)

        val users = parcel.createTypedArrayList(ChannelUserInfo.CREATOR)!!
        val empty = ChannelUserInfo.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("u1" to "Ann", "u2" to "Bo", "" to ""), (users + empty).map { it.uid to it.name })
    }
}

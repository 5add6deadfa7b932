package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField
import java.time.Duration

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun adapter(): BluetoothAdapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter

fun server(advertiser: BleAdvertiser): BluetoothGattServer = getField(advertiser, "gattServer")

/** Reports the advertiser's GATT service as added and returns its characteristic. */
fun serviceAdded(advertiser: BleAdvertiser): BluetoothGattCharacteristic {
    val service = server(advertiser).getService(BleAdvertiser.getServiceUuid())
    shadowOf(server(advertiser)).gattServerCallback.onServiceAdded(BluetoothGatt.GATT_SUCCESS, service)
    return service.getCharacteristic(BleAdvertiser.getCharacteristicUuid())
}

/** The advertisement ("data") or scan response ("scanResponse") handed to the platform by the last start. */
fun started(advertiser: BleAdvertiser, part: String): AdvertiseData? = getField(getField(advertiser, "advertiseCallback"), part)

/** The custom bytes of the last start: 0xBC00 of the advertisement, then 0xBC01 of the scan response. */
fun advertised(advertiser: BleAdvertiser): ByteArray = started(advertiser, "data")!!.manufacturerSpecificData[0xBC00] +
        (started(advertiser, "scanResponse")?.manufacturerSpecificData?.get(0xBC01) ?: ByteArray(0))

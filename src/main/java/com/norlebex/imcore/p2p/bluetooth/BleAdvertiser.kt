/*
 * Advertises this device over Bluetooth LE and, once advertising runs, hosts a GATT server whose
 * single read-only characteristic serves bytes set through updateCharacteristicValue.
 * startAdvertising splits optional custom data between the advertisement and a scan response,
 * stores a new LeAdvertiseCallback as the marker of the active session and hands it to the
 * platform advertiser. On platform success (or "already started") the callback posts to handler to
 * open the GATT server, and GattServerCallback reports onSuccess or onFailure once the service is
 * added. Failed starts are tried up to three times in all before onAdvertiseFailure, and
 * stopAdvertising clears the marker and closes the server so late posts from an old callback do
 * nothing.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.Build
import android.os.Handler

import com.norlebex.imcore.im.util.ImCoreDeviceUtil
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.util.BluetoothUtil

import java.lang.reflect.Method
import java.util.Arrays
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BleAdvertiser(private val context: Context, private val handler: Handler) {

    /**
     * Every log call goes through ?., so nothing is logged until setLogger supplies a logger.
     */
    private var logger: ILogger? = null

    /**
     * Set only by startAdvertising and cleared by stopAdvertising or exhausted retries; queued
     * handler posts compare it with their own callback to tell whether their session is still
     * current.
     */
    private var advertiseCallback: LeAdvertiseCallback? = null
    /**
     * Opened only after advertising has started, and closed and nulled together with
     * advertiseCallback.
     */
    private var gattServer: BluetoothGattServer? = null

    /**
     * Resolved on first use with no locking, so two threads reaching it first at the same time
     * could each run the initializer; a missing service throws ClassNotFoundException from
     * whichever method first reads bluetoothManager.
     */
    private val bluetoothManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothManager ?: throw ClassNotFoundException("bluetooth not supported")
    }

    /**
     * One instance is shared by every service openGattServer builds; it allows reads only, and
     * updateCharacteristicValue replaces its value so later read requests see the new bytes.
     */
    private val characteristic = BluetoothGattCharacteristic(characteristicUuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)

    /**
     * Runs after the property initializers above, so characteristic already exists when its
     * descriptor is attached.
     */
    init {
        val descriptor = BluetoothGattDescriptor(descriptorUuid, BluetoothGattDescriptor.PERMISSION_READ)
        characteristic.addDescriptor(descriptor)
    }

    companion object {
        /**
         * Fixed UUIDs shared by every instance; the service and characteristic ones are exposed
         * through the companion getters.
         */
        private val serviceUuid = UUID.fromString("45CE30B1-DE3E-4A81-A01E-580C245DEC9A")
        private val characteristicUuid = UUID.fromString("BB31BC22-C563-4B47-98D2-4BECBA71DD19")
        private val descriptorUuid = UUID.fromString("05351FDA-51EB-4BE2-AA12-0AD2CA0CF15D")

        fun getCharacteristicUuid() = characteristicUuid

        fun getServiceUuid() = serviceUuid
    }

    /**
     * Turns true as soon as startAdvertising submits the request, before the platform confirms it,
     * and false again after stopAdvertising or exhausted retries.
     */
    fun isAdvertising(): Boolean {
        return advertiseCallback != null
    }

    private val bluetoothManager: BluetoothManager
        get() = bluetoothManagerLazy.value

    fun setLogger(logger: ILogger?) {
        this.logger = logger
    }

    /**
     * Returns false with no side effects when LE advertising is unavailable or nothing was
     * started; nulling advertiseCallback makes any still-queued success or retry post from the old
     * callback return early.
     */
    fun stopAdvertising(): Boolean {
        val bluetoothAdapter = bluetoothManager.adapter
        val bluetoothAdvertiser = bluetoothAdapter.bluetoothLeAdvertiser
        if (null == bluetoothAdvertiser) {
            logger?.error("bluetooth advertise is not supported")
            return false
        }

        if (advertiseCallback == null) {
            logger?.warn("advertising not started yet")
            return false
        }

        logger?.warn("advertising is stopped")
        bluetoothManager.adapter.bluetoothLeAdvertiser.stopAdvertising(advertiseCallback)

        advertiseCallback = null
        gattServer?.close()
        gattServer = null
        return true
    }

    /**
     * A true result only means the request reached the platform; the outcome arrives later through
     * callback, and a timeout of 0 given to AdvertiseSettings means no time limit.
     */
    fun startAdvertising(callback: StartAdvertiseCallback, customData: ByteArray? = null, timeout: Int = 0): Boolean {

        val thread = Thread.currentThread()
        logger?.debug("startAdvertising called on thread ${thread.id}")

        val bluetoothAdapter = bluetoothManager.adapter
        val bluetoothAdvertiser = bluetoothAdapter.bluetoothLeAdvertiser
        if (null == bluetoothAdvertiser) {
            logger?.error("bluetooth advertiser is not supported")
            return false
        }

        if (advertiseCallback != null) {
            logger?.warn("advertising already started")
            return false
        }

        // Up to 24 bytes go into the advertisement and the rest, at most 27, into the scan
        // response; for example 40 bytes split into 24 under 0xBC00 and 16 (indexes 24 to 39)
        // under 0xBC01.
        val maxCustomDataLength = 51
        if (customData != null && customData.size > maxCustomDataLength) {
            logger?.error("custom data is too long")
            return false
        }

        val settings = buildSettings(timeout)
        val builder = AdvertiseData.Builder()
        if (null != customData) {
            val maxLength = 24
            val data = if (customData.size > maxLength) Arrays.copyOf(customData, maxLength) else customData
            builder.addManufacturerData(0xBC00, data)
        }

        val data = builder.build()
        logger?.debug("AdvertiseData is ${getTotalBytes(data, settings.isConnectable)} byte(s)")

        val scanResponse: AdvertiseData?
        if (customData != null && customData.size > 24) {
            val subData = customData.copyOfRange(24, customData.size)
            val extraBuilder = AdvertiseData.Builder()
            extraBuilder.addManufacturerData(0xBC01, subData)
            scanResponse = extraBuilder.build()
        } else {
            scanResponse = null
        }

        scanResponse?.let {
            logger?.debug("ScanResponse is ${getTotalBytes(it, false)} byte(s)")
        }

        val newAdvertiseCallback = LeAdvertiseCallback(callback, settings, data, scanResponse)
        // Stored before the platform call, so the identity check in onStartSuccess's post already
        // finds this callback current even if the platform answers at once.
        advertiseCallback = newAdvertiseCallback

        bluetoothManager.adapter.bluetoothLeAdvertiser.startAdvertising(settings, data, scanResponse, newAdvertiseCallback)
        return true
    }

    /**
     * With resize, keeps the first validCount bytes, e.g. a 10-byte buffer with validCount 4
     * serves 4 bytes, and copyOfRange throws IndexOutOfBoundsException if validCount exceeds the
     * array size; without resize, validCount is ignored.
     */
    fun updateCharacteristicValue(byteArray: ByteArray, validCount: Int = byteArray.size, resize: Boolean = true) {
        val finalArray = if (resize) byteArray.copyOfRange(0, validCount) else byteArray
        characteristic.value = finalArray
    }

    /**
     * Connectable so that centrals can reach the GATT server opened after advertising starts.
     */
    private fun buildSettings(timeout: Int): AdvertiseSettings {
        return AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                .setConnectable(true)
                .setTimeout(timeout)
                .build()
    }

    /**
     * Called from handler posts after advertising starts; a null server is reported at once as
     * GATT_FAILURE, while the result of adding the service arrives later in
     * GattServerCallback.onServiceAdded.
     */
    private fun openGattServer(callback: StartAdvertiseCallback) {
        val gattServerCallback = GattServerCallback(callback)

        gattServer = bluetoothManager.openGattServer(context, gattServerCallback)
        gattServer?.let {

            val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(characteristic)

            it.addService(service)
        } ?: run {
            logger?.error("failed to open gatt server")
            callback.onFailure(BluetoothGatt.GATT_FAILURE)
        }
    }

    /**
     * Keeps the settings and payloads so a failed start can be resubmitted unchanged with this
     * same object as callback, which keeps the advertiseCallback identity check valid across
     * retries.
     */
    private inner class LeAdvertiseCallback(private val startCallback: StartAdvertiseCallback,
                              val settings: AdvertiseSettings?,
                              val data: AdvertiseData?,
                              val scanResponse: AdvertiseData?)
        : AdvertiseCallback() {

        /**
         * Never reset, since each startAdvertising creates a fresh callback with its own count.
         */
        private var retryCount = 0

        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
            logger?.warn("failed to start bluetooth advertising, retry: $retryCount, error: $errorCode")
            // ALREADY_STARTED counts as success: the GATT server is opened just as onStartSuccess
            // would do.
            if (AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED == errorCode) {
                handler.post {
                    if (advertiseCallback != this) {
                        return@post
                    }
                    logger?.info("bluetooth advertising successfully started: already started")
                    openGattServer(getCallback())
                }
            } else {
                // retry advertising
                handler.post({
                    // The block given to ImCoreDeviceUtil.notifyFinished posts the retry decision
                    // back onto handler, so the shared session state is read and changed on that
                    // thread.
                    ImCoreDeviceUtil.notifyFinished {
                    handler.post {
                        // A null advertiser is only logged here; the check below then treats it as
                        // no retry possible and takes the failure branch.
                        val bluetoothAdapter = bluetoothManager.adapter
                        val bluetoothAdvertiser = bluetoothAdapter.bluetoothLeAdvertiser
                            if (bluetoothAdvertiser == null) {
                                logger?.warn("BleAdvertiser: bluetoothLeAdvertiser is null")
                            }
                        // Retries only while this callback is still current, i.e. not stopped or
                        // replaced; otherwise it does nothing. Since ++retryCount < 3, there are
                        // at most two retries (three attempts in all).
                        if (advertiseCallback != this) {
                            return@post
                        }
                        if (++retryCount < 3 && null != bluetoothAdvertiser) {
                            logger?.warn("retry start advertising, count: $retryCount")
                            bluetoothAdvertiser.startAdvertising(
                                settings, data, scanResponse, this)
                        } else {
                            logger?.error("failed to start bluetooth advertising, error: $errorCode")
                            // Clearing the session first lets a new startAdvertising begin and
                            // makes isAdvertising report false before the client hears of the
                            // failure.
                            advertiseCallback = null
                            gattServer?.close()
                            gattServer = null

                            getCallback().onAdvertiseFailure(errorCode)
                        }
                    }
                }
                })
            }
        }

        /**
         * The GATT server is opened from a post that drops the work when the session was stopped
         * or replaced in the meantime.
         */
        override fun onStartSuccess(settings: AdvertiseSettings?) {
            super.onStartSuccess(settings)

            handler.post {
                if (advertiseCallback != this) {
                    return@post
                }
                logger?.info("bluetooth advertising successfully started")
                openGattServer(getCallback())
            }
        }

        fun getCallback(): StartAdvertiseCallback {
            return startCallback
        }
    }

    /**
     * Read answers and client results are posted to handler, so they run on the same thread as the
     * rest of the shared state changes.
     */
    private inner class GattServerCallback(val callback: StartAdvertiseCallback) : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice?, status: Int, newState: Int) {
            super.onConnectionStateChange(device, status, newState)
            when(newState) {
                BluetoothProfile.STATE_CONNECTED -> logger?.info("client connected, device: $device")
                BluetoothProfile.STATE_DISCONNECTED -> logger?.info("client disconnected, device: $device")
            }
        }

        /**
         * Answers from the characteristic passed in, which shadows the field of the same name,
         * sending its bytes from offset to the end; a null value is answered with success and no
         * data.
         */
        override fun onCharacteristicReadRequest(device: BluetoothDevice?, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic)


            handler.post {
                logger?.verbose("read request from device ${device?.name}@${device?.address}")

                val data = characteristic?.value

                // For a 10-byte value, offset 4 returns 6 bytes, offset 10 returns an empty array
                // and offset 11 gets GATT_INVALID_OFFSET.
                if (data != null && (offset < 0 || offset > data.size)) {
                    logger?.error("invalid read offset $offset from device ${device?.name}@${device?.address}")
                    gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null)
                    return@post
                }

                val responseData = data?.copyOfRange(offset, data.size)
                val result = gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, responseData)
                // result is also null when the server was already closed, so that case is logged
                // as a failed send too.
                if (result != true) {
                    logger?.error("send response to device ${device?.name}@${device?.address} failed")
                }
            }
        }

        override fun onServiceAdded(status: Int, service: BluetoothGattService?) {
            super.onServiceAdded(status, service)

            // Only the add status decides the client outcome, and either answer is posted so it
            // runs on handler.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logger?.info("gatt service added successfully")

                handler.post {
                    callback.onSuccess()
                }
            } else {
                logger?.info("failed to add gatt service, status: $status")

                handler.post {
                    callback.onFailure(status)
                }
            }
        }
    }

    /**
     * onSuccess comes after the GATT service is added; onFailure carries a GATT status from
     * opening the server or adding the service; onAdvertiseFailure carries the AdvertiseCallback
     * error code once retries are exhausted.
     */
    interface StartAdvertiseCallback {
        fun onSuccess()
        fun onFailure(errorCode: Int)
        fun onAdvertiseFailure(errorCode: Int)
    }

    // Reads the advertiser's hidden totalBytes(AdvertiseData, boolean) via reflection; -1 if unavailable
    private fun getTotalBytes(data: AdvertiseData, includeName: Boolean): Int {
        val bluetoothAdapter = bluetoothManager.adapter
        val bluetoothAdvertiser = bluetoothAdapter.bluetoothLeAdvertiser

        val methodParamTypes = arrayOf(AdvertiseData::class.java, java.lang.Boolean.TYPE)

        // Only NoSuchMethodException is caught here; a failed lookup or a null result from invoke
        // both end as -1 through the elvis below.
        val getBytesSizeMethod: Method? = try {
            BluetoothUtil.findMethod(bluetoothAdvertiser, "totalBytes", methodParamTypes)
        } catch (e: NoSuchMethodException) {
            logger?.error("no such method: BluetoothLeAdvertiser.totalBytes")
            null
        }

        return getBytesSizeMethod?.invoke(bluetoothAdvertiser, data, includeName) as Int? ?: -1
    }

}

package com.norlebex.imcore.p2p.util

import android.bluetooth.BluetoothGatt
import java.lang.reflect.Method

object BluetoothUtil {
    /** A declared method of the target's class or a superclass, hidden ones included. */
    @Throws(NoSuchMethodException::class)
    fun findMethod(target: Any, name: String, parameterTypes: Array<Class<*>>): Method {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                type = type.superclass
            }
        }
        throw NoSuchMethodException(name)
    }

    /** Clears the GATT service cache through the hidden refresh(); its absence is not an error. */
    fun prepareGatt(gatt: BluetoothGatt) {
        try {
            findMethod(gatt, "refresh", arrayOf()).invoke(gatt)
        } catch (e: Exception) {
        }
    }

    fun closeGatt(gatt: BluetoothGatt) {
        gatt.disconnect()
        gatt.close()
    }
}

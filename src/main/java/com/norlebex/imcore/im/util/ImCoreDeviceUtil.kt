/*
 * Holds one process-wide delegate and passes completion callbacks to it; until setDelegate is
 * called, notifyFinished does nothing and the callback never runs.
 */
package com.norlebex.imcore.im.util

object ImCoreDeviceUtil {
    private var delegate: IDeviceUtilDelegate? = null

    fun setDelegate(delegate: IDeviceUtilDelegate) {
        ImCoreDeviceUtil.delegate = delegate
    }

    fun notifyFinished(finished: () -> Unit) {
        delegate?.onFinished(finished)
    }

    interface IDeviceUtilDelegate {
        fun onFinished(finished: () -> Unit)
    }
}

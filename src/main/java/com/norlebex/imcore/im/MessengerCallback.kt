package com.norlebex.imcore.im

/**
 * Callback for IM related events and states
 */
interface MessengerCallback {
    /**
     * Called when new message arrives
     */
    fun onMessage(message: MessageStore.Message)

    /**
     * Called when visibility changed
     */
    fun onVisibilityChanged(visibility: Visibility)
}

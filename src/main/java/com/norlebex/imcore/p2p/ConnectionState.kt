/*
 * States an AbstractSession moves through between start and close.
 */
package com.norlebex.imcore.p2p

enum class ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}

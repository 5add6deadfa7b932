/*
 * Priority handed to Node.send; HIGH carries the value 1.
 */
package com.norlebex.imcore.p2p

enum class MessagePriority(val value: Int) {
    HIGH(1)
}

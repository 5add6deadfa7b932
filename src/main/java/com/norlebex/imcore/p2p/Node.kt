package com.norlebex.imcore.p2p

/**
 * The network node that messages are sent through, handed in by the caller.
 */
interface Node {
    fun send(data: ByteArray, length: Int, priority: MessagePriority)
}

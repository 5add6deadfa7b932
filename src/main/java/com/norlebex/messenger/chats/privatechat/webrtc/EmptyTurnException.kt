/*
 * Unchecked exception offering the four standard RuntimeException constructors, with no added
 * fields or behaviour.
 */
package com.norlebex.messenger.chats.privatechat.webrtc

class EmptyTurnException : RuntimeException {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}

package com.norlebex.messenger.common.database.model

/**
 * One row of the push table; payloads are Base64 text, or empty when absent.
 */
class PushDbModel {
    var id: Long = 0
    var type: Int = 0
    var source: String = ""
    var sourceDevice: Int = 0
    var legacyMessage: String = ""
    var content: String = ""
    var timestamp: Long = 0
    var sourceRegistration: Int = 0
}

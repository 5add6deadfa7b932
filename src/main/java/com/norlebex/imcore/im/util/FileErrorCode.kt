/*
 * Gives each file transfer failure a fixed int code from 1 to 8 and indexes the codes in a private
 * map.
 */
package com.norlebex.imcore.im.util

enum class FileErrorCode(val value: Int) {
    OpenError(1),

    WriteError(2),

    ReadError(3),

    Timeout(4),

    ServiceDown(5),

    FileDigestNotMatch(6),

    SessionNotExist(7),

    FileTooLarge(8);

    companion object {
        private val valueMap = FileErrorCode.values().associateBy(FileErrorCode::value)
    }
}

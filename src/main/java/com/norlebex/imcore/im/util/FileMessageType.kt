package com.norlebex.imcore.im.util

enum class FileMessageType(val value: Int) {

    /**
     * FileTransferMessage
     *     int                   transferId;
     *     bytes                 payload;
     *     int                   chunkIndex;
     * */
    Transfer(101),

    /**
     * FileAckMessage
     *     int                   fileId;
     *     int                   chunkIndex;
     * */
    Ack(102),
    ;

    companion object {
        private val valueMap = FileMessageType.values().associateBy(FileMessageType::value)
        fun fromValue(value: Int) = valueMap[value]
    }

}

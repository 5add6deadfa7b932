/*
 * Rebuilds a received file from chunks keyed by byte offset. Chunks that arrive in order are
 * written straight to the output stream; chunks that arrive out of order are held until the gap
 * before them is filled. lastOffset and lastSize record the highest offset seen and the size of
 * that chunk. isComplete is set once the chunk ending exactly at totalSize has been written. close
 * releases the stream and can delete the partial file.
 */
package com.norlebex.imcore.im.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream

class RecvFileTask(
        val sessionId: String,
        val fileMsgId: String,
        val totalSize: Int,
        val file: File,
        private val outStream: FileOutputStream
) {
    /**
     * Pending chunks keyed by transferId, which is used as a byte offset into the file.
     */
    private val offMap = hashMapOf<Int, FileMessage.FileTransferMessage>()
    var nextOffset = 0
        private set
    var lastOffset = 0
        private set
    var lastSize = 0
        private set
    var isComplete = false
        private set

    fun receive(fileMsg: FileMessage.FileTransferMessage) {
        // Using >= means a repeat of the highest chunk also refreshes lastSize.
        if (fileMsg.transferId >= lastOffset) {
            lastOffset = fileMsg.transferId
            lastSize = fileMsg.payload.size
        }
        if (fileMsg.transferId == 0) {
            Log.d("MessengerService", "unorderdFileMsgDebug:receive first packet:${file.name}")
        }
        if (fileMsg.transferId == nextOffset) {
            try {
                outStream.write(fileMsg.payload)
                nextOffset += fileMsg.payload.size
                if (fileMsg.transferId + fileMsg.payload.size == totalSize) {
                    outStream.flush()
                    isComplete = true
                }
                // Drains held chunks that now follow on directly. With chunks at offset 100 (size
                // 100) and offset 200 (size 50) held, chunk 0 (size 100) arriving writes all
                // three, and nextOffset ends at 250; if totalSize is 250, the task is complete.
                while (offMap.containsKey(nextOffset)) {
                    val msg = offMap[nextOffset]!!
                    outStream.write(msg.payload)
                    offMap.remove(nextOffset)
                    if (msg.transferId + msg.payload.size == totalSize) {
                        outStream.flush()
                        isComplete = true
                    }
                    nextOffset += msg.payload.size
                }
            } catch (e: Exception) {
                Log.e("MessengerService", "write file exception: ${e.message}")
            }
        } else {
            Log.d("MessengerService", "unorderdFileMsgDebug received:" +
                    "$nextOffset:$" + "${fileMsg.transferId}:${file.name}")
            // A chunk with the same offset replaces any earlier one held there.
            offMap[fileMsg.transferId] = fileMsg
        }
    }

    fun close(deleteFile: Boolean) {
        try {
            outStream.close()
            if (deleteFile)
                file.delete()
        } catch (e: Exception) {
            Log.v("MessengerService", "close outputstream exception:${e.message}")
        }
    }
}

/*
 * Feeds RecvFileTask chunks of a 10-byte file out of order. It checks that the task writes them in
 * offset order, tracks the next expected offset and the final chunk, and on close keeps or deletes
 * the file.
 */
package com.norlebex.imcore.im.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class RecvFileTaskTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Declares a total size of 10 bytes.
     */
    private fun task(file: File) = RecvFileTask("s", "fm", 10, file, FileOutputStream(file))

    /**
     * The chunk index is the offset divided by 4, matching the 4-byte chunks used here.
     */
    private fun RecvFileTask.chunk(offset: Int, text: String) =
        receive(FileMessage.FileTransferMessage(offset, text.toByteArray(), offset / 4))

    @Test
    fun chunksOutOfOrderAreWrittenInOrderAndCompleteTheFile() {
        val file = tmp.newFile()
        val task = task(file)
        task.chunk(8, "ij")
        task.chunk(4, "efgh")
        assertFalse(task.isComplete)
        // Nothing before offset 8 has arrived, so nothing is written yet: nextOffset stays 0 while
        // the 2-byte chunk at 8 is recorded as the last.
        assertEquals(listOf(0, 8, 2), listOf(task.nextOffset, task.lastOffset, task.lastSize))

        // Filling the gap at 0 lets the held chunks flush, bringing nextOffset to 10, the total
        // size.
        task.chunk(0, "abcd")
        assertTrue(task.isComplete)
        assertEquals(10, task.nextOffset)
        task.close(false)
        assertEquals("abcdefghij", file.readText())
    }

    @Test
    fun closeWithDeleteRemovesTheFile() {
        val file = tmp.newFile()
        task(file).apply { chunk(0, "abcd") }.close(true)
        assertFalse(file.exists())
    }
}

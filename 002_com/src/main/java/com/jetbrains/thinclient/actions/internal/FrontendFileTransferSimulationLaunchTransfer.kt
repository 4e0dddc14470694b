/*
 * Simulates a file transfer between the thin client frontend and the backend, in either direction,
 * while showing background progress for each stage. The direction flag picks the path. Sending
 * writes a zero-filled temp file of the requested size, streams it through the transmission
 * service and deletes it afterwards. Receiving asks the simulation API to start the transfer, then
 * awaits the incoming file and deletes it. Progress titles come from bundle keys that are produced
 * at runtime by the private table helpers lower in the file.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmission as ThinClientFileTransmission
import java.io.File
import java.io.RandomAccessFile
import kotlin.io.path.createTempFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

/**
 * Runs as a suspending lambda taking a coroutine scope; the scope argument itself is never read.
 */
private class FrontendFileTransferSimulationLaunchTransfer(
  private val front2Back: Boolean,
  private val project: Project,
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
  private val fileName: String,
  private val fileSize: Long,
): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (front2Back) {
      // The third argument of withBackgroundProgress sets whether the user can cancel; file
      // creation and deletion steps pass false, and only the awaits pass true.
      val file: File = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943767, 1467948828, STRING_SEED)), false) {
        // setLength extends the empty temp file to fileSize bytes without writing data, so a size
        // of 0 gives an empty file.
        createTempFile().toFile().also { created -> RandomAccessFile(created, "rw").use { it.setLength(fileSize) } }
      }
      try {
        // The send future is obtained before the simulation API is told to launch, and is awaited
        // only after that call returns.
        val future = fileTransmissionService.sendFileAsync(file, request)
        FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943768, 1467947132, STRING_SEED)), true) {
          future.await()
        }
      }
      catch (e: Throwable) {
        // Catching Throwable also covers coroutine cancellation from the cancellable await, so the
        // temp file is removed on failure or cancel before the error is rethrown.
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943766, 1467958125, STRING_SEED)), false) {
          file.delete()
        }
        throw e
      }
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943765, -1467953277, STRING_SEED)), false) {
        file.delete()
      }
    }
    else {
      // In this direction the simulation is launched first, and only then does the frontend start
      // waiting for the file.
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943763, 1467969656, STRING_SEED)), false) {
        FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
      }
      val received: File? = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943764, 1467949195, STRING_SEED)), true) {
        fileTransmissionService.receiveFileAsync(request).await()
      }
      // A null result from the receive future skips deletion.
      if (received != null) {
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1467943766, 1467958125, STRING_SEED)), false) {
          received.delete()
        }
      }
    }
  }
}

/**
 * Every title lookup passes this seed into decryptString.
 */
private const val STRING_SEED = -1467953090

/**
 * Seven per-position keys, cycled by character index modulo 7 in decodeSegment.
 */
private val SEGMENT_KEYS = intArrayOf(75, 18, 21, 109, 81, 104, 91)

private val SUBSTITUTION = intArrayOf(
  91, 80, 169, 206, 149, 131, 30, 240, 237, 244,
  95, 247, 159, 185, 17, 128, 38, 140, 102, 218,
  231, 157, 28, 230, 39, 29, 208, 93, 119, 63,
  232, 96, 60, 11, 146, 64, 160, 219, 165, 108,
  87, 202, 48, 57, 205, 204, 224, 154, 221, 54,
  35, 181, 66, 239, 210, 2, 40, 94, 126, 78,
  50, 8, 214, 178, 234, 184, 198, 105, 179, 98,
  209, 189, 52, 118, 59, 23, 167, 16, 213, 77,
  58, 233, 192, 171, 176, 76, 75, 175, 25, 172,
  242, 41, 89, 14, 83, 212, 12, 33, 127, 145,
  130, 220, 250, 13, 200, 174, 69, 68, 188, 243,
  187, 9, 47, 241, 142, 254, 193, 32, 101, 92,
  252, 203, 116, 215, 24, 123, 27, 7, 147, 141,
  253, 43, 34, 226, 31, 183, 121, 65, 148, 196,
  238, 163, 100, 44, 143, 55, 164, 46, 45, 15,
  22, 79, 122, 67, 71, 133, 49, 42, 158, 88,
  173, 103, 235, 51, 18, 132, 150, 245, 162, 135,
  129, 197, 72, 0, 177, 180, 168, 125, 117, 228,
  211, 36, 229, 97, 166, 21, 115, 53, 137, 155,
  111, 62, 249, 139, 222, 110, 86, 74, 6, 152,
  216, 56, 194, 109, 186, 113, 201, 10, 114, 82,
  81, 236, 151, 107, 19, 61, 156, 99, 112, 223,
  144, 90, 106, 73, 20, 136, 246, 4, 120, 255,
  207, 26, 251, 5, 191, 138, 248, 1, 170, 124,
  153, 217, 199, 195, 85, 134, 182, 225, 3, 104,
  190, 161, 70, 227, 37, 84,
)

/**
 * Filled once when the file's top-level state is initialised, before any title lookup.
 */
private val encryptedStrings: Array<String?> = decodeStringTable()

/**
 * Caches decoded strings by the same index as encryptedStrings; both hold seven slots, so a
 * computed index outside 0 to 6 throws.
 */
private val decryptedStrings = arrayOfNulls<String>(7)

// Builds the table of obfuscated string constants from two length-prefixed segments.
private fun decodeStringTable(): Array<String?> {
  val result = arrayOfNulls<String>(7)
  var count = 0
  decodeSegment("", ' ', 8) { result[count++] = it }
  decodeSegment("", '#', 95) { result[count++] = it }
  return result
}

/**
 * Each chunk after the first is preceded by one character whose code gives the chunk's length; the
 * loop stops once position reaches the end of data.
 */
private fun decodeSegment(data: String, firstLength: Char, salt: Int, sink: (String) -> Unit) {
  var position = 0
  var length = firstLength.code
  while (true) {
    val chars = data.substring(position, position + length).toCharArray()
    for (j in chars.indices) {
      // Each character is XORed with the salt combined with the key for its position.
      chars[j] = (chars[j].code xor (salt xor SEGMENT_KEYS[j % 7])).toChar()
    }
    sink(String(chars).intern())
    position += length
    if (position >= data.length) break
    length = data[position].code
    position++
  }
}

// Resolves an obfuscated string constant and caches the result.
private fun decryptString(id: Int, key: Int, seed: Int): String {
  // Masking with 0xffff keeps only the low 16 bits of the combined id, seed and constant.
  val index = (id xor seed xor 0x2497) and 0xffff
  decryptedStrings[index]?.let { return it }
  val chars = encryptedStrings[index]!!.toCharArray()
  // The first character's low byte, passed through the substitution table, sets an offset
  // subtracted from both starting keys.
  val offset = SUBSTITUTION[chars[0].code and 0xff]
  val mixed = key xor seed
  // Subtraction wraps into 0 to 255; for example a low byte of 10 with offset 20 gives -10, raised
  // to 246.
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      // Rotates the key right by 3 within 8 bits, then mixes in the decoded character, so each
      // even position depends on the ones before it; key 1 rotates to 32.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
  }
  decryptedStrings[index] = String(chars).intern()
  return decryptedStrings[index]!!
}

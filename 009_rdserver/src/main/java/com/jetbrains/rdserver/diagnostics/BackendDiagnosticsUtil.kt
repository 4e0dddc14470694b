/*
 * Builds a diagnostic log archive on the backend and answers log requests from connected clients.
 * `collectLogsBackend` can first pull logs from every other remote client session at once. It then
 * zips everything into a temporary file, with progress shown only when a project is known.
 * `getLogsFromBackend` asks for consent unless the requester owns the session, then sends the
 * archive through the session's transmission host and deletes it once the transfer settles. All
 * literal text is fetched by index from encoded tables, each decoded on first use and cached.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

/**
 * Encoded table of 24 entries, split out by `unpackStrings` when the file is initialised; entries
 * stay encoded until `decodeString` asks for them.
 */
private val encryptedStrings: Array<String?> =
  unpackStrings(24, "", 34, 116, "", 32, 82, intArrayOf(78, 67, 34, 31, 74, 75, 105))
/**
 * Decoding cache parallel to `encryptedStrings`; a slot stays null until its entry is first
 * requested.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Separate four-entry table that only `decodeDialogString` reads.
 */
private val dialogEncryptedStrings: Array<String?> =
  unpackStrings(4, "", 47, 50, "", 24, 66, intArrayOf(111, 67, 93, 94, 42, 107, 114))
private val dialogDecodedStrings = arrayOfNulls<String>(4)

/**
 * Logger shared by every function here.
 */
internal val logger: Logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * 256-entry lookup indexed by the low byte of an entry's first character; it yields the shift
 * subtracted from both starting keys in `decodeString`.
 */
private val stringKeys = intArrayOf(
  70, 84, 79, 92, 198, 77, 74, 237, 114, 117, 230, 63, 125, 177, 142, 221,
  213, 169, 187, 37, 52, 22, 90, 217, 175, 206, 178, 27, 210, 1, 202, 136,
  186, 185, 108, 48, 15, 101, 176, 76, 50, 89, 119, 16, 131, 180, 228, 239,
  225, 189, 107, 99, 110, 10, 148, 14, 24, 78, 223, 0, 255, 163, 66, 81,
  195, 129, 60, 165, 87, 204, 158, 83, 199, 111, 11, 188, 218, 141, 253, 160,
  243, 44, 231, 200, 140, 235, 113, 244, 100, 58, 75, 51, 59, 103, 36, 247,
  194, 146, 6, 155, 54, 183, 154, 252, 64, 161, 29, 53, 62, 159, 38, 149,
  20, 250, 109, 171, 182, 47, 240, 19, 156, 196, 233, 13, 34, 145, 168, 106,
  174, 151, 72, 232, 2, 132, 71, 234, 157, 138, 236, 166, 170, 25, 49, 7,
  179, 224, 96, 3, 30, 61, 23, 121, 137, 241, 86, 9, 211, 35, 94, 127,
  18, 124, 192, 147, 152, 116, 226, 209, 73, 39, 126, 57, 95, 42, 85, 91,
  173, 82, 123, 8, 55, 190, 197, 205, 128, 46, 150, 238, 120, 65, 26, 220,
  208, 251, 21, 102, 115, 133, 33, 5, 31, 104, 248, 203, 105, 172, 245, 68,
  122, 167, 242, 229, 56, 184, 215, 88, 12, 227, 130, 97, 254, 193, 219, 45,
  153, 162, 43, 135, 134, 80, 139, 249, 41, 222, 164, 118, 28, 181, 216, 144,
  212, 67, 143, 40, 214, 112, 246, 17, 32, 98, 69, 4, 191, 93, 201, 207
)

/**
 * Same role as `stringKeys`, but for the dialog table.
 */
private val dialogStringKeys = intArrayOf(
  28, 65, 89, 16, 66, 15, 253, 213, 184, 156, 41, 119, 135, 86, 30, 20,
  116, 199, 79, 150, 162, 14, 174, 33, 123, 54, 194, 233, 137, 81, 17, 197,
  78, 247, 83, 231, 37, 103, 77, 153, 217, 195, 31, 128, 96, 22, 182, 10,
  254, 24, 80, 26, 72, 241, 125, 230, 251, 120, 12, 148, 185, 146, 48, 23,
  98, 169, 36, 129, 92, 104, 249, 75, 61, 221, 100, 97, 108, 64, 145, 252,
  243, 106, 51, 168, 175, 177, 143, 0, 226, 74, 158, 171, 134, 139, 201, 87,
  29, 4, 178, 113, 68, 58, 239, 27, 196, 176, 250, 208, 173, 56, 84, 47,
  132, 52, 237, 9, 216, 152, 245, 207, 73, 155, 8, 38, 118, 39, 121, 223,
  206, 214, 62, 219, 21, 165, 166, 255, 164, 85, 190, 142, 138, 240, 234, 204,
  212, 183, 11, 93, 236, 109, 180, 115, 70, 210, 227, 225, 133, 186, 114, 202,
  40, 200, 60, 228, 187, 149, 105, 112, 18, 69, 3, 224, 124, 203, 6, 102,
  160, 49, 229, 63, 7, 91, 19, 159, 101, 192, 50, 246, 1, 42, 189, 53,
  172, 151, 232, 43, 44, 136, 35, 71, 222, 248, 32, 117, 94, 122, 161, 34,
  218, 193, 170, 211, 163, 179, 205, 59, 95, 157, 140, 141, 220, 2, 130, 67,
  110, 188, 107, 127, 209, 45, 57, 99, 82, 215, 55, 90, 154, 244, 147, 126,
  198, 46, 76, 238, 131, 13, 5, 235, 191, 88, 111, 167, 242, 25, 181, 144
)

// Splits two length-prefixed, XOR-masked blobs into a string table.
private fun unpackStrings(count: Int, firstPart: String, firstLength: Int, firstKey: Int,
                          secondPart: String, secondLength: Int, secondKey: Int, masks: IntArray): Array<String?> {
  val strings = arrayOfNulls<String>(count)
  var next = 0
  // Both parts write into one shared output array through `next`, so `count` must cover the
  // entries of both parts.
  for ((part, initialLength, key) in listOf(Triple(firstPart, firstLength, firstKey), Triple(secondPart, secondLength, secondKey))) {
    var length = initialLength
    var position = 0
    while (true) {
      // The first segment of each part has the length passed in; every later segment takes its
      // length from the single character in front of it.
      val chars = part.substring(position, position + length).toCharArray()
      for (j in chars.indices) {
        // The mask cycles every seven characters, so character 9 of a segment uses `masks[2]`,
        // combined with the part's key.
        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
      }
      strings[next++] = String(chars).intern()
      position += length
      // Stops at the end of the part; otherwise the character at `position` is a length prefix and
      // is skipped by the increment below.
      if (position >= part.length) break
      length = part[position].code
      position++
    }
  }
  return strings
}

// Decodes a table entry lazily and caches the result.
private fun decodeString(encrypted: Array<String?>, decoded: Array<String?>, salt: Int, keys: IntArray,
                         index: Int, seed: Int, key: Int): String {
  // `index`, `key` and `salt` are folded together to locate the entry, and the result must fall
  // inside the table or the lookup throws.
  val slot = (index xor key xor salt) and 0xffff
  if (decoded[slot] == null) {
    val chars = encrypted[slot]!!.toCharArray()
    val shift = keys[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of `seed xor key` minus the shift, wrapped into 0..255: a low byte of 10 with
    // shift 20 gives -10, which becomes 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    // Second byte of the mixed value, wrapped the same way, starts the key for odd positions.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rolling key: it is rotated right by three within eight bits, then XORed with the
        // character just decoded. Key 1 rotates to 32, so each output depends on the earlier plain
        // characters of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // Interned and cached, so later calls with the same arguments skip decoding entirely.
    decoded[slot] = String(chars).intern()
  }
  return decoded[slot]!!
}

/**
 * Binds the main table, its cache, its lookup and its salt.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String =
  decodeString(encryptedStrings, decodedStrings, 0x192b, stringKeys, index, seed, key)

private fun decodeDialogString(index: Int, seed: Int, key: Int): String =
  decodeString(dialogEncryptedStrings, dialogDecodedStrings, 0x76ca, dialogStringKeys, index, seed, key)

/**
 * Returns a temporary zip that the caller owns and must delete. Client logs are gathered first
 * under cancellable progress; zipping runs afterwards under progress that cannot be cancelled.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  val stringKey = 51724165654172L
  val userLogs = if (collectClientLogs) withProgress(project, IdeBundle.message(decodeString(-125485129, -125476524, stringKey.toInt())), true) {
    collectClientLogs()
  }
  else emptyList()

  // The archive name prefix differs in unattended mode.
  val logPrefix = if (UnattendedHostManager.getInstance().isUnattendedMode)
    decodeString(-125485131, -125487808, stringKey.toInt())
  else
    decodeString(-125485132, -125475496, stringKey.toInt())

  val timestamp = SimpleDateFormat(decodeString(-125485133, -125481953, stringKey.toInt())).format(Date())
  // The last argument asks for deletion at JVM exit as a backstop to explicit cleanup.
  val zipFile = FileUtil.createTempFile(logPrefix + decodeString(-125485134, -125480117, stringKey.toInt()) + timestamp,
                                        decodeString(-125485135, -125500052, stringKey.toInt()), true)
  withProgress(project, IdeBundle.message(decodeString(-125485121, 125485232, stringKey.toInt())), false) {
    // Archiving does file I/O, so it runs on the IO dispatcher rather than the caller's context.
    withContext(Dispatchers.IO) {
      zipLogsBackend(project, zipFile, userLogs)
    }
  }
  return zipFile
}

/**
 * With no project there is no progress UI: the action just runs in a child scope and `cancellable`
 * is ignored.
 */
private suspend fun <T> withProgress(project: Project?, title: @Nls String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  return if (project != null) withBackgroundProgress(project, title, cancellable, action)
  else coroutineScope(action)
}

/**
 * Each result pairs a client's log file with its name and an optional error text.
 */
private suspend fun collectClientLogs(): List<Triple<File, String, String?>> {
  val session = ClientSessionsUtil.getCurrentSession(application)
  // When the current session is local, `selfId` is null, so no remote session is filtered out.
  val selfId = if (session.isRemote) session.clientId else null
  // Remote sessions from every project of this app session; `distinct` keeps one entry per app
  // session when a client joins several projects.
  val sessions = session.projectSessions
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != selfId }
    .map { it.appSession }
    .distinct()

  // Progress is sized to the number of sessions, and sessions are queried concurrently.
  return reportProgress(sessions.size) { step ->
    sessions.mapConcurrent { s ->
      collectSessionLogs(step, s)
    }
  }.toList()
}

/**
 * Unique, sanitised prefixes keep two clients with the same name from overwriting each other's
 * entries. An entry may carry a file, an error, or both.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val stringKey = 122877032898909L
  for ((zip1, name, exception) in userLogs) {
    val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(name))
    if (zip1 != null) {
      compressor.addAllFromZip(zip1.toPath(), prefix)
      // The client's temporary file is removed once its contents are merged into the archive.
      deleteTempDirectory(zip1.toPath())
    }
    if (exception != null) {
      logger.error(decodeString(-1981433736, -1981430455, stringKey.toInt()) + name +
                   decodeString(-1981433735, -1981441391, stringKey.toInt()) + exception)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val manager = FingerprintJsonManager()
  val project = true
  // Reads fingerprints from the project fingerprint file path, passing `true` for the flag held in
  // the local `project`.
  val fingerprints = manager.getFingerprints(manager.getProjectFingerprintFilePath(), project)
  return FingerprintsData(fingerprints.map { it.fingerprint })
}

/**
 * Returns null when consent is refused or collection fails. On success it returns as soon as
 * sending starts, before the file arrives.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val stringKey = 129858753517354L
  logger.info(decodeString(417320465, -417313468, stringKey.toInt()))

  val target = session.name
  // True for owners without asking, and for other users only when the dialog is confirmed.
  val ownerOnly = askForLogCollection(projectId, session, target)
  if (!ownerOnly)
    return null
  try {
    val project = projectId?.let { toProject(it) }
    val file = collectLogsBackend(project, true)

    // The transmission host is read on the EDT.
    val transmissionService = withContext(Dispatchers.EDT) { session.transmissionHost }
    val fileRequest = FileTransmissionRequest(decodeString(417320464, -417315314, stringKey.toInt()), UUID.randomUUID())
    val fileTransmissionFuture = transmissionService.sendFileAsync(file, fileRequest)
    // `handleAsync` runs whether the transfer succeeds or fails, so the archive is deleted in both
    // cases.
    fileTransmissionFuture.handleAsync { _, _ ->
      deleteTempDirectory(file.toPath())
    }
    return LogFileData(fileRequest.name, fileRequest.uuid)
  } catch (t: Throwable) {
    logger.warn(decodeString(417320466, 417328067, stringKey.toInt()), t)
    return null
  }
}

private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner)
    return true
  // Shown under the local client id on the EDT, so the host user answers the prompt rather than
  // the requesting client.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val stringKey = 57543935556431L
      val project = projectId?.let { toProject(it) }
      // The message includes the requester's description and the local log directory path.
      val ans = Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(decodeDialogString(-36303484, -36289901, stringKey.toInt()), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(decodeDialogString(-36303481, 36297231, stringKey.toInt())),
        SplitBackendBundle.message(decodeDialogString(-36303482, 36277471, stringKey.toInt())),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      )
      // Only an explicit OK approves; Cancel or closing the dialog refuses.
      return@writeIntentReadAction ans == Messages.OK
    }
  }
}

/**
 * Throws `LogTransmissionException` if the client offers no log request. Receive failures are
 * logged with the client name and rethrown, so callers see the original error.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val stringKey = 96149706779262L
  val diagnosticsHost = BackendDiagnosticsHost.getInstance(session)
  val clientName = session.name

  val req = diagnosticsHost.getLog()
  if (req == null) {
    throw LogTransmissionException(decodeString(-1726074048, -1726079984, stringKey.toInt()))
  }

  return indeterminateStep(IdeBundle.message(decodeString(-1726074045, 1726058680, stringKey.toInt()))) {
    try {
      val fileTransmission = session.transmissionClient
      // The file is received on the EDT, inside an indeterminate progress step.
      withContext(Dispatchers.EDT) {
        fileTransmission.receiveFile(req)
      }
    }
    catch (t: Throwable) {
      logger.warn("Failed to receive logs from $clientName", t)
      throw t
    }
  }
}

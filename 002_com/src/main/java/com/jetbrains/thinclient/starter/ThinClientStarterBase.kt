/*
 * Starts a thin client that connects to the remote development session whose url is the second
 * command-line argument. premain reads an optional New UI flag from the url fragment and, when it
 * differs from the current value, overrides that value and sets needsToStoreNewUiInStart. start
 * registers the arguments with Restarter and delegates to IdeStarter; the openProjectIfNeeded hook
 * fires the frame-created event and calls connectAndOpenProject. That routine runs the registered
 * argument consumers, sets up the session controller, persists any overridden New UI value,
 * chooses a user name and asks RemoteSessionService to connect. External command lines go through
 * the same routine and then wait for a connected or failed status.
 */
package com.jetbrains.thinclient.starter

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.util.LocalUserSettings
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.SystemProperties
import com.intellij.util.fragmentParameters
import com.jetbrains.rd.platform.codeWithMe.impl.status.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.impl.status.FailedStatus
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.impl.RemoteSessionService
import com.jetbrains.thinclient.impl.SessionErrorCode
import com.jetbrains.thinclient.impl.SessionUrlHolder
import com.jetbrains.thinclient.impl.session.SessionConnectedState
import com.jetbrains.thinclient.impl.session.SessionConnectingState
import com.jetbrains.thinclient.impl.session.SessionFailedState
import com.jetbrains.thinclient.impl.session.SessionRequest
import com.jetbrains.thinclient.impl.session.SessionRetryState
import com.jetbrains.thinclient.impl.setup.SessionSetup

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * needsToStoreNewUiInStart is the only instance state; premain writes it and connectAndOpenProject
 * reads it.
 */
abstract class ThinClientStarterBase : IdeStarter() {
  /**
   * A running client accepts further command lines, and each one is handled as a new connection by
   * processExternalCommandLine.
   */
  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Nothing resets this flag, so every later connectAndOpenProject call in the same process
   * persists the New UI value again.
   */
  private var needsToStoreNewUiInStart = false

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    logger.info(decode(-2021099400 - 31064, -2021099400 - 40783, 34151558794348L.toInt()))
    // A null scope is passed here, so argument consumers get no coroutine scope for external
    // command lines.
    connectAndOpenProject(args, null)
    // Suspends until the status flow yields a ConnectedStatus or a FailedStatus; any other status
    // is skipped.
    val connectionStateKind = SessionSetup.controller.session.status.flow.first { it is ConnectedStatus || it is FailedStatus }
    logger.info(decode(-2021099400 - 31063, -2021099400 - 44954, 34151558794348L.toInt()))
    return if (connectionStateKind is ConnectedStatus) {
      CliResult.OK
    }
    else if (connectionStateKind is FailedStatus) {
      // The exit code and reason of the failed status become the CLI result.
      CliResult(connectionStateKind.exitCode, connectionStateKind.reason)
    }
    else {
      // This branch cannot be reached, because first returns only values that match its predicate.
      error(decode(-2021099400 - 31061, -2021099400 - 52273, 34151558794348L.toInt()) + connectionStateKind)
    }
  }

  /**
   * Requires the url in args[1]; a short list or a malformed URI throws. toBoolean gives true only
   * for "true" in any letter case, so any other value present in the fragment counts as false.
   */
  override fun premain(args: List<String>) {
    // The url argument may carry a New UI flag in its fragment. If it differs from the current
    // New UI value, the value is overridden for this remote development session.
    val newUiFromCommandLineCouldBeNull: Boolean? = URI(args[1])
      .fragmentParameters[decode(1706662470 + 65014, -1706793540 + 56839, 81429991697270L.toInt())]
      ?.toBoolean()
    if (newUiFromCommandLineCouldBeNull == null) {
      // the flag is optional, nothing to override
      return
    }
    // When the values match, no override happens and needsToStoreNewUiInStart stays false.
    if (newUiFromCommandLineCouldBeNull == ExperimentalUI.isNewUI()) {
      return
    }

    logger.info(decode(1706662470 + 65015, 1706793540 - 62050, 81429991697270L.toInt()) + newUiFromCommandLineCouldBeNull)

    NewUiValue.overrideNewUiForOneRemDevSession(newUiFromCommandLineCouldBeNull)
    needsToStoreNewUiInStart = true
  }

  /**
   * @see IdeStarter.start
   */
  override suspend fun start(args: List<String>) {
    logger.info(decode(-1429580490 - 19846, 1429580490 + 14215, 41157242008820L.toInt()))

    // The arguments are handed to Restarter before super.start runs the base startup sequence.
    Restarter.setMainAppArgs(args)
    super.start(args)

    logger.info(decode(-1429580490 - 19845, 1429580490 - 7402, 41157242008820L.toInt()))
  }

  /**
   * @see IdeStarter.openProjectIfNeeded
   */
  override suspend fun openProjectIfNeeded(
    args: List<String>, app: Application, cs: CoroutineScope, publisher: AppLifecycleListener,
  ) {
    // The frame-created event is wrapped in a telemetry span and fired before any connection work
    // starts.
    span(decode(626514600 + 18096, 626514600 + 13133, 132195424932383L.toInt())) {
      publisher.appFrameCreated(args)
    }

    // Headless runs record the start event inline; otherwise it is launched in cs so it does not
    // delay the connection.
    if (app.isHeadlessEnvironment) {
      LifecycleUsageTriggerCollector.onIdeStart()
    }
    else {
      cs.launch {
        LifecycleUsageTriggerCollector.onIdeStart()
      }
    }

    // Passing cs lets argument consumers launch work in this scope.
    connectAndOpenProject(args, cs)
  }

  /**
   * Every registered ThinClientStarterArgConsumer whose prefix, built from its argName, begins an
   * argument receives the remainder, trimmed, together with the scope. Matched arguments are
   * removed from a copy, and the copy is returned, so the positions of later arguments shift down.
   */
  @Suppress("SpellCheckingInspection")
  private fun runArgConsumers(args: List<String>, cs: CoroutineScope?): MutableList<String> {
    val restOfArgs = args.toMutableList()

    args.forEach { arg ->
      ThinClientStarterArgConsumer.EP.forEachExtensionSafe { c ->
        val argName = c.argName
        val searchFor = decode(-287305440 + 5831, 287305440 - 1658, 26645689799868L.toInt()) + argName + ""
        if (arg.startsWith(searchFor)) {
          logger.info(decode(-287305440 + 5832, 287305440 - 15198, 26645689799868L.toInt()) + c.javaClass.getName() + decode(
            -287305440 + 5833, 287305440 - 12082, 26645689799868L.toInt()) + arg)
          // replace strips every occurrence of the prefix, not only the leading one.
          val value = arg.replace(searchFor, "").trim()
          c.consume(value, cs)

          // If two consumers match the same argument, the second removal finds nothing, and that
          // is logged as a warning.
          if (!restOfArgs.remove(arg)) {
            logger.warn(decode(-287305440 + 5834, 287305440 - 13926, 26645689799868L.toInt()) + c.argName + decode(-287305440 + 5835,
                                                                                                                    287305440 + 1031,
                                                                                                                    26645689799868L.toInt()))
          }
        }
      }
    }
    return restOfArgs
  }

  private suspend fun connectAndOpenProject(args: List<String>, asyncCoroutineScope: CoroutineScope?) {
    // Names that begin with either of two fixed prefixes are treated as invalid and replaced by
    // the system user name below.
    fun String.isUsernameFromCommandLineBug(): Boolean =
      startsWith(decode(716952900 + 31373, -716952900 - 37664, 14904253512833L.toInt())) ||
      startsWith(decode(716952900 + 31372, -716952900 - 41404, 14904253512833L.toInt()))

    val url = args[1]
    // The url is held in SessionUrlHolder during consumer and controller setup and is cleared just
    // before connecting.
    SessionUrlHolder.setUrl(url)

    // Extract and consume custom command line arguments, if any
    val restOfArgs = runArgConsumers(args, asyncCoroutineScope)
    // Setup runs after the consumers, so anything they configure is already in place.
    SessionSetup.controller.setup(URI.create(url))

    // persist the New UI value overridden in premain, on the EDT
    if (needsToStoreNewUiInStart) {
      // ModalityState.any lets this run on the EDT even while a modal dialog is open; setNewUI
      // writes the overridden value as the stored setting.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }

    // Index 2 is read from the remaining arguments: if a consumer removed args[2], the user name
    // from args[3] has moved to index 2. The stored user name is used when the list is shorter.
    val userNameFromArgs = restOfArgs.getOrNull(2) ?: LocalUserSettings.userName
    val newUiFromCommandLineCouldBeNull: Boolean? = URI(url)
      .fragmentParameters[decode(-1578476010 - 31975, -1578476010 - 55450, 86456113156717L.toInt())]
      ?.toBoolean()
    if (newUiFromCommandLineCouldBeNull != null) {
      // Only the first open project is checked.
      val openProject = ProjectManager.getInstance().openProjects.firstOrNull()
      if (openProject != null) {
        // another session is already open with a different New UI value
        if (newUiFromCommandLineCouldBeNull != ExperimentalUI.isNewUI()) {
          // The status is reported and the method returns without connecting, which ends a waiting
          // processExternalCommandLine with this failure.
          SessionSetup.controller.reportStatus(FailedStatus(
            SessionErrorCode.TWO_CLIENTS_DIFFERENT_NEW_UI.code,
            PlatformFrontendSplitBundle.message(decode(-1578476010 - 31973, -1578476010 - 50552, 86456113156717L.toInt()))))
          return
        }
      }
      // With no project open, a mismatch is only logged and the connection goes ahead.
      if (newUiFromCommandLineCouldBeNull != ExperimentalUI.isNewUI()) {
        logger.info(decode(-1578476010 - 31974, 1578476010 + 38320, 86456113156717L.toInt()) +
                    newUiFromCommandLineCouldBeNull + decode(-1578476010 - 31971, 1578476010 + 27799, 86456113156717L.toInt()) + ExperimentalUI.isNewUI() + decode(
          -1578476010 - 31972, 1578476010 + 40728, 86456113156717L.toInt()))
      }
    }

    var userName = userNameFromArgs
    if (userName.isUsernameFromCommandLineBug()) {
      userName = SystemProperties.getUserName()
      // The stored setting is corrected as well, so later sessions do not fall back to the invalid
      // name.
      if (LocalUserSettings.userName.isUsernameFromCommandLineBug()) {
        LocalUserSettings.userName = SystemProperties.getUserName()
      }
    }

    SessionUrlHolder.clearUrl()

    val uri = URI.create(url)
    val response = RemoteSessionService.connect(SessionRequest(userName, uri))

    // A failed response is logged and reported as LAUNCHED_IN_OTHER_PROCESS; the other states
    // continue through proceed.
    when (response) {
      is SessionFailedState -> {
        logger.error(decode(-1578476010 - 31969, 1578476010 + 31550, 86456113156717L.toInt()))
        SessionSetup.controller.reportStatus(
          FailedStatus(
            SessionErrorCode.LAUNCHED_IN_OTHER_PROCESS.code,
            PlatformFrontendSplitBundle.message(decode(-1578476010 - 31970, 1578476010 + 45445, 86456113156717L.toInt()))))
      }

      is SessionConnectedState,
      is SessionRetryState,
      is SessionConnectingState -> {
        response.proceed()
      }
    }
  }

  companion object {
    /**
     * The low byte of an encoded string's first character indexes this table to give the shift
     * that decode subtracts from both keys.
     */
    private val table =
      intArrayOf(112, 49, 107, 205, 134, 98, 207, 96, 5, 85,
                 15, 210, 190, 199, 228, 170, 64, 12, 57, 16,
                 115, 184, 63, 20, 77, 213, 246, 249, 169, 144,
                 211, 237, 164, 91, 123, 200, 18, 114, 162, 234,
                 231, 1, 215, 86, 108, 174, 38, 253, 27, 90,
                 227, 99, 178, 157, 110, 124, 83, 31, 116, 41,
                 78, 196, 185, 217, 121, 232, 54, 150, 161, 206,
                 158, 34, 142, 218, 94, 28, 147, 24, 73, 165,
                 127, 244, 13, 252, 60, 26, 80, 76, 168, 88,
                 235, 9, 240, 191, 29, 181, 32, 119, 128, 2,
                 122, 120, 59, 74, 11, 245, 225, 47, 51, 136,
                 30, 173, 222, 7, 180, 131, 242, 201, 140, 92,
                 155, 187, 195, 208, 125, 105, 141, 48, 132, 221,
                 53, 202, 35, 197, 82, 84, 179, 135, 117, 166,
                 79, 223, 192, 251, 143, 10, 183, 40, 239, 75,
                 101, 250, 95, 220, 66, 230, 176, 248, 216, 68,
                 62, 186, 103, 236, 109, 65, 148, 36, 238, 106,
                 209, 151, 45, 212, 37, 25, 89, 229, 204, 46,
                 146, 188, 8, 14, 118, 87, 72, 177, 226, 97,
                 254, 219, 152, 81, 198, 23, 189, 149, 243, 133,
                 233, 163, 159, 156, 214, 194, 247, 139, 70, 171,
                 44, 19, 0, 56, 21, 137, 172, 126, 255, 182,
                 67, 100, 6, 138, 22, 154, 175, 145, 160, 111,
                 193, 52, 71, 39, 113, 104, 33, 129, 43, 69,
                 130, 167, 102, 17, 61, 93, 153, 55, 241, 224,
                 3, 4, 42, 50, 203, 58)

    /**
     * Property initializers run in declaration order, so these arrays must stay above
     * THIN_CLIENT_COMMAND and any other value computed with decode.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded strings, filled lazily by decode at the same 32 indices.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(32)

    @Suppress("SpellCheckingInspection")
    @JvmField
    val THIN_CLIENT_COMMAND: String = decode(1462340068, -1462365349, 37290368416439L.toInt())

    private val logger = Logger.getInstance(ThinClientStarterBase::class.java)

    // Splits the length-prefixed blobs into segments and unmasks each segment with its blob key.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(32)
      val masks = intArrayOf(85, 33, 5, 32, 85, 98, 85)
      var count = 0
      // The first segment's length is firstLength, and each later segment is preceded by one
      // character holding its length. Each character is XORed with key xor masks[i % 7]; for
      // example, key 10 with mask 33 gives 43.
      fun unpack(blob: String, firstLength: Int, key: Int) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(offset, offset + length).toCharArray()
          var i = 0
          do {
            chars[i] = (chars[i].code xor (key xor masks[i % 7])).toChar()
            i++
          }
          while (i < chars.size)
          strings[count++] = String(chars).intern()
          offset += length
          // Unpacking stops once the offset reaches the end of the blob; each segment takes the
          // next free slot.
          if (offset >= blob.length) return
          length = blob[offset].code
          offset++
        }
      }
      unpack("", 42, 89)
      unpack("", 16, 10)
      return strings
    }

    // Decodes the string at the index derived from id and key, caching the result.
    private fun decode(id: Int, salt: Int, key: Int): String {
      // The index is the low 16 bits of id xor key xor 0x334c and must fall within the 32 slots.
      val index = (id xor key xor 0x334c) and 0xffff
      if (decodedStrings[index] == null) {
        val data = encryptedStrings[index]!!.toCharArray()
        val shift = table[data[0].code and 0xff]
        val mixed = salt xor key
        // The even key comes from the low byte of salt xor key, and the odd key from the second
        // byte. Each has the shift subtracted and is wrapped into 0..255: a low byte of 16 with a
        // shift of 20 gives -4, then 252.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each character is unmasked, its key is
        // rotated right by 3 within eight bits and then XORed with the decoded character. For
        // example, 252 rotates to 159, so each character depends on the earlier characters at the
        // same parity.
        for (i in data.indices) {
          if (i % 2 == 0) {
            data[i] = (data[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor data[i].code) and 0xff
          }
          else {
            data[i] = (data[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor data[i].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same index skip the unmasking.
        decodedStrings[index] = String(data).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

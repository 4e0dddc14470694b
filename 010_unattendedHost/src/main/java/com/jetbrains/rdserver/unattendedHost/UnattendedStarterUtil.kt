/*
 * Starts a remote-development host in unattended mode in two phases. premain runs first: it reads
 * a user New UI toggle through a reflective call and decides whether to override the New UI for
 * this session. It records that decision in needsToStoreNewUiInStart and switches
 * UnattendedHostManager into unattended mode. The suspend function start then applies initial
 * settings and persists the New UI choice on the EDT if premain asked for it. It also parses host
 * and port, records restart arguments and prints the session link. Log text, option names and
 * reflective arguments all come from decryptString, whose table the object's init fills before any
 * method can run.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.ports.PortSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files

object UnattendedStarterUtil {
  // XOR masks applied while unpacking the string table
  private val chunkMasks = intArrayOf(20, 12, 74, 126, 51, 12, 116)

  // Picks the starting keys of a string from its first character
  private val keyTable = intArrayOf(
    126, 101, 187, 83, 250, 106, 4, 53, 54, 138,
    100, 76, 13, 217, 74, 51, 30, 15, 232, 1,
    99, 233, 42, 211, 165, 97, 35, 154, 220, 91,
    64, 193, 227, 12, 2, 5, 107, 38, 204, 119,
    238, 158, 102, 173, 81, 86, 116, 181, 26, 39,
    44, 179, 190, 16, 78, 164, 108, 200, 242, 160,
    195, 58, 56, 199, 189, 63, 236, 223, 120, 82,
    88, 143, 114, 212, 134, 210, 122, 132, 67, 62,
    128, 205, 57, 197, 61, 171, 141, 31, 55, 118,
    37, 194, 151, 231, 206, 240, 117, 237, 213, 221,
    32, 169, 226, 239, 104, 185, 207, 28, 241, 7,
    244, 249, 150, 139, 175, 253, 248, 140, 147, 6,
    144, 24, 235, 50, 47, 9, 8, 23, 201, 215,
    176, 73, 90, 71, 228, 252, 243, 43, 246, 135,
    182, 52, 105, 89, 94, 19, 170, 230, 180, 133,
    166, 113, 111, 137, 225, 66, 70, 112, 79, 245,
    202, 218, 69, 29, 109, 130, 84, 161, 98, 14,
    184, 251, 17, 103, 196, 167, 156, 129, 191, 123,
    219, 162, 46, 11, 157, 10, 40, 178, 77, 65,
    3, 255, 148, 224, 75, 168, 216, 186, 27, 68,
    136, 85, 21, 214, 159, 209, 208, 22, 41, 254,
    145, 149, 142, 87, 229, 121, 60, 234, 152, 80,
    222, 45, 198, 163, 153, 0, 125, 72, 18, 96,
    183, 95, 127, 20, 131, 192, 115, 146, 174, 33,
    93, 49, 177, 25, 59, 155, 188, 110, 247, 203,
    124, 34, 92, 172, 48, 36,
  )

  // Strings are kept encrypted and decoded on first use
  private val encryptedStrings: Array<String?> = arrayOfNulls(29)
  /**
   * Cache parallel to encryptedStrings, filled slot by slot by decryptString; both arrays hold 29
   * slots, so every computed slot must fall in 0..28.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(29)

  init {
    // The second run starts at the count returned by the first, so its chunks continue in the
    // following slots instead of overwriting earlier ones.
    val count = unpackStrings("", '\u0019'.code, 12, 0)
    unpackStrings("", '\u0004'.code, 30, count)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Set when [premain] overrode the New UI value for this session, so that [start] stores it.
   */
  internal var needsToStoreNewUiInStart = false
    private set

  internal fun premain() {
    val key = 117008755571674L
    val ideArgs = ReflectionCache.packArgs(decryptString(961529520 + 10287, 961529520 - 9189, key.toInt()))
    val method = ReflectionCache.getMethod(-5105472318225619362L, key)
    val newUiToggleByUser = UnattendedHostManager.toBooleanWithNumerics(
      try {
        // invoke with a null receiver calls a static method; the catch rethrows the exception the
        // target itself raised, so callers never see the reflection wrapper.
        method.invoke(null, *ideArgs) as String?
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    )

    // Order of precedence is an explicit user toggle, then true when a certain file is missing
    // from the config directory, else null, meaning leave the current setting alone.
    val whatNewUiValueToUse: Boolean? =
      if (null != newUiToggleByUser) {
        logger.info(decryptString(961529520 + 10286, 961529520 + 9459, key.toInt()) + newUiToggleByUser +
                    decryptString(961529520 + 10285, 961529520 + 9799, key.toInt()))
        newUiToggleByUser
      } else {
        val isPreExistingConfig =
          Files.exists(PathManager.getConfigDir().resolve(decryptString(961529520 + 10284, 961529520 - 4907, key.toInt())))
        if (!isPreExistingConfig) {
          logger.info(decryptString(961529520 + 10282, -961529520 - 11265, key.toInt()))
          true
        } else {
          null
        }
      }

    // Only a value that differs from the current New UI state triggers an override; the flag tells
    // start to persist it later, so premain must run before start.
    if (null != whatNewUiValueToUse && whatNewUiValueToUse != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(whatNewUiValueToUse)
      needsToStoreNewUiInStart = true
    }

    UnattendedHostManager.instance.setUnattendedMode(true)
  }

  private fun setupInitialConfiguration() {
    val key = 75584093810685L
    logger.info(decryptString(1259320560 + 1550, 1259320560 + 8968, key.toInt()))

    // The first of three calls to the same reflective method happens only when all projects are to
    // be trusted; the other two always run, and any failure in them propagates out of start.
    if (UnattendedHostManager.shouldTrustAllProjects) {
      val trustArgs = ReflectionCache.packArgs(
        decryptString(1259320560 + 1551, -1259320560 - 6431, key.toInt()),
        decryptString(1259320560 + 1536, 1259320560 - 3227, key.toInt())
      )
      val trustMethod = ReflectionCache.getMethod(-1525758147953892716L, key)
      try {
        trustMethod.invoke(null, *trustArgs)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val defaultArgs = ReflectionCache.packArgs(
      decryptString(1259320560 + 1537, 1259320560 - 11118, key.toInt()),
      decryptString(1259320560 + 1538, -1259320560 - -6829, key.toInt())
    )
    val defaultMethod = ReflectionCache.getMethod(-1525758147953892716L, key)
    try {
      defaultMethod.invoke(null, *defaultArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val additionalArgs = ReflectionCache.packArgs(
      decryptString(1259320560 + 1539, 1259320560 - 2170, key.toInt()),
      decryptString(1259320560 + 1540, -1259320560 - 18907, key.toInt())
    )
    val additionalMethod = ReflectionCache.getMethod(-1525758147953892716L, key)
    try {
      additionalMethod.invoke(null, *additionalArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * With stopAtNonOption set to true, parsing stops at the first unrecognised token, and that
   * token and everything after it end up in cmd.args. The returned array is therefore the input
   * minus the leading common remote-mode options.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    val cmd = parser.parse(options, args.toTypedArray(), true)

    return cmd.args
  }

  internal suspend fun start(
    defaultPort: PortSpec,
    args: List<String>,
    overrideOptionSet: Options? = null,
  ) {
    val key = 74834681413798L

    // In a headless environment the icon manager is activated explicitly before any settings code
    // runs.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // ModalityState.any() lets this EDT block run even while a modal dialog is showing, so start
      // does not stall waiting for it to close.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(NewUiValue.isEnabled())
      }
    }

    val parser = DefaultParser()

    // custom CLI options replace the common ones when given
    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // A caller-supplied option set is parsed strictly, so an unknown option raises a
    // ParseException. The common set stops at the first non-option instead.
    val stopAtNonOption = overrideOptionSet == null

    val cmd = parser.parse(options, args.toTypedArray(), stopAtNonOption)
    // A non-numeric p value throws NumberFormatException from toInt; without the option the
    // caller's defaultPort is used.
    val port = cmd.getOptionValue('p')?.toInt()?.let { PortNumber(it) } ?: defaultPort
    // getByName may do a DNS lookup and throws UnknownHostException for a name it cannot resolve;
    // without l, host stays null.
    val host = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Restart arguments start with one fixed entry, followed by a flag and raw value pair for each
    // of l and p that was given. For example, with both options present the list has five entries.
    val mainAppArgs = mutableListOf(decryptString(-828755610 - 7091, -828755610 - -12374, key.toInt()))
    cmd.getOptionValue('l')?.let {
      mainAppArgs.addAll(listOf(decryptString(-828755610 - 7092, -828755610 - 5430, key.toInt()), it))
    }
    cmd.getOptionValue('p')?.let {
      mainAppArgs.addAll(listOf(decryptString(-828755610 - 7093, 828755610 + 7619, key.toInt()), it))
    }

    // Stored before initialisation, so a restart reuses the same host and port even if what
    // follows fails.
    Restarter.setMainAppArgs(mainAppArgs)

    UnattendedHostManager.instance.initUnattendedMode(host, port)

    // Relies on initUnattendedMode having produced a link; a null here throws from the !!
    // operator. The link goes both to standard output and to the log.
    val directLink = UnattendedHostManager.instance.remoteDevDirectLink()!!
    println(decryptString(-828755610 - 7094, -828755610 - -7800, key.toInt()) + directLink)
    logger.info(decryptString(-828755610 - 7087, 828755610 - 2419, key.toInt()) + directLink)
  }

  /**
   * Builds two long-form options, each taking one argument. start and stripRemoteDevArguments both
   * parse against this set when no override is supplied.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 97050306368985L
    val options = Options()
    options.addOption(Option
                        .builder("")
                        .longOpt(decryptString(1225373430 - 46636, 1225373430 - 37997, key.toInt()))
                        .desc(decryptString(1225373430 - 46635, 1225373430 - 35484, key.toInt())).hasArg()
                        .argName(decryptString(1225373430 - 46642, -1225373430 - -14342, key.toInt())).build())
    options.addOption(Option
                        .builder("")
                        .longOpt(decryptString(1225373430 - 46641, 1225373430 - 32279, key.toInt()))
                        .desc(decryptString(1225373430 - 46640, -1225373430 - -22881, key.toInt())).hasArg()
                        .argName(decryptString(1225373430 - 46639, -1225373430 - -24238, key.toInt())).build())
    return options
  }

  // Splits a blob of length-prefixed chunks into the encrypted string table
  private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
    // The blob is a run of chunks, each preceded by one char whose code is the next chunk's
    // length; the first length comes from the caller. The method returns the next free slot.
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // The mask cycles every seven chars. For example, the char at index 8 is XORed with key
        // xor chunkMasks[1].
        chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
      }
      encryptedStrings[count++] = String(chars).intern()
      offset += length
      // Reaching the blob's end after a chunk ends the loop; otherwise the next char is read as a
      // length and skipped.
      if (offset >= blob.length) return count
      length = blob[offset].code
      offset++
    }
  }

  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot comes from the low 16 bits of index xor key xor 0x5505, so different index and key
    // pairs can name the same cached string.
    val slot = (index xor key xor 0x5505) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encrypted char selects the table entry, which is subtracted from
      // both starting keys.
      val tableKey = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions start from the low byte of seed xor key and odd positions from its second
      // byte, each minus tableKey and wrapped into 0..255. For example, a low byte of 10 with
      // tableKey 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits within a byte and is then XORed with the char just
          // decoded, so each position depends on all earlier ones in its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Caching means each slot is decoded at most once, and later calls return the interned
      // result directly.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}

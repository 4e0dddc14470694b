/*
 * Represents a file whose name, path, length, writability, file type and contents come from remote
 * properties supplied by the owning ThinClientVirtualFileSystem. The file has no parent and no
 * children, and write requests are refused. Properties may arrive after construction, so getters
 * that need them spin-wait through tryGetProperties for up to 3000 ms (500 ms for the file type),
 * then throw or fall back. updateProperties replaces the properties under the object lock. When
 * the name or writability changes, it publishes VFS before/after property-change events around the
 * swap, inside a write action on the UI thread. Log and event strings come from a pool that the
 * companion's decryptString decodes and caches.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SpinWait
import java.io.InputStream
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor is internal, so only code in this module creates instances, and fileProperties
 * may start as null. fileProperties is volatile so that the spin-wait lambda in tryGetProperties
 * sees an assignment made by updateProperties on another thread.
 */
class ThinClientVirtualFile internal constructor(private val vfs: ThinClientVirtualFileSystem,
                                                 private val fileId: RdFileId,
                                                 @Volatile
                                                 private var fileProperties: RdFileProperties? = null)
  : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType {
  /**
   * This stays true until the first internalUpdateProperties call, so isValid reports true before
   * any update arrives, even when the constructor received null properties.
   */
  @Volatile
  private var initialIsValid = true

  /**
   * Holds the content from the constructor's properties. contentsToByteArray hands it out at most
   * once through getAndSet(null); after that the reference is null and later reads fall through to
   * the input stream.
   */
  @Volatile
  private var initialContent = AtomicReference(fileProperties?.content)

  override fun getFileId(): RdFileId {
    return fileId
  }

  /**
   * Busy-waits until fileProperties is non-null or timeout milliseconds pass. The wait uses the
   * eternal lifetime, so only the timeout can end it early. If the properties are still missing,
   * it logs an error with the timeout and the file id and returns null, leaving the fallback to
   * the caller. For example, with TIMEOUT a file whose properties never arrive blocks each caller
   * for about 3 s.
   */
  private fun tryGetProperties(timeout: Long = TIMEOUT): RdFileProperties? {
    val seed = 115139007466416L
    SpinWait.spinUntil(Lifetime.Eternal, Duration.ofMillis(timeout)) { fileProperties != null }

    // The volatile field is read once into a local, so the null check and the returned value refer
    // to the same snapshot.
    val properties = fileProperties
    if (properties == null) {
      LOG.error(decryptString(-475784100 - 26975, 475784100 + 20358, seed.toInt()) + timeout +
                decryptString(-475784100 - 26978, 475784100 + 30107, seed.toInt()) + getFileId())
    }

    return properties
  }

  /**
   * This is the strict accessor used by getName, getPath, getUrl, getLength and isWritable. Each
   * of those can therefore block for up to TIMEOUT and then throw a RuntimeException carrying the
   * file id.
   */
  private val properties: RdFileProperties
    get() {
      val seed = 140255784022639L
      val properties = tryGetProperties(TIMEOUT)
      if (properties != null) {
        return properties
      } else {
        throw RuntimeException(decryptString(-667932720 - 56492, -667932720 - 44054, seed.toInt()) + getFileId())
      }
    }

  /**
   * Performs the actual swap for both branches of updateProperties. It stores the new properties
   * and mirrors their split flag into FORBID_TAB_SPLIT user data: true when splitting is
   * forbidden, null otherwise, including when properties is null. It then clears initialIsValid,
   * so from here on isValid follows the stored properties.
   */
  private fun internalUpdateProperties(properties: RdFileProperties?) {
    val seed = 67037066297975L
    // This trace runs before the assignment, so it logs the old value next to the new one.
    if (LOG.isTraceEnabled) LOG.trace(decryptString(1216722810 + 50117, 1216722810 + 45570, seed.toInt()) + getFileId() +
                                      decryptString(1216722810 + 50116, -1216722810 - 38239, seed.toInt()) + properties +
                                      decryptString(1216722810 + 50103, -1216722810 - 48723, seed.toInt()) + fileProperties)
    fileProperties = properties

    val isSplitForbidden = if (properties != null && properties.isSplitForbidden) true else null
    putUserData(SplitAction.FORBID_TAB_SPLIT, isSplitForbidden)
    initialIsValid = false
  }

  /**
   * Synchronized so that concurrent updates each compute their events against a stable old value
   * and apply one after another. With no events, which includes the first arrival of properties or
   * an update to null, the swap happens directly on the calling thread. Otherwise the caller
   * blocks while the UI thread runs a write action that sends the before-events, swaps the
   * properties and sends the after-events. Listeners thus see the old values in before and the new
   * ones in after. For example, a change from "a.txt" to "b.txt" with the same writability
   * produces exactly one event.
   */
  @Synchronized
  internal fun updateProperties(properties: RdFileProperties?) {
    val seed = 24283847443171L
    val publisher = application.messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    // The events must be collected before the swap, because they compare against the current
    // fileProperties.
    val propertyChangeEvents = collectPropertyChangeEvents(properties)

    if (propertyChangeEvents.isEmpty()) {
      internalUpdateProperties(properties)
    } else {
      if (LOG.isTraceEnabled) LOG.trace(decryptString(102365670 - 15935, 102365670 - 7792, seed.toInt()) + getFileId() +
                                        decryptString(102365670 - 15936, -102365670 + 11240, seed.toInt()) + properties)
      UIUtil.invokeAndWaitIfNeeded(Runnable {
        val innerSeed = 61832432676021L
        if (LOG.isTraceEnabled) LOG.trace(decryptString(2083488720 - 28151, 2083488720 - 29561, innerSeed.toInt()) + getFileId() +
                                          decryptString(2083488720 - 28152, -2083488720 + 23774, innerSeed.toInt()) + properties)

        application.runWriteAction(Runnable {
          publisher.before(propertyChangeEvents)
          internalUpdateProperties(properties)
          publisher.after(propertyChangeEvents)
        })
      })
    }
  }

  /**
   * Compares the current properties with the incoming ones and returns an empty list when either
   * is null. Otherwise it yields at most two events, the name change first and then the
   * writability change, each carrying the old and new values. The result is read-only.
   */
  private fun collectPropertyChangeEvents(properties: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val seed = 109493661637461L
    val oldProperties = fileProperties
    if (oldProperties == null || properties == null) return emptyList()

    val events: MutableList<VFilePropertyChangeEvent> = ArrayList()
    if (oldProperties.name != properties.name) {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(2060420400 - 41753, 2060420400 - 34746, seed.toInt()) + getUrl() +
                  decryptString(2060420400 - 41754, -2060420400 + 65299, seed.toInt()) + oldProperties.name +
                  decryptString(2060420400 - 41755, 2060420400 - 51125, seed.toInt()) + properties.name, null as Throwable?)
      }

      // The requestor is null, and the property name comes from the string pool.
      val event = VFilePropertyChangeEvent(null, this, decryptString(2060420400 - 41756, 2060420400 - 41596, seed.toInt()),
                                           oldProperties.name, properties.name)
      events.add(event)
    }
    if (oldProperties.isWritable != properties.isWritable) {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(2060420400 - 41765, -2060420400 + 35999, seed.toInt()) + getUrl() +
                  decryptString(2060420400 - 41766, 2060420400 - 35011, seed.toInt()) + oldProperties.isWritable +
                  decryptString(2060420400 - 41767, 2060420400 - 54362, seed.toInt()) + properties.isWritable, null as Throwable?)
      }

      val event = VFilePropertyChangeEvent(null, this, decryptString(2060420400 - 41768, 2060420400 - 51899, seed.toInt()),
                                           oldProperties.isWritable, properties.isWritable)
      events.add(event)
    }

    return Collections.unmodifiableList(events)
  }

  override fun getName(): String {
    return properties.name
  }

  override fun getFileSystem(): ThinClientVirtualFileSystem {
    return vfs
  }

  override fun getPath(): String {
    return properties.path
  }

  /**
   * Builds the URL from the file system's protocol and the remote path, so it blocks and can throw
   * just as getPath does.
   */
  override fun getUrl(): String {
    return VirtualFileManager.constructUrl(vfs.protocol, properties.path)
  }

  /**
   * Uses the shorter FAST_TIMEOUT and never throws. It falls back to ThinClientFileType.INSTANCE
   * when the properties are missing, when they carry no file type, or when fromModel cannot map
   * it.
   */
  override fun getAssignedFileType(): FileType {
    val properties = tryGetProperties(FAST_TIMEOUT)
    if (properties != null) {
      val fileType = properties.fileType
      if (fileType == null) {
        return ThinClientFileType.INSTANCE
      } else {
        return fromModel(fileType) ?: ThinClientFileType.INSTANCE
      }
    } else {
      return ThinClientFileType.INSTANCE
    }
  }

  /**
   * Prefers the content in the current properties; otherwise it takes the constructor's content,
   * once. It does not wait for properties. When neither source has content, it logs a warning with
   * the current stack trace and reads the whole stream from the file system synchronously.
   */
  override fun contentsToByteArray(): ByteArray {
    val seed = 25354022122915L
    val content = fileProperties?.content ?: initialContent.getAndSet(null)

    if (content == null) {
      LOG.warn(decryptString(830197380 - 49545, -830197380 + 21124, seed.toInt()), Throwable())
      return getInputStream().readAllBytes()
    }

    return content
  }

  override fun getLength(): Long {
    return properties.length
  }

  override fun isWritable(): Boolean {
    return properties.isWritable
  }

  /**
   * Together with getParent returning null and getChildren returning an empty array, this makes
   * the file a standalone leaf outside any directory tree.
   */
  override fun isDirectory(): Boolean {
    return false
  }

  /**
   * After the first update, validity is taken from the stored properties, and missing properties
   * count as invalid.
   */
  override fun isValid(): Boolean {
    if (initialIsValid) {
      return true
    }

    return fileProperties?.isValid ?: false
  }

  override fun getParent(): Nothing? {
    return null
  }

  override fun getChildren(): Array<VirtualFile> {
    return emptyArray()
  }

  /**
   * The file keeps no counter of its own: the stamp is that of the cached document if one is
   * loaded, and 0 otherwise.
   */
  override fun getModificationStamp(): Long {
    return FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0L
  }

  override fun getTimeStamp(): Long {
    return 0L
  }

  /**
   * Nothing is pulled here; fileProperties is assigned only through updateProperties.
   */
  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
    // Do nothing
  }

  /**
   * Only logs a warning through invalidOperation. The name stays as it is until updateProperties
   * delivers a new one.
   */
  override fun rename(requestor: Any, newName: String) {
    val seed = 20704923501344L
    invalidOperation(decryptString(-1113832860 - 2032, -1113832860 - 11864, seed.toInt()))
  }

  /**
   * Contents are streamed from the owning file system, keyed by this file's id.
   */
  override fun getInputStream(): InputStream {
    return vfs.getInputStream(getFileId())
  }

  /**
   * Unlike rename and setBinaryContent, which only log, this throws, so callers that write through
   * a stream fail immediately.
   */
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    throw UnsupportedOperationException()
  }

  /**
   * The given content is discarded, and a warning is logged.
   */
  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    val seed = 18339046734337L
    invalidOperation(decryptString(-463594590 - 22607, -463594590 - 37888, seed.toInt()))
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) {
    val seed = 68641794280926L
    invalidOperation(decryptString(-373025220 - 25006, -373025220 - 28712, seed.toInt()))
  }

  /**
   * Logs the refused action together with the path. Because getPath goes through the strict
   * properties accessor, this can block for up to TIMEOUT and throw if the properties never
   * arrived.
   */
  private fun invalidOperation(action: String) {
    val seed = 45288471073105L
    val path = getPath()
    LOG.warn(decryptString(-1959103290 + 62266, 1959103290 - 39257, seed.toInt()) + action +
             decryptString(-1959103290 + 62329, 1959103290 - 44139, seed.toInt()) + path)
  }

  /**
   * The text is a pooled prefix followed by the presentable URL.
   */
  override fun toString(): String {
    val seed = 111846624163211L
    val presentableUrl = getPresentableUrl()
    return decryptString(1380822450 - 41166, 1380822450 - 21021, seed.toInt()) + presentableUrl
  }

  companion object {
    /**
     * Holds the 37 encoded strings filled once by the init block; decryptedStrings below is a
     * cache of the same size that decryptString fills slot by slot.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks the pool of encoded strings read by decryptString
      val strings = arrayOfNulls<String>(37)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 3
      var position = -1
      var key = 48
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 43
            1 -> 40
            2 -> 127
            3 -> 48
            4 -> 22
            5 -> 126
            else -> 71
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 18
        position = -1
        key = 73
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(37)
    }

    private val LOG: Logger = logger<ThinClientVirtualFile>()
    /**
     * TIMEOUT is the wait used by the strict properties accessor; FAST_TIMEOUT is the wait used
     * for the file type.
     */
    private const val TIMEOUT = 3000L
    private const val FAST_TIMEOUT = 500L

    // Decodes one pooled string on first use and caches it
    private fun decryptString(id: Int, keyBits: Int, seed: Int): String {
      // Each call site passes an id and a seed whose XOR with a fixed constant, cut to its low 16
      // bits, selects the slot, so the decoding work happens only on the first request for each
      // slot.
      val slot = (id xor seed xor 0x794e) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects an offset from a fixed 256-entry
        // mapping.
        val offset = when (chars[0].code and 0xff) {
          0 -> 242
          1 -> 126
          2 -> 188
          3 -> 168
          4 -> 107
          5 -> 213
          6 -> 163
          7 -> 45
          8 -> 80
          9 -> 93
          10 -> 125
          11 -> 112
          12 -> 54
          13 -> 220
          14 -> 111
          15 -> 81
          16 -> 63
          17 -> 146
          18 -> 6
          19 -> 197
          20 -> 56
          21 -> 152
          22 -> 230
          23 -> 252
          24 -> 136
          25 -> 186
          26 -> 245
          27 -> 137
          28 -> 52
          29 -> 123
          30 -> 153
          31 -> 20
          32 -> 234
          33 -> 106
          34 -> 82
          35 -> 69
          36 -> 25
          37 -> 149
          38 -> 103
          39 -> 60
          40 -> 132
          41 -> 115
          42 -> 169
          43 -> 235
          44 -> 129
          45 -> 9
          46 -> 207
          47 -> 249
          48 -> 8
          49 -> 109
          50 -> 181
          51 -> 222
          52 -> 65
          53 -> 77
          54 -> 212
          55 -> 91
          56 -> 92
          57 -> 180
          58 -> 165
          59 -> 193
          60 -> 176
          61 -> 98
          62 -> 204
          63 -> 190
          64 -> 246
          65 -> 44
          66 -> 237
          67 -> 79
          68 -> 209
          69 -> 225
          70 -> 67
          71 -> 96
          72 -> 113
          73 -> 141
          74 -> 10
          75 -> 99
          76 -> 229
          77 -> 76
          78 -> 166
          79 -> 211
          80 -> 210
          81 -> 228
          82 -> 61
          83 -> 194
          84 -> 133
          85 -> 100
          86 -> 108
          87 -> 34
          88 -> 158
          89 -> 62
          90 -> 156
          91 -> 203
          92 -> 88
          93 -> 253
          94 -> 32
          95 -> 59
          96 -> 116
          97 -> 72
          98 -> 74
          99 -> 208
          100 -> 121
          101 -> 102
          102 -> 164
          103 -> 196
          104 -> 226
          105 -> 50
          106 -> 139
          107 -> 195
          108 -> 71
          109 -> 138
          110 -> 70
          111 -> 179
          112 -> 150
          113 -> 110
          114 -> 201
          115 -> 192
          116 -> 183
          117 -> 3
          118 -> 66
          119 -> 175
          120 -> 31
          121 -> 205
          122 -> 22
          123 -> 221
          124 -> 167
          125 -> 219
          126 -> 157
          127 -> 145
          128 -> 41
          129 -> 51
          130 -> 240
          131 -> 172
          132 -> 12
          133 -> 199
          134 -> 24
          135 -> 254
          136 -> 223
          137 -> 159
          138 -> 233
          139 -> 46
          140 -> 251
          141 -> 75
          142 -> 104
          143 -> 7
          144 -> 147
          145 -> 248
          146 -> 26
          147 -> 36
          148 -> 247
          149 -> 1
          150 -> 215
          151 -> 18
          152 -> 43
          153 -> 57
          154 -> 241
          155 -> 124
          156 -> 49
          157 -> 189
          158 -> 4
          159 -> 28
          160 -> 173
          161 -> 19
          162 -> 239
          163 -> 224
          164 -> 198
          165 -> 35
          166 -> 33
          167 -> 27
          168 -> 127
          169 -> 177
          170 -> 5
          171 -> 250
          172 -> 16
          173 -> 86
          174 -> 2
          175 -> 191
          176 -> 64
          177 -> 232
          178 -> 171
          179 -> 84
          180 -> 85
          181 -> 73
          182 -> 238
          183 -> 94
          184 -> 38
          185 -> 89
          186 -> 53
          187 -> 185
          188 -> 227
          189 -> 17
          190 -> 130
          191 -> 214
          192 -> 134
          193 -> 243
          194 -> 23
          195 -> 119
          196 -> 236
          197 -> 184
          198 -> 131
          199 -> 151
          200 -> 155
          201 -> 122
          202 -> 21
          203 -> 114
          204 -> 117
          205 -> 47
          206 -> 140
          207 -> 217
          208 -> 95
          209 -> 29
          210 -> 87
          211 -> 11
          212 -> 58
          213 -> 30
          214 -> 0
          215 -> 174
          216 -> 161
          217 -> 187
          218 -> 101
          219 -> 144
          220 -> 162
          221 -> 160
          222 -> 135
          223 -> 13
          224 -> 39
          225 -> 105
          226 -> 55
          227 -> 48
          228 -> 170
          229 -> 231
          230 -> 68
          231 -> 143
          232 -> 244
          233 -> 42
          234 -> 97
          235 -> 200
          236 -> 216
          237 -> 90
          238 -> 202
          239 -> 148
          240 -> 128
          241 -> 218
          242 -> 78
          243 -> 255
          244 -> 83
          245 -> 182
          246 -> 118
          247 -> 15
          248 -> 40
          249 -> 154
          250 -> 178
          251 -> 37
          252 -> 142
          253 -> 120
          254 -> 14
          else -> 206
        }
        // The even key is the low byte of keyBits xor seed minus the offset; the odd key is the
        // second byte minus the offset. Each is wrapped into 0..255, so a low byte of 10 with
        // offset 20 gives -10 + 256 = 246.
        val mixed = keyBits xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions are XORed with separate keys. After each character,
        // its lane's key is rotated right by 3 bits within a byte and XORed with the decoded
        // character. Every key therefore depends on the earlier characters of its lane, so
        // decoding must run left to right.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

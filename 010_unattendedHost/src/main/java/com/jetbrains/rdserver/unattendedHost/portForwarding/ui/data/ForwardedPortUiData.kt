/*
 * Holds the reactive state for one row of a port-forwarding table and builds that row's controls
 * from it. Subclasses supply the target and counterpart port properties, prefixes and the two port
 * controls. This base class copies a ForwardedPort into name, description and target-port
 * properties, and validates typed ports against the valid range and against ports already
 * forwarded. It also swaps the row's local-port cell between an editable text box, a link and an
 * error label as the status changes. Replacing forwardedPortProperty or setting the status re-runs
 * reset(), but the status, exposure and read-only listeners exist only after asLineInTable has
 * built the row.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.getControllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls

/**
 * The constructor's forwardedPort seeds forwardedPortProperty, and every listener subscribed with
 * the class-level lifetime ends when that lifetime terminates.
 */
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null
) {
  companion object {
    // Strings are kept encoded and decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * The size matches the pool built by unpackStrings, so every index produced by decodeString
     * must fall in 0..38.
     */
    private val decodedStrings = arrayOfNulls<String>(39)

    private val logger = Logger.getInstance(Companion::class.java)


    /**
     * Resolved once at class load and shared by the Error branch of updatePortStatus, its label
     * and the default tooltip.
     */
    private val errorTooltipMessage = SplitBackendBundle.message(decodeString(-543743802, 543743376, 57878435534603L.toInt()))
    private val errorIcon = AllIcons.General.BalloonError

    private val forwardedStateTooltipMessage = SplitBackendBundle.message(decodeString(-543743808, 543737952, 57878435534603L.toInt()))
    private val forwardedIcon = AllIcons.General.InspectionsOK

    /**
     * Tooltip that updateRowAsReadonly puts on the status icon once the row turns read-only.
     */
    private val readOnlyTooltipText = SplitBackendBundle.message(decodeString(-543743806, 543726178, 57878435534603L.toInt()))

    /**
     * validatePortString, advisePortValueUpdate and getValidPortNumberOrNull all go through this
     * one check, so they accept exactly the same range.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    /**
     * Both calls fill one shared pool. The second starts at the count returned by the first, so
     * its entries follow the first blob's entries without overwriting them.
     */
    private fun unpackStrings(): Array<String?> {
      val pool = arrayOfNulls<String>(39)
      val count = unpackChunks("", 8, 55, pool, 0)
      unpackChunks("", 13, 121, pool, count)
      return pool
    }

    // Each chunk is followed by the length of the next one
    private fun unpackChunks(blob: String, firstChunkLength: Int, key: Int, pool: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstChunkLength
      var offset = -1
      while (true) {
        offset++
        pool[count++] = decodeChunk(blob.substring(offset, offset + chunkLength), key)
        offset += chunkLength
        if (offset >= blob.length) return count
        chunkLength = blob[offset].code
      }
    }

    /**
     * Each character is XORed with key xor a mask picked by position % 7; positions 5 and 6 share
     * the else mask. For example, position 9 gives 9 % 7 = 2, so mask 108 is used and the
     * character becomes char xor (key xor 108).
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var position = 0
      do {
        val mask = when (position % 7) {
          0 -> 28
          1 -> 37
          2 -> 108
          3 -> 88
          4 -> 94
          else -> 116
        }
        chars[position] = (chars[position].code xor (key xor mask)).toChar()
        position++
      } while (position < chars.size)
      // Interning makes equal decoded strings share one instance.
      return String(chars).intern()
    }

    /**
     * Results are cached by index, so each string is decoded at most once per decodedStrings slot.
     * The low byte of seed xor key seeds the even positions and the next byte seeds the odd ones.
     * Both are shifted down by the offset that decodeOffset picks from the first character and
     * wrapped into 0..255. For example, a low byte of 10 with an offset of 30 gives -20 + 256 =
     * 236.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept. Several callers pass the same key and differ in id, which
      // is what gives them different slots.
      val index = (id xor key xor 0x37ef) and 0xffff
      val cached = decodedStrings[index]
      if (cached != null) return cached

      val chars = encodedStrings[index]!!.toCharArray()
      val offset = decodeOffset(chars[0].code and 0xff)
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256

      // Each key is updated from the character it just decoded. Positions must therefore be
      // processed in order, and even and odd characters form two separate chains.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // (x ushr 3) or (x shl 5), masked to 8 bits, rotates a byte right by 3. For example, 9
          // (00001001) becomes 33 (00100001) before the XOR with the decoded character.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * A fixed lookup from a byte selector to an offset. Any selector not listed, including 255,
     * takes the else branch.
     */
    private fun decodeOffset(selector: Int): Int = when (selector) {
      0 -> 103; 1 -> 45; 2 -> 208; 3 -> 95; 4 -> 106; 5 -> 113; 6 -> 77; 7 -> 27; 8 -> 100; 9 -> 199
      10 -> 107; 11 -> 89; 12 -> 183; 13 -> 242; 14 -> 221; 15 -> 56; 16 -> 86; 17 -> 112; 18 -> 145; 19 -> 162
      20 -> 190; 21 -> 33; 22 -> 148; 23 -> 22; 24 -> 48; 25 -> 232; 26 -> 70; 27 -> 83; 28 -> 58; 29 -> 209
      30 -> 212; 31 -> 135; 32 -> 223; 33 -> 151; 34 -> 57; 35 -> 194; 36 -> 154; 37 -> 2; 38 -> 188; 39 -> 7
      40 -> 43; 41 -> 225; 42 -> 84; 43 -> 216; 44 -> 28; 45 -> 168; 46 -> 74; 47 -> 203; 48 -> 80; 49 -> 160
      50 -> 138; 51 -> 247; 52 -> 158; 53 -> 222; 54 -> 159; 55 -> 39; 56 -> 8; 57 -> 249; 58 -> 211; 59 -> 204
      60 -> 1; 61 -> 118; 62 -> 17; 63 -> 30; 64 -> 21; 65 -> 210; 66 -> 171; 67 -> 123; 68 -> 205; 69 -> 195
      70 -> 184; 71 -> 64; 72 -> 241; 73 -> 180; 74 -> 155; 75 -> 255; 76 -> 217; 77 -> 38; 78 -> 75; 79 -> 35
      80 -> 20; 81 -> 149; 82 -> 152; 83 -> 97; 84 -> 176; 85 -> 40; 86 -> 9; 87 -> 200; 88 -> 170; 89 -> 47
      90 -> 49; 91 -> 124; 92 -> 67; 93 -> 96; 94 -> 105; 95 -> 122; 96 -> 66; 97 -> 236; 98 -> 250; 99 -> 98
      100 -> 226; 101 -> 253; 102 -> 81; 103 -> 99; 104 -> 29; 105 -> 141; 106 -> 114; 107 -> 157; 108 -> 24; 109 -> 111
      110 -> 3; 111 -> 142; 112 -> 82; 113 -> 110; 114 -> 136; 115 -> 254; 116 -> 10; 117 -> 90; 118 -> 235; 119 -> 224
      120 -> 19; 121 -> 16; 122 -> 71; 123 -> 165; 124 -> 193; 125 -> 55; 126 -> 44; 127 -> 23; 128 -> 220; 129 -> 121
      130 -> 129; 131 -> 187; 132 -> 164; 133 -> 218; 134 -> 169; 135 -> 59; 136 -> 54; 137 -> 46; 138 -> 25; 139 -> 252
      140 -> 52; 141 -> 41; 142 -> 88; 143 -> 36; 144 -> 231; 145 -> 94; 146 -> 127; 147 -> 207; 148 -> 93; 149 -> 108
      150 -> 65; 151 -> 214; 152 -> 87; 153 -> 182; 154 -> 246; 155 -> 61; 156 -> 102; 157 -> 91; 158 -> 239; 159 -> 116
      160 -> 192; 161 -> 130; 162 -> 120; 163 -> 140; 164 -> 69; 165 -> 186; 166 -> 166; 167 -> 60; 168 -> 174; 169 -> 175
      170 -> 230; 171 -> 198; 172 -> 251; 173 -> 173; 174 -> 206; 175 -> 150; 176 -> 201; 177 -> 0; 178 -> 51; 179 -> 202
      180 -> 18; 181 -> 172; 182 -> 237; 183 -> 92; 184 -> 143; 185 -> 161; 186 -> 248; 187 -> 238; 188 -> 78; 189 -> 115
      190 -> 245; 191 -> 179; 192 -> 72; 193 -> 144; 194 -> 34; 195 -> 139; 196 -> 233; 197 -> 128; 198 -> 76; 199 -> 146
      200 -> 109; 201 -> 213; 202 -> 14; 203 -> 42; 204 -> 137; 205 -> 13; 206 -> 244; 207 -> 167; 208 -> 37; 209 -> 63
      210 -> 104; 211 -> 133; 212 -> 178; 213 -> 11; 214 -> 181; 215 -> 125; 216 -> 32; 217 -> 240; 218 -> 156; 219 -> 101
      220 -> 219; 221 -> 234; 222 -> 126; 223 -> 73; 224 -> 31; 225 -> 189; 226 -> 85; 227 -> 197; 228 -> 229; 229 -> 117
      230 -> 12; 231 -> 177; 232 -> 79; 233 -> 53; 234 -> 26; 235 -> 68; 236 -> 243; 237 -> 131; 238 -> 228; 239 -> 4
      240 -> 196; 241 -> 5; 242 -> 227; 243 -> 50; 244 -> 119; 245 -> 153; 246 -> 15; 247 -> 6; 248 -> 191; 249 -> 163
      250 -> 62; 251 -> 134; 252 -> 147; 253 -> 215; 254 -> 132
      else -> 185
    }
  }

  abstract val name: String

  abstract val targetPortPrefix: String
  /**
   * reset() overwrites this with the forwarded port's targetPortNumber as text.
   */
  abstract val targetPortValueProperty: IProperty<String>

  abstract val counterpartPortPrefix: String
  /**
   * updateStateDependentData writes the assigned port number here when the socket reaches the
   * Assigned state.
   */
  abstract val counterpartPortValueProperty: IProperty<String>

  abstract val isReadOnly: Boolean

  /**
   * Every new value re-runs reset() through the init block. A null value leaves the row's
   * properties as they are.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)

  val statusProperty = PortForwardingStatusProperty()

  /**
   * Bound to the remote port text box, and read when building the local URL link.
   */
  internal val remotePortValueProperty: Property<String> = Property("")
  @Nls
  internal val localPortValueProperty: Property<String> = Property("")

  val nameProperty: IProperty<String> = Property("")
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property("")
  /**
   * Calling next() on these terminates the previous child lifetime. Only the write-back listener
   * for the current port survives, so edits never reach a port the row no longer shows.
   */
  private val nameLifetimes = SequentialLifetimes(lifetime)
  private val descriptionLifetimes = SequentialLifetimes(lifetime)

  /**
   * asLineInTable flows this into the status icon's tooltip, so updatePortStatus,
   * updateRowAsReadonly and the subclasses change the icon's tooltip by setting it.
   */
  val tooltipProperty: Property<String?> = Property("")

  /**
   * Written by the validation listeners of the remote box and of each pending local box. Every
   * result overwrites it, so it reflects whichever box reported most recently.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean> get() = myHasError

  init {
    forwardedPortProperty.advise(lifetime) { reset() }
  }

  abstract fun getTargetPortControl(
    localPortUrl: BeGrid,
    remotePortTextBox: BeTextBox,
  ): BeControl


  abstract fun getCounterpartPortControl(
    localPortUrl: BeGrid,
    remotePortTextBox: BeTextBox,
  ): BeControl

  abstract val portToForwardOrNull: Int?
  abstract val preferedServerSocketPortNumberOrNull: Int?

  open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = { portString: String ->
    getLocalPortTextBoxValidatorResult(portString)
  }

  /**
   * Both validators are open so subclasses can replace them. The defaults delegate to the private
   * result functions below.
   */
  open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = { portString: String ->
    getRemotePortTextBoxValidatorResult(portString)
  }

  /**
   * First applies the format and range check, then rejects ports already forwarded on the
   * frontend. For example, "8080" passes the range check but gets the frontend error if an
   * existing forward already uses 8080 there.
   */
  private fun getLocalPortTextBoxValidatorResult(portString: String): ValidationCheckResult {
    val validationResult = validatePortString(portString)

    if (validationResult.states == ValidationStates.validationPassed) {

      // The blank test is needed because validatePortString passes blank strings, and toInt()
      // would throw on them.
      if (portString.isNotBlank() && isFrontendPortAlreadyForwarded(portString.toInt())) {
        return ValidationCheckResult(message = SplitBackendBundle.message(decodeString(-1956833492, 1956826621, 49600620470493L.toInt())), states = ValidationStates.validationError)
      }

      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    return validationResult // Pass error message for port number validation error
  }

  /**
   * Mirrors the local validator, but checks for duplicates among backend-forwarded ports.
   */
  private fun getRemotePortTextBoxValidatorResult(portString: String): ValidationCheckResult {
    val validationResult = validatePortString(portString)

    if (validationResult.states == ValidationStates.validationPassed) {
      if (portString.isNotBlank() && isBackendPortAlreadyForwarded(portString.toInt())) {
        return ValidationCheckResult(message = SplitBackendBundle.message(decodeString(313466354, 313470027, 138775001770498L.toInt())), states = ValidationStates.validationError)
      }
      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }
    return validationResult
  }

  /**
   * Looks up the per-client port manager for the current controller session, filters its ports
   * through ForwardedPortsFilter for this backend port, and reports true when anything is left.
   */
  private fun isBackendPortAlreadyForwarded(port: Int) = getControllerSession(application).let { controllerSession ->
    with(ForwardedPortsFilter) { PerClientPortForwardingManager.getInstance(controllerSession).ports.filterBackendForwardedPorts(port) }.isEmpty().not()
  }


  private fun isFrontendPortAlreadyForwarded(port: Int) = getControllerSession(application).let { controllerSession ->
    with(ForwardedPortsFilter) { PerClientPortForwardingManager.getInstance(controllerSession).ports.filterFrontendForwardedPorts(port) }.isEmpty().not()
  }

  /**
   * A blank field is accepted, so clearing the box is never an error. toIntOrNull does not trim
   * whitespace, so " 80" returns null and gets the not-a-number message. A number outside
   * validPortsRange gets a message formatted with the port and the range.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    if (portString.isBlank()) {
      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    val port = portString.toIntOrNull()
    if (port == null) {
      return ValidationCheckResult(
        message = SplitBackendBundle.message(decodeString(1106856397, 1106842878, 92433098047030L.toInt())),
        states = ValidationStates.validationError
      )
    }


    if (!isPortNumberValid(port)) {
      return ValidationCheckResult(
        message = PlatformSplitBundle.message(decodeString(1106856396, -1106842323, 92433098047030L.toInt()), port, PortForwardingConfiguration.validPortsRange.toString()),
        states = ValidationStates.validationError
      )
    }
    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Called last in reset, after the target port, name and description have been refreshed, so
   * subclasses see the new values.
   */
  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Called when the port changes and before every status redraw. It does nothing until a port has
   * been set.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return

    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }


  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    val name = forwardedPort.presentation.name ?: ""
    val nameLifetime = nameLifetimes.next() // the previous port's listener ends before the new name is shown
    nameProperty.set(name)
    // The previous listener has already ended and this one is attached after set. Loading the
    // value therefore never writes it into the previous port's presentation, while later edits go
    // to the current port.
    nameProperty.advise(nameLifetime) { newValue -> forwardedPort.presentation.name = newValue }
  }

  /**
   * Uses the same scheme as the name, with its own SequentialLifetimes, so the name and
   * description listeners are replaced independently.
   */
  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    val description = forwardedPort.presentation.description ?: ""
    val descriptionLifetime = descriptionLifetimes.next()
    descriptionProperty.set(description)
    descriptionProperty.advise(descriptionLifetime) { newValue -> forwardedPort.presentation.description = newValue }
  }

  /**
   * Only Assigned touches the counterpart value, using the assigned port number. Setting the
   * status fires the listener in createLocalPortWithUrl, which resets the row and redraws its
   * local-port cell.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val status = when(newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    statusProperty.status.set(status)
  }




  /**
   * Every control and listener is created before the columns are consulted, including when columns
   * is null and an empty list is returned. The result follows the iteration order of the columns
   * set, with one control per column.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val statusIcon = icon(lifetime, statusProperty.icon).also { tooltipProperty.flowInto(lifetime, it.tooltip) }
    val nameTextBox = textBox(nameProperty, lifetime)

    // The remote box is built first because the grid and both subclass controls need that same
    // instance. Both subclass factories receive the same grid and box.
    val localPortWithOpenLinkFlatMapped = createRemotePortTextBox(lifetime, remotePortValueProperty)
      .let { remotePortTextBox -> createLocalPortWithUrl(lifetime, remotePortTextBox, nameTextBox).let { localPortGrid -> Pair(localPortGrid, remotePortTextBox) } } // It's really needed to pull out remotePortTextBox
      .let { (localPortWithOpenLinkFlatMapped, remotePortTextBox) ->
        Pair(getTargetPortControl(localPortWithOpenLinkFlatMapped, remotePortTextBox), getCounterpartPortControl(localPortWithOpenLinkFlatMapped, remotePortTextBox))
      }
    val (targetPortControl, counterpartpPortControl) = localPortWithOpenLinkFlatMapped



    return (columns ?: return emptyList())
      .map { column ->
        when (column) {
          PortForwardingBackendControlCenterColumns.ARROW_TEXT -> richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
          PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
          PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> {
            // Lowercases, then capitalises the first character: "HOST" becomes "Host".
            richText(
              targetPortPrefix.lowercase()
                .replaceFirstChar { it.titlecaseChar() }
                .toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
            ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
          }
          // Lowercased only, so "Host" becomes "host".
          PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> richText(
            counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
          )
            .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
          PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartpPortControl

          PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl


          PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
        } as BeControl
      }
  }

  /**
   * The link text is the local port value. Its target is a decoded prefix followed by the remote
   * port value.
   */
  private fun createLocalUrlLink(
    lifetime: Lifetime,
    localPortValue: String,
    remotePortValue: String
  ): BeLink {
    return link(
      localPortValue,
      lifetime,
      decodeString(264378084, -264372803, 66258724856091L.toInt()) + remotePortValue
    )
  }

  /**
   * Any validation state other than validationPassed sets hasError to true.
   */
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox {
    return textBox(portProperty, lifetime)
      .withValidationRule(lifetime, getRemotePortTextBoxValidator())
      .apply { this.validationResult.advise(lifetime) { validationResult -> myHasError.set(validationResult.state != ValidationStates.validationPassed) } }
  }


  /**
   * Three listeners share one grid: status changes reset and redraw it, port changes redraw it or
   * show the exposed URL, and read-only disables it. Whichever fires last decides what the cell
   * shows.
   */
  protected fun createLocalPortWithUrl(
    lifetime: Lifetime,
    remotePortValueTextBox: BeTextBox,
    nameTextBox: BeTextBox
  ): BeGrid {
    val portUrlGrid = horizontalGrid { }
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, portUrlGrid)
    }
    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      if (forwardedPort?.configuration?.isExposedPort() == true) {
        updateRowAsExposed(remotePortValueTextBox, portUrlGrid)
      } else updatePortStatus(statusProperty.status.value, remotePortValueTextBox, portUrlGrid)
    }
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, portUrlGrid, nameTextBox)
    }
    return portUrlGrid
  }

  /**
   * Icon and tooltip start at the error values and each branch may override them. Both are
   * published after the when, so every status updates the icon and its tooltip.
   */
  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    ) {
    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value

    var defaultIcon = AllIcons.General.BalloonError
    var tooltipText = errorTooltipMessage

    when (status) {

      is PortForwardingStatus.Success -> {
        val urlLink = createLocalUrlLink(lifetime, localPortValue, remotePortValue)
        localPortWithUrlGrid.setElement(
          urlLink
        )

        // Once forwarding succeeds, the remote port can no longer be edited.
        remotePortValueTextBox.enabled.set(false)

        forwardedPort?.let {
          // The port's own presentation icon and tooltip take priority over the generic forwarded
          // ones.
          defaultIcon = it.presentation.icon ?: forwardedIcon
          tooltipText = it.presentation.tooltip ?: forwardedStateTooltipMessage
        }

      }
      is PortForwardingStatus.Pending -> {
        defaultIcon = status.defaultIcon
        tooltipText = status.getMessage(forwardedPort)

        // A fresh validated box is created on every Pending redraw. It is bound to
        // localPortValueProperty, so typed text survives redraws.
        localPortWithUrlGrid
          .setElement(
            textBox(localPortValueProperty, lifetime)
              .withValidationRule(lifetime, getLocalPortTextBoxValidator())
              .apply { this.validationResult.advise(lifetime) { validationResult -> myHasError.set(validationResult.state != ValidationStates.validationPassed) } }

          )

      }
      is PortForwardingStatus.Error -> {
        defaultIcon = errorIcon
        tooltipText = errorTooltipMessage

        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
      }
    }
    tooltipProperty.set(tooltipText)
    statusProperty.icon.set(defaultIcon)
  }



  /**
   * The link is built from the current local and remote values, then the remote box, the grid and
   * the name box are disabled.
   */
  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    tooltipProperty.set(readOnlyTooltipText)
    localPortWithUrlGrid.setElement(
      createLocalUrlLink(lifetime, localPortValueProperty.value, remotePortValueProperty.value)
    )
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  /**
   * Returns without changes unless the port's configuration is a UrlExposure. Its exposedUrl
   * becomes the local value and serves as both the link text and the link target.
   */
  private fun updateRowAsExposed(forwardPortValueTextBox: BeTextBox, forwardToUrlGrid: BeGrid) {
    val exposedUrlExposure = forwardedPortProperty.value
      ?.configuration
      ?.takeIf { it is PortConfiguration.UrlExposure }
      as? PortConfiguration.UrlExposure ?: return

    localPortValueProperty.set(exposedUrlExposure.exposedUrl)

    forwardToUrlGrid.setElement(
      link(localPortValueProperty.value, lifetime, exposedUrlExposure.exposedUrl)
    )
    forwardPortValueTextBox.enabled.set(false)
    forwardToUrlGrid.enabled.set(false)
  }

  /**
   * Copies the source into the target only when it parses to a port in range. For example, "8080"
   * is copied if in range, while "abc" or an out-of-range number sets the target to "". The
   * listener lives until the given lifetime ends.
   */
  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>
  ) {
    sourcePortProperty.advise(lifetime) { wslPort ->
      val portNumber = wslPort.toIntOrNull()
      val newWslPortValue = if (portNumber != null && isPortNumberValid(portNumber)) wslPort else ""
      portToUpdateProperty.set(newWslPortValue)
    }
  }


  /**
   * Returns the port only if it parses and lies in validPortsRange, otherwise null. Each debug
   * line is guarded by isDebugEnabled, so the string building is skipped when debug logging is
   * off.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val port = portString.toIntOrNull()
    if (logger.isDebugEnabled) logger.debug(decodeString(1720272206, -1720274359, 93683546944170L.toInt()) + port)
    if (port == null) {
      if (logger.isDebugEnabled) logger.debug(decodeString(1720272201, -1720264704, 93683546944170L.toInt()) + portString)
      return null
    }
    val isValid = isPortNumberValid(port)

    if (logger.isDebugEnabled) logger.debug(decodeString(1720272200, -1720271006, 93683546944170L.toInt()) + portString + decodeString(1720272203, -1720285669, 93683546944170L.toInt()) + isValid)

    if (!isValid) return null

    if (logger.isDebugEnabled) logger.debug(decodeString(1720272202, -1720278602, 93683546944170L.toInt()) + port)
    return port
  }
}

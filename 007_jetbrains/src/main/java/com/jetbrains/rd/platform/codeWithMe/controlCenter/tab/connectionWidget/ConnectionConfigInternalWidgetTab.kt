/*
 * Builds the control for an internal connection-configuration tab: an enable checkbox with a reset
 * link, a notice shown while disabled, and collapsible panels for ping readings and delays,
 * transport and wire states with drop buttons, and editable connection settings. getControl
 * obtains the model from the subclass and keeps it in _model for the given lifetime; every builder
 * below reads it through the model accessor, which throws once it has been cleared. Subclasses
 * supply getModel, dropTransport and dropWire, and may add rows through addAdditionalPanels.
 * Visibility of panels and of the reset link follows reactive model properties. All identifiers
 * and bundle keys are produced by decrypt, which decodes entries of a string table on first use
 * and caches them.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigIntProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import kotlin.text.toIntOrNull
import kotlin.text.toLongOrNull
import org.jetbrains.annotations.ApiStatus

/**
 * Abstract base for the tab; a concrete subclass provides the model and the two drop actions and
 * can append its own panels to the connection panel.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  companion object {
    /**
     * Left indent for labels nested under a collapsible panel, applied through withSubItemMargin.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    /**
     * Left indent of the notice shown while the widget is disabled, a little deeper than the
     * sub-item indent.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // masks applied to the packed string table, cycled by character position
    private val CHUNK_MASKS = intArrayOf(23, 48, 73, 80, 3, 6, 105)

    // key offsets selected by the first character of a packed string
    private val KEY_OFFSETS = intArrayOf(
      249, 204, 85, 97, 172, 81, 136, 45, 154, 177, 148, 104, 18, 142, 111, 138,
      244, 209, 213, 219, 86, 124, 168, 192, 231, 66, 208, 43, 30, 56, 227, 79,
      82, 92, 198, 38, 103, 119, 58, 175, 222, 151, 228, 237, 15, 57, 187, 46,
      122, 135, 156, 117, 236, 84, 54, 145, 174, 47, 215, 253, 75, 42, 196, 23,
      70, 24, 14, 211, 127, 181, 160, 143, 13, 183, 229, 113, 182, 22, 178, 234,
      33, 68, 121, 159, 99, 186, 232, 130, 206, 173, 101, 134, 246, 105, 60, 125,
      144, 98, 230, 243, 3, 91, 53, 102, 152, 139, 52, 210, 188, 65, 12, 36,
      179, 149, 28, 146, 88, 17, 51, 190, 39, 255, 164, 61, 133, 201, 87, 247,
      37, 0, 223, 72, 225, 167, 200, 78, 20, 73, 197, 251, 64, 184, 193, 233,
      19, 62, 131, 161, 10, 6, 25, 27, 106, 67, 129, 11, 107, 5, 71, 191,
      248, 169, 63, 212, 216, 126, 9, 241, 1, 218, 77, 69, 245, 116, 226, 41,
      207, 112, 150, 55, 59, 114, 80, 8, 29, 162, 238, 95, 185, 180, 48, 155,
      32, 252, 163, 137, 74, 110, 96, 7, 157, 240, 250, 128, 140, 109, 214, 4,
      123, 89, 94, 189, 34, 115, 16, 132, 35, 118, 239, 93, 83, 242, 254, 217,
      205, 166, 76, 49, 165, 26, 31, 153, 147, 170, 100, 176, 120, 220, 221, 235,
      194, 50, 171, 158, 90, 195, 203, 2, 141, 224, 199, 21, 44, 108, 40, 202,
    )

    /**
     * Built when the companion is initialised; CHUNK_MASKS is declared above this so it is already
     * set when unpackStrings runs, and moving it below would make unpackStrings read an
     * uninitialised array.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache of decoded strings, one slot per table entry, so each entry is decoded
     * at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(44)

    // splits the packed table into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      // Holds at most 44 entries; a table with more chunks would overflow this array.
      val strings = arrayOfNulls<String>(44)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 17
      // Starts at -1 because the loop pre-increments it: the first chunk begins at 0, and for
      // later chunks the increment steps over the one-character length prefix.
      var position = -1
      var key = 120
      var lastPart = false
      while (true) {
        // The first chunk of a part has a fixed length; every later chunk's length is the code of
        // the character just before it.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the part key and with a mask chosen by position modulo 7,
          // the size of CHUNK_MASKS.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // After the chunk, position points at the next length prefix, whose character code becomes
        // the next chunk length.
        if (position < length) {
          chunkLength = data[position].code
        }
        else if (!lastPart) {
          // the table comes in two parts, each with its own key
          data = ""
          length = data.length
          chunkLength = 'I'.code
          position = -1
          key = 102
          lastPart = true
        }
        else {
          // Stops once the second part is exhausted.
          break
        }
      }
      return strings
    }

    /**
     * Maps id to a table slot by XORing with seed and a fixed value and keeping the low 16 bits;
     * the result must fall within 0..43 or the lookup fails. Two rolling byte keys decode
     * alternating characters: the even key starts from the low byte of salt xor seed, the odd key
     * from the next byte, each minus an offset looked up by the first character's low byte. For
     * example, mixed 0x1234 and offset 0x40 give an even key of 0x34-0x40 = -12, wrapped to 244,
     * and an odd key of 0x12-0x40 = -46, wrapped to 210.
     */
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      val index = (id xor seed xor 0x44f9) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // KEY_OFFSETS has 256 entries, so any low byte of the first character selects an offset.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = salt xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and mixed with the character just
            // decoded, so every character depends on the ones before it and decoding must run
            // strictly in order; a key of 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached so later calls with the same slot skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Set in getControl for the lifetime of the control and reset to null when that lifetime ends.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  // state properties that are ignored when checking whether the configuration differs from its defaults
  private val propertiesExpandState: Array<String> = arrayOf(
    decrypt(-572251620 - 4314, -572251620 - -23057, 62383827735995L.toInt()),
    decrypt(-572251620 - 4313, -572251620 - -6501, 62383827735995L.toInt()),
    decrypt(-572251620 - 4316, -572251620 - -12273, 62383827735995L.toInt()),
    decrypt(-572251620 - 4315, -572251620 - 5182, 62383827735995L.toInt()),
  )

  /**
   * Availability is decided entirely by the application-level
   * ConnectionConfigurationWidgetService.
   */
  override fun isAvailable(project: Project): Boolean =
    ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isAvailable()

  /**
   * Called once per getControl; the returned model is then subscribed to proxy state and started
   * on wire statistics for that lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  /**
   * Run by the drop button in the transport row and in the wire row respectively.
   */
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Throws IllegalStateException with a decoded message when used before getControl has stored a
   * model or after its lifetime has ended.
   */
  protected val model: ConnectionConfigInternalWidgetModel
    get() = checkNotNull(_model) { decrypt(-535158810 - 26517, 535158810 + 36991, 68190660590752L.toInt()) }

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The model must be stored before any builder below runs, because each of them reads model;
    // the closing block clears it on termination.
    lifetime.bracketIfAlive({
      _model = getModel(lifetime, project).apply {
        subscribeOnProxyState(lifetime)
        startWireStatsUpdater(lifetime)
      }
    }) { _model = null }

    // The three sub-panels are built first and stacked afterwards so their visibility can be
    // switched as a whole.
    return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }
      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }
      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // A null enabled value counts as disabled: the notice shows and the connection panel hides.
      model.enabledProperty.advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(enabled != true)
        connectionPanel.setVisibility(enabled == true)
      }

      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Default adds nothing; rows added here sit at the end of the connection panel and are hidden
   * with it while disabled.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
  }

  /**
   * The checkbox is bound to enabledProperty, and the reset link shares its row.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decrypt(1016054640 - 53241, 1015923570 + 59476, 125749068478356L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
          checkbox(
            PlatformSplitBundle.message(decrypt(739234800 + 62442, 739365870 - 62199, 54495284331322L.toInt())),
            model.enabledProperty,
            lifetime,
          )
        }
        existingRowChild(BeSizingType.Fit, 1, stretch = false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Reset is offered only when the service reports enabled and some stored property other than the
   * four panel-expansion flags differs from its default; a change to pingPanelExpanded alone
   * returns false.
   */
  private fun requireReset(): Boolean {
    val enabled = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isEnabled()
    return enabled && !model.componentState.isEqualToDefault { property ->
      propertiesExpandState.none { it == property.name }
    }
  }

  /**
   * With the default filter every property is checked; if the filter leaves none, all() returns
   * true and the state counts as default.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean =
    __getProperties().filter(filter).all { it.isEqualToDefault() }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decrypt(-556916430 - 11471, -556916430 - 21010, 45569046065287L.toInt())))
        .withMargin(DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * The link resets the model configuration; the subscriptions below recompute its visibility
   * whenever a relevant value changes.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val resetLink = link(
      PlatformSplitBundle.message(decrypt(1774949940 + 27095, -1774949940 + -48830, 75829422605539L.toInt())),
      lifetime
    ) {
      model.resetConfiguration()
    }

    // the link is shown only while the widget is enabled and the configuration differs from its defaults
    model.enabledProperty.advise(lifetime) { enable -> resetLink.setVisibility(enable == true && requireReset()) }

    // An empty delay text shows the link even when every stored property equals its default.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    model.delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }

    // Every connection setting re-evaluates requireReset on change.
    model.connectionConfigProperties.forEach { property ->
      property.subscribeOnChange(lifetime) { resetLink.setVisibility(requireReset()) }
    }

    // Sets the visibility once at build time from requireReset alone.
    resetLink.setVisibility(requireReset())

    return resetLink
  }

  /**
   * Collapsible ping panel whose expanded state starts from componentState and is written back on
   * every toggle, so it survives rebuilding the control.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decrypt(178910550 - 34340, 178910550 - 38876, 70381807938539L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(178910550 - 34339, -178910550 - -59569, 70381807938539L.toInt())),
        model.componentState.pingPanelExpanded,
      ).also { panel ->
        panel.isExpanded.advise(lifetime) { expanded ->
          model.componentState.pingPanelExpanded = expanded
        }
      }
    }
  }

  /**
   * One row per ping kind: description, live ping text, a caption, the delay text box and its unit
   * box; kind selects which model properties are bound.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val pingLabelProperty: IProperty<String> =
      when (kind) {
        PingKind.DIRECT -> model.pingsDirectProperty
        PingKind.UI -> model.pingUiProperty
      }
    val pingDelayProperty: ConnectionConfigDurationProperty =
      when (kind) {
        PingKind.DIRECT -> model.delayPingDirectProperty
        PingKind.UI -> model.delayPingUiProperty
      }

    // a delay that is not a number is cleared
    if (pingDelayProperty.value.value.toLongOrNull() == null) {
      pingDelayProperty.value.set("")
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(kind.description).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(pingLabelProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50).withMargin(20)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decrypt(87685830 + 18525, 87685830 + 4517, 139260107294712L.toInt())))
        .withMargin(25)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      // The text box edits the delay's value property directly, and the validation rule reports
      // errors without changing the text.
      textBox(pingDelayProperty.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(5)
    }

    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      durationUnitComboBox(lifetime, pingDelayProperty)
    }
  }

  /**
   * Collapsible panel for transport and wire state, its expansion persisted the same way as the
   * ping panel's.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decrypt(1046331810 - 8847, 1046331810 - 15321, 57519248366537L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(1046331810 - 8846, 1046331810 + 8400, 57519248366537L.toInt())),
        model.componentState.connectionStatePanelExpanded,
      ).also { panel ->
        panel.isExpanded.advise(lifetime) { expanded ->
          model.componentState.connectionStatePanelExpanded = expanded
        }
      }
    }
  }

  /**
   * Transport row: caption, speed state that fills the free width, and a button that calls
   * dropTransport.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decrypt(-1202042970 - -25076, 1202042970 - 14567, 68671030095174L.toInt())))
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fill, 1, stretch = false) {
      label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      button(
        PlatformSplitBundle.message(decrypt(922732800 + 59497, -922732800 + -61200, 51703739119030L.toInt())),
        lifetime,
      ) {
        dropTransport(project)
      }.withMargin(20)
    }
  }

  /**
   * Wire row: caption, connection state, and a button that calls dropWire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decrypt(1860276510 - 41619, -1860276510 - -61969, 110764771813973L.toInt())))
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      button(
        PlatformSplitBundle.message(decrypt(602790930 - 19002, 602790930 - 8734, 76584164644105L.toInt())),
        lifetime,
      ) {
        dropWire(project)
      }.withMargin(20)
    }
  }

  /**
   * Collapsible panel holding one row per connection setting, its expansion persisted in
   * componentState.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decrypt(395438190 + 47495, -395438190 + -41549, 4303952733477L.toInt())) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(395438190 + 47496, -395569260 - -62810, 4303952733477L.toInt())),
        model.componentState.connectionConfigPanelExpanded,
      ).also { panel ->
        panel.isExpanded.advise(lifetime) { expanded ->
          model.componentState.connectionConfigPanelExpanded = expanded
        }
      }
    }
  }

  /**
   * Resolves to the SpanGridBuilder overload below, not the VerticalGridBuilder function of the
   * same name, because the receiver differs.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Rows follow the order of connectionConfigProperties.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    model.connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(lifetime, property)
    }
  }

  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) { // label
      label(property.name).withSubItemMargin()
    }
    // a value that is not a number is cleared
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      textBox(property.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(10)
    }
    // unit dropdown or just text label for numbers
    val unitControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decrypt(-2127397170 - -47795, -2127397170 - -53839, 85845678980458L.toInt()))
    }
    // The unit control is chosen before this row is added; a property that is neither a duration
    // nor an int property throws IllegalStateException first, leaving a row with only label and
    // text box.
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      unitControl.withMargin(5)
    }
  }

  /**
   * "abc" and "" fail the parse and get the first message, "-5" gets the second, and "0" or any
   * positive Int passes.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull()
      ?: return ValidationCheckResult(decrypt(455992530 - 15833, 455992530 + 1690, 11283335078419L.toInt()))
    if (value < 0) {
      return ValidationCheckResult(decrypt(455992530 - 15828, 455992530 - 5468, 11283335078419L.toInt()))
    }
    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Unit combo box shown after the value text box.
   */
  private fun durationUnitComboBox(
    lifetime: Lifetime,
    property: ConnectionConfigDurationProperty,
  ): BeControl =
    combobox(
      property.unit,
      lifetime,
      ConnectionConfigInternalWidgetModel.durationUnitValues,
    ) { label(it.shorten()) }.withMargin(5).withMaxSize(150)

  /**
   * Protected so subclasses can indent rows in their additional panels the same way.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(SUB_ITEM_MARGIN_LEFT)

  /**
   * Only milliseconds get a decoded short label; every other unit shows its enum name, such as
   * SECONDS.
   */
  @NlsSafe
  private fun DurationUnit.shorten(): String =
    when (this) {
      DurationUnit.MILLISECONDS -> decrypt(-700175940 - -17667, -700175940 - -19015, 64647147563600L.toInt())
      else -> name
    }
}

/*
 * Collects text-measurement data from the local IDE and publishes it to a remote control session
 * so a client can lay out text with the same widths. Each record pairs a key (font type, style,
 * size, monitor scale, anti-aliasing, fractional metrics) with advances for the first 128 code
 * points plus one CJK and one Hangul width. A full set is built for every distinct monitor scale
 * and replaces the session's properties whenever scales, look-and-feel, editor colours or two
 * registry values change. Separately, keys reported through onMisSizedTextRendering are batched on
 * the EDT and sent as additional metrics unless that key has already been sent.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager

/**
 * Sends [RemoteTextRenderingProperties] to the client.
 * The properties calculated from those which IDE uses to render text.
 *
 * The AA and FM hints are sent separately for editor and UI text.
 */
class ThinClientFontMetricsReporter {
  /**
   * JetBrains Runtime accessor used for every metrics lookup and code point width below.
   */
  private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * Source of the screen devices whose default transforms give the monitor scales.
   */
  private val graphicsEnvironment: GraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment()

  /**
   * The list of all monitors scales.
   */
  private val monitorScales = Property<List<Double>>(emptyList())

  /**
   * Keys the client already has, from the last full send or from later on-demand sends.
   * sendMetricsIfNotYet uses it to skip duplicates.
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  /**
   * Keys waiting for the next EDT batch. It is emptied right after each batch is sent, so an empty
   * set means no batch is queued.
   */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  /**
   * Keeps one entry per distinct horizontal scale, in ascending order. For example, monitors at
   * 1.0, 1.0 and 2.0 give [1.0, 2.0]. Assigning the property notifies the subscriber set up in
   * initialize.
   */
  private fun updateMonitorScales() {
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  /**
   * Example: a base size of 13 gives 13 * 1.1 = 14.3, which rounds to 14.
   */
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float =
    // Heuristics: AI Panel font size is 1.1*uiFontSize, rounded.
    Math.round(baseUiFontSize * 1.1f).toFloat()

  /**
   * List of typically used font sizes.
   * The first item in each pair is fontSize, and the second is fontStyle.
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> =
    listOf(
      // e.g., AI Panel (see [aiPanelDefaultFontSize])
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      (baseUiFontSize - 1) to Font.PLAIN,
      (baseUiFontSize - 2) to Font.PLAIN,
      (baseUiFontSize - 4) to Font.PLAIN,
    )

  /**
   * Captures metrics.
   */
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    // The transform carries the monitor scale, so the widths measured here are in device space for
    // that scale.
    val context = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, context)
    // Element i holds the width of code point i, covering the whole 0..127 range.
    val advances = FloatArray(128) { i -> fontMetricsAccessor.codePointWidth(metrics, i).toFloat() }
    // Editor font is measured with fallback fonts for the CJK widths below
    val uiFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    // For the Editor type this measures the fallback-wrapped font. The 128 ASCII advances above
    // still come from the unwrapped font.
    val uiMetrics = fontMetricsAccessor.getMetrics(uiFont, context)
    // widths of U+4E00 (CJK ideograph) and U+AC00 (Hangul syllable)
    val han: Float = fontMetricsAccessor.codePointWidth(uiMetrics, 0x4E00)
    val hangul: Float = fontMetricsAccessor.codePointWidth(uiMetrics, 0xAC00)
    // The key records the scale and the hints in their converted form, so a key built later from a
    // Graphics2D can match it exactly.
    return FontMetrics(
      FontMetricsKey(
        fontType, fontStyle, fontSize, transform.scaleX.toFloat(),
        antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetricsHint.fractionalMetricsEnabled(),
      ),
      CharacterAdvances(advances, han, hangul),
    )
  }

  /**
   * Reads the current UI and editor anti-aliasing and fractional-metrics hints and the monitor
   * scales. It then measures the UI, editor and monospaced fonts, but only for the font names that
   * match the compared constants. All of it goes into one properties object; a font whose name
   * doesn't match adds an empty list.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // toInt keeps only the low 32 bits of the literal, and that becomes the seed for every
    // decryptString call in this method.
    val seed = 11541236561538L.toInt()
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.editorFractionalMetricsHint

    val scales = monitorScales.value
    // The anti-aliasing keys are asserted non-null here and again in the nested captureMetrics, so
    // a null key fails with an exception rather than being skipped.
    val uiAntiAliasing = uiAAHint!!.textAntiAliasingHintToLx()
    val uiFractionalMetrics = uiFMHint.fractionalMetricsEnabled()
    val editorAntiAliasing = editorAAHint!!.textAntiAliasingHintToLx()
    val editorFractionalMetrics = editorFMHint.fractionalMetricsEnabled()
    // Logs the four effective hints and the scale list that every capture below uses.
    logger.info(decryptString(-659413170 - 12139, -659413170 - 17509, seed) + uiAntiAliasing
                + decryptString(-659413170 - 12138, 659413170 + 14994, seed) + uiFractionalMetrics
                + decryptString(-659413170 - 12137, 659413170 + 25159, seed) + editorAntiAliasing
                + decryptString(-659413170 - 12136, -659413170 - 23255, seed) + editorFractionalMetrics
                + decryptString(-659413170 - 12135, -659413170 - 18457, seed) + scales)

    // Produces one or more records per monitor scale. With two scales and no hint differences,
    // that is two records.
    fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> =
      scales.flatMap { scale ->
        val transform = AffineTransform.getScaleInstance(scale, scale)
        // The first entry always uses the hints native to the font type: editor hints for Editor,
        // UI hints otherwise.
        buildList {
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, (if (fontType == FontType.Editor) editorAAHint else uiAAHint)!!, if (fontType == FontType.Editor) editorFMHint else uiFMHint))
          // Capture metrics for other possibly used hint combinations.
          if (fontType != FontType.Monospaced && editorFMHint != uiFMHint || fontType == FontType.Editor && editorAAHint != uiAAHint) {
            add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, if (fontType == FontType.Editor) uiFMHint else editorFMHint))
          }
          // Only for an Editor font where both hint pairs differ is a third combination added: UI
          // anti-aliasing with editor fractional metrics. That makes three records per scale, for
          // example six with two monitor scales.
          if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
            add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, editorFMHint))
          }
        }
      }

    // The same UI font also supplies the base size for the editor block below. A missing font
    // would throw at font.name.
    val font = UIManager.getFont(decryptString(-659413170 - 12134, 659413170 + 31511, seed))
    val uiFontMetrics = run {
      val uiMetrics = if (font.name == decryptString(-659413170 - 12133, -659413170 - 33463, seed)) {
        // Each variant re-derives the font with its own style and size, and the key stores that
        // size as given, fractional values included.
        val metrics = font.run { typicallyUsedFontVariants(size2D) }.flatMap { (fontSize, fontStyle) ->
          val font = font.deriveFont(fontStyle, fontSize)
          captureMetrics(FontType.UI, font, fontStyle, fontSize)
        }
        logger.info(decryptString(-659413170 - 12132, -659413170 - 18901, seed) + font.name
                    + decryptString(-659413170 - 12131, -659413170 - 13498, seed) + metrics.map { it.key.fontSize }.distinct())
        metrics
      } else {
        logger.info(decryptString(-659413170 - 12130, -659413170 - 32572, seed))
        emptyList()
      }
      uiMetrics
    }
    val editorFontMetrics = run {
      val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
      val editorFontFamily = fontPreferences.fontFamily
      // Sizes go into a set so that equal sizes are measured once. Example: editor 13, UI 13 and
      // AI panel 14 give the set {13, 14}.
      val editorMetrics = if (editorFontFamily == decryptString(-659413170 - 12127, -659413170 - 38439, seed)) {
        val uiFontSize = font.size2D
        val sizes =
          listOf(
            // editor font
            fontPreferences.getSize2D(editorFontFamily),
            // UI font
            uiFontSize,
            // AI panel font
            aiPanelDefaultFontSize(uiFontSize),
          ).toSet()
        val regularSubFamily = fontPreferences.regularSubFamily
        val boldSubFamily = fontPreferences.boldSubFamily
        // The style loop 0..3 covers plain, bold, italic and bold-italic, since Font.BOLD or
        // Font.ITALIC equals 3. So each size yields four styles times the scale-and-hint records.
        val metrics = sizes.flatMap { size ->
          (0..(Font.BOLD or Font.ITALIC)).flatMap { style ->
            val font = FontFamilyService.getFont(editorFontFamily, regularSubFamily, boldSubFamily, style, size)
            captureMetrics(FontType.Editor, font, style, size)
          }
        }
        logger.info(decryptString(-659413170 - 12125, -659413170 - 26400, seed) + editorFontFamily
                    + decryptString(-659413170 - 12124, 659413170 + 36887, seed) + sizes)
        metrics
      } else {
        logger.info(decryptString(-659413170 - 12123, 659413170 + 32016, seed))
        emptyList()
      }
      editorMetrics
    }

    // Only one plain style at the font's own size is captured for the Monospaced type, so
    // on-demand requests supply the other sizes.
    val ideFontMetrics = run {
      val font = UIManager.getFont(decryptString(-659413170 - 12122, -659413170 - 23844, seed))
      val sizeIde = font.size2D
      val metrics = if (font.name == decryptString(-659413170 - 12121, -659413170 - 42341, seed)) {
        val monospacedMetrics = captureMetrics(FontType.Monospaced, font, Font.PLAIN, sizeIde)
        logger.info(decryptString(-659413170 - 12120, 659413170 + 19761, seed) + sizeIde)
        monospacedMetrics
      } else {
        logger.info(decryptString(-659413170 - 12119, -659413170 - 38135, seed))
        emptyList()
      }
      metrics
    }

    // The list order is UI, then editor, then monospaced records. updateFontMetrics records every
    // key from it as sent.
    val properties = RemoteTextRenderingProperties(
      uiAntiAliasing,
      uiFractionalMetrics,
      editorAntiAliasing,
      editorFractionalMetrics,
      uiFontMetrics + editorFontMetrics + ideFontMetrics,
    )
    return properties
  }

  /**
   * The scales are filled once before the subscription, so later display changes only send metrics
   * when the scale list actually changes. Every listener is bound to a disposable nested in the
   * lifetime, so all of them stop when the lifetime ends.
   */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val seed = 76989979224430L.toInt()
    val parentDisposable = lifetime.createNestedDisposable()
    // Display change callbacks are moved onto the EDT before the scales are recomputed, which
    // keeps the property and the measurements on one thread.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }
    // Look-and-feel and editor colour scheme changes can change fonts or hints, so each triggers a
    // full resend.
    val connection = application.messageBus.connect(parentDisposable)
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener {
      updateFontMetrics(session)
    })
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    // Changes to either of these two registry values also trigger a full resend.
    Registry.get(decryptString(1604558940 - 30796, -1604558940 + 10201, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, parentDisposable)
    Registry.get(decryptString(1604558940 - 30795, 1604558940 - 21114, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, parentDisposable)
  }

  /**
   * Does nothing unless the registry flag is on; the flag is treated as off when it has no value.
   * When on, it replaces the session's properties with a freshly computed set.
   */
  private fun updateFontMetrics(session: RemoteControlSession) {
    if (Registry.`is`(decryptString(981583230 - 60767, 981583230 - 59950, 27847586421079L.toInt()), false)) {
      val properties = getTextRenderingProperties()
      session.textRenderingProperties.set(properties)
      // Save metrics that were already sent to a client, so won't produce future requests for them.
      sentMetricsKeys.clear()
      properties.fontMetrics.forEach {
        sentMetricsKeys.add(it.key)
      }
    }
  }

  /**
   * Report metrics for font size and style.
   */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    // Builds a key from the Graphics2D font, device scale and rendering hints for text that came
    // out at the wrong size. It queues the key for a batched send only when the registry flag is
    // on and the font family is one of the three compared families.
    val seed = 77460666990805L.toInt()
    // Enabled via registry key.
    if (!Registry.`is`(decryptString(-931776630 - 46562, 931776630 + 43882, seed), false)) return
    // The font family, not its name, decides the type here, and any other family is ignored.
    val font = g.getFont()

    // we request metrics only for the fonts we capture by default
    val fontType = when (font.family) {
      decryptString(-931776630 - 46580, 931776630 + 30339, seed) -> FontType.Monospaced
      decryptString(-931776630 - 46581, 931776630 + 36472, seed) -> FontType.Editor
      decryptString(-931776630 - 46579, -931776630 - 15616, seed) -> FontType.UI
      else -> return
    }
    // The scale comes from the device configuration rather than the current transform of g,
    // matching how monitorScales is computed.
    val key = FontMetricsKey(
      fontType,
      style = font.style,
      fontSize = font.size2D,
      monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      antiAliasing = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
    )

    // This check must come before the add. Only the call that finds the set empty schedules the
    // EDT task, and later keys join that pending batch.
    val isFirstScheduledMetricsKey = scheduledMetricsKeys.isEmpty()
    // A key already waiting in the batch is dropped at once.
    val added = scheduledMetricsKeys.add(key)
    if (!added) return
    if (isFirstScheduledMetricsKey) {
      // sending metrics is scheduled on EDT
      SwingUtilities.invokeLater {
        // The live set is passed and cleared only after the send, so every key added before the
        // task runs is included.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * For each key not yet in sentMetricsKeys, it rebuilds the matching font and measures it with
   * that key's exact scale and hints. Keys are marked sent before they are measured, so repeats
   * within one batch are skipped too. Nothing is fired when every key was already sent.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val seed = 136087958320416L.toInt()
    val metrics = keys.mapNotNull { key ->
      val added = sentMetricsKeys.add(key)
      if (!added) {
        logger.debug { decryptString(-1919520150 - 15872, -1919520150 - 18947, seed) + key + decryptString(-1919520150 - 15871, 1919520150 + 15366, seed) }
        return@mapNotNull null
      }

      val font = when (key.fontType) {
        // UI fonts are re-derived from the current UI font with the requested style and size.
        FontType.UI -> UIManager.getFont(decryptString(-1919520150 - 15875, 1919520150 - 1235, seed)).deriveFont(key.style, key.fontSize)
        FontType.Editor -> {
          val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
          // Editor fonts are built from the compared family with the current scheme's regular and
          // bold subfamilies, as in the full capture.
          FontFamilyService.getFont(decryptString(-1919520150 - 15882, 1919520150 + 21893, seed),
                                    fontPreferences.regularSubFamily, fontPreferences.boldSubFamily,
                                    key.style,
                                    key.fontSize
          )
        }
        FontType.Monospaced -> {
          val font = UIManager.getFont(decryptString(-1919520150 - 15878, -1919520150 - 11113, seed))
          font.deriveFont(key.style, key.fontSize.toFloat())
        }
      }

      // The hints are converted back from the key's stored form so the measurement matches what
      // the client reported.
      captureMetrics(key.fontType, font, key.style, key.fontSize,
                     AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble()),
                     key.antiAliasing.toAwtHint(),
                     key.fractionalMetrics.fractionalMetricsAwtHint()
      ).also {
        logger.info(decryptString(-1919520150 - 15877, -1919520150 - 7917, seed) + key)
      }
    }

    // Skips the event entirely when every requested key was already known.
    if (metrics.isEmpty()) return
    session.additionalFontMetrics.fire(metrics)
  }

  // Encoded string table and its decoding
  private companion object {
    /**
     * Filled once in init, indexed by the slot that decryptString computes.
     */
    private val encodedStrings: Array<String?>
    /**
     * A cache that starts empty. Each slot is decoded on first use, interned, and reused on every
     * later call.
     */
    private val decodedStrings: Array<String?>

    /**
     * Splits the data into segments, where the character right after each segment gives the next
     * segment's length. Each character is XORed with the current key combined with a seven-value
     * repeating mask. A second pass then runs with a length of 2 and key 96, and the loop stops
     * after that pass.
     */
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 'F'.code
      var position = -1
      var xorKey = 1
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (k in chars.indices) {
          val mask = when (k % 7) {
            0 -> 56
            1 -> 2
            2 -> 38
            3 -> 71
            4 -> 75
            5 -> 67
            else -> 73
          }
          chars[k] = (chars[k].code xor (xorKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        segmentLength = 2
        position = -1
        xorKey = 96
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    /**
     * The slot comes from index, seed and a constant, and only its low 16 bits are kept. The even-
     * and odd-position keys start from the low and second bytes of mask xor seed, minus an offset
     * picked by the first character's low byte, wrapped into 0..255. After each character is
     * decoded, its key is rotated right by three bits within a byte and XORed with the decoded
     * character, so each character depends on the ones before it.
     */
    private fun decryptString(index: Int, mask: Int, seed: Int): String {
      val slot = (index xor seed xor 0xffffc162.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = when (chars[0].code and 0xff) {
          0 -> 209; 1 -> 240; 2 -> 214; 3 -> 182; 4 -> 6; 5 -> 140; 6 -> 158; 7 -> 23
          8 -> 39; 9 -> 188; 10 -> 195; 11 -> 251; 12 -> 220; 13 -> 22; 14 -> 227; 15 -> 236
          16 -> 191; 17 -> 50; 18 -> 252; 19 -> 125; 20 -> 20; 21 -> 185; 22 -> 165; 23 -> 222
          24 -> 181; 25 -> 149; 26 -> 174; 27 -> 71; 28 -> 107; 29 -> 57; 30 -> 116; 31 -> 93
          32 -> 164; 33 -> 186; 34 -> 30; 35 -> 33; 36 -> 152; 37 -> 76; 38 -> 96; 39 -> 246
          40 -> 204; 41 -> 238; 42 -> 201; 43 -> 77; 44 -> 48; 45 -> 175; 46 -> 44; 47 -> 7
          48 -> 106; 49 -> 163; 50 -> 228; 51 -> 26; 52 -> 167; 53 -> 198; 54 -> 241; 55 -> 210
          56 -> 75; 57 -> 64; 58 -> 45; 59 -> 15; 60 -> 168; 61 -> 245; 62 -> 235; 63 -> 102
          64 -> 117; 65 -> 129; 66 -> 29; 67 -> 37; 68 -> 59; 69 -> 108; 70 -> 60; 71 -> 24
          72 -> 103; 73 -> 113; 74 -> 139; 75 -> 212; 76 -> 135; 77 -> 178; 78 -> 51; 79 -> 142
          80 -> 151; 81 -> 153; 82 -> 199; 83 -> 138; 84 -> 40; 85 -> 154; 86 -> 146; 87 -> 231
          88 -> 137; 89 -> 230; 90 -> 148; 91 -> 56; 92 -> 111; 93 -> 4; 94 -> 244; 95 -> 120
          96 -> 132; 97 -> 183; 98 -> 145; 99 -> 87; 100 -> 126; 101 -> 10; 102 -> 169; 103 -> 122
          104 -> 34; 105 -> 150; 106 -> 69; 107 -> 206; 108 -> 92; 109 -> 35; 110 -> 83; 111 -> 31
          112 -> 253; 113 -> 203; 114 -> 243; 115 -> 192; 116 -> 5; 117 -> 180; 118 -> 250; 119 -> 82
          120 -> 166; 121 -> 216; 122 -> 254; 123 -> 80; 124 -> 248; 125 -> 226; 126 -> 16; 127 -> 217
          128 -> 221; 129 -> 41; 130 -> 143; 131 -> 85; 132 -> 172; 133 -> 58; 134 -> 200; 135 -> 27
          136 -> 74; 137 -> 197; 138 -> 11; 139 -> 234; 140 -> 208; 141 -> 38; 142 -> 9; 143 -> 133
          144 -> 3; 145 -> 156; 146 -> 123; 147 -> 147; 148 -> 130; 149 -> 159; 150 -> 21; 151 -> 189
          152 -> 47; 153 -> 219; 154 -> 99; 155 -> 110; 156 -> 155; 157 -> 128; 158 -> 239; 159 -> 124
          160 -> 109; 161 -> 242; 162 -> 46; 163 -> 25; 164 -> 94; 165 -> 121; 166 -> 115; 167 -> 97
          168 -> 42; 169 -> 193; 170 -> 88; 171 -> 8; 172 -> 176; 173 -> 131; 174 -> 223; 175 -> 187
          176 -> 49; 177 -> 179; 178 -> 55; 179 -> 62; 180 -> 68; 181 -> 36; 182 -> 81; 183 -> 184
          184 -> 225; 185 -> 100; 186 -> 53; 187 -> 54; 188 -> 247; 189 -> 19; 190 -> 177; 191 -> 114
          192 -> 112; 193 -> 66; 194 -> 72; 195 -> 170; 196 -> 1; 197 -> 67; 198 -> 2; 199 -> 17
          200 -> 14; 201 -> 61; 202 -> 84; 203 -> 229; 204 -> 218; 205 -> 98; 206 -> 196; 207 -> 207
          208 -> 32; 209 -> 90; 210 -> 202; 211 -> 89; 212 -> 52; 213 -> 144; 214 -> 63; 215 -> 232
          216 -> 118; 217 -> 73; 218 -> 190; 219 -> 12; 220 -> 79; 221 -> 194; 222 -> 215; 223 -> 13
          224 -> 160; 225 -> 86; 226 -> 255; 227 -> 173; 228 -> 104; 229 -> 162; 230 -> 136; 231 -> 157
          232 -> 161; 233 -> 43; 234 -> 233; 235 -> 224; 236 -> 101; 237 -> 205; 238 -> 211; 239 -> 28
          240 -> 78; 241 -> 65; 242 -> 171; 243 -> 134; 244 -> 95; 245 -> 18; 246 -> 91; 247 -> 70
          248 -> 141; 249 -> 127; 250 -> 237; 251 -> 213; 252 -> 105; 253 -> 119; 254 -> 249
          else -> 0
        }
        val keys = mask xor seed
        var evenKey = (keys and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keys and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

/**
 * This logger is shared by the reporter's methods and by the decoding companion object.
 */
private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

/*
 * Keeps a Swing LuxFrontendPanel and its remote LxPanel model in step in both directions. Values
 * arriving from the model (minimum, maximum and preferred size, cursor, local components, graphics
 * configuration) are applied to the panel. Values the panel produces (size, screen position,
 * visibility, graphics configuration) are written back into the model. Resize reports are merged
 * through a MergingUpdateQueue whose time span comes from the registry, and the renderer is
 * refreshed when the panel starts showing or its graphics configuration changes. Every value
 * received or sent is also reported to the registered signal listeners, and log texts come from a
 * lazily decoded string table in the companion.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.statistics.entity.data.EntityStatisticsData
import com.jetbrains.rd.platform.codeWithMe.statistics.wire.WireStatsMode
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.beans.PropertyChangeEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * All model subscriptions, listeners and coroutines created here are bound to the constructor
 * lifetime and end with it.
 */
class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Second logger whose trace level, when enabled, records a Throwable stack trace on each
   * outbound update (visibility, position, size, forced repaint); its name is a decoded prefix
   * plus this class name.
   */
  private val paranoidLogger = Logger.getInstance(decode(1923321180 - 1255, 1923321180 + 17705, 82014323852858L.toInt()) + LuxFrontendPanelAdapter::class.java.name)
  /**
   * Registry value used as the merge time span; when it reads zero, updateSizeForModel skips the
   * queue and sends sizes at once.
   */
  private val resizingTimespan = Registry.get(decode(1923321180 - 1253, -1923321180 - 10237, 82014323852858L.toInt()))
  /**
   * Created active, with ANY_COMPONENT as its modality component, so queued resizes are not tied
   * to one component's modality; the initial span is read once here and later changes arrive
   * through the listener in init.
   */
  private val resizingQueue = MergingUpdateQueue(decode(1923321180 - 1254, 1923321180 + 17638, 82014323852858L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Draws the model's graphics stream into the panel; paintComponent, updateRenderer and
   * getBitmapSizeInBytes all delegate to it.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * Listeners are called synchronously, in insertion order, for every value sent to or received
   * from the model.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  private var statisticsData: EntityStatisticsData? = null

  private fun getClientService() = LuxClientService.getInstance()

  fun getStatisticsData(): EntityStatisticsData? {
    return statisticsData
  }

  private fun notifyListenersReceived(name: String, value: Any?) {
    signalListeners.forEach { it.signalReceived(name, value) }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    signalListeners.forEach { it.signalSent(name, value) }
  }

  /**
   * The listener is attached to the renderer only for the given lifetime, which may be shorter
   * than the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  init {
    // Each minimum size pushed by the model becomes the panel's constraint, and revalidate makes
    // the layout run again with it.
    model.minimumSize.advise(lifetime) {
      val key = 44569748235755L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(872532990 + (-8255 and 0xFFFF), 872532990 + (-6598 and 0xFFFF), key) + it + decode(872532990 + (-8270 and 0xFFFF), 872664060 - (-5954 and 0xFFFF), key) + model.location)
      notifyListenersReceived(decode(872532990 + (-8318 and 0xFFFF), -872664060 + (-10621 and 0xFFFF), key), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) {
      val key = 22624588684363L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(-1299034770 - 15180, 1299034770 + 1939, key) + it + decode(-1299034770 - 15198, -1299034770 + 3376, key) + model.location)
      notifyListenersReceived(decode(-1299034770 - 15179, -1299034770 - 10707, key), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }

    // Besides the revalidate and repaint, a preferred-size change on a window model re-packs the
    // enclosing window so the window follows the new size.
    model.preferredSize.advise(lifetime) {
      val key = 30052204643070L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(318500100 - 8307, 318500100 - 12197, key) + it + decode(318500100 - 8287, 318500100 - 26841, key) + model.location)
      notifyListenersReceived(decode(318500100 - 8308, 318500100 - 3153, key), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      // The local copy lets the when branch treat the value as LxWindow.
      val model = model
      when (model) {
        is LxWindow -> {
          // Null when the panel is not yet inside a window; in that case no packing is done.
          val window = SwingUtilities.windowForComponent(panel)
          if (window != null) {
            window.pack()

            // keep the packed window within the screen
            val bounds = window.bounds
            // fitToScreen adjusts the rectangle in place, so the adjusted copy is assigned back to
            // the window.
            ScreenUtil.fitToScreen(bounds)
            window.bounds = bounds
          }
        }
      }
    }

    model.cursor.advise(lifetime) {
      val key = 50040780295239L.toInt()
      notifyListenersReceived(decode(116390160 - (-18714 and 0xFFFF), -116390160 + (-20250 and 0xFFFF), key), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    // Both listeners stay attached to the panel; only the hierarchy listener is given the
    // lifetime.
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Keeps the queue's merge span equal to the registry value at runtime; the nested disposable
    // removes this listener when the lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component entry gets its own nested lifetime, which ends when the entry is
    // removed or the outer lifetime ends; bindLocalComponent uses it to undo the binding.
    model.localComponents.view(lifetime) { lifetime, id, lcModel ->
      bindLocalComponent(lifetime, lcModel)
    }

    // update the renderer once the panel becomes showing
    panel.addHierarchyListener { e ->
      if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()).toInt() != 0 && panel.isShowing) {
        updateRenderer()
      }
    }

    // The property name is decoded at runtime; the cast ignores a null or
    // non-GraphicsConfiguration new value, so only a real configuration reaches the model.
    panel.addPropertyChangeListener(decode(1923321180 - 1251, 1923321180 + 6716, 82014323852858L.toInt())) { e1: PropertyChangeEvent ->
      val key = 130250397167843L.toInt()
      val graphicsConfiguration = e1.newValue as? GraphicsConfiguration
      if (graphicsConfiguration != null) {
        val model = graphicsConfiguration.toModel()
        if (logger.isTraceEnabled) logger.trace(decode(1218951000 + 18218, -1218951000 + 3331, key) + this.model + decode(1218951000 + 18219, 1218951000 - 6351, key) + model)
        this.model.graphicsConfiguration.set(model)
      }
    }

    // A display change may alter the panel's configuration without a property event, so the
    // current one is re-read on the EDT and pushed to the model.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val key = 61539677059101L.toInt()
        val graphicsConfiguration = panel.getGraphicsConfiguration()
        if (graphicsConfiguration != null) {
          val model = graphicsConfiguration.toModel()
          if (logger.isTraceEnabled) logger.trace(decode(1385672040 - 14062, -1385672040 + 31320, key) + this.model + decode(1385672040 - 14061, 1385672040 - (-24020 and 0xFFFF), key) + model)
          this.model.graphicsConfiguration.set(model)
        }
      }
    }

    // Fires for every configuration written above and for ones set from the model side, keeping
    // the renderer matched to the current device.
    this.model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The incoming model is reported to listeners before any binder is looked up. The first
   * LuxFrontendLocalComponentBinder extension that accepts it creates the Swing component. Bounds
   * and visibility are then mirrored from the model, and the component is added to the panel for
   * the entry's lifetime. If no binder accepts, the method returns and nothing is shown.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 110662747703366L.toInt()
    if (logger.isTraceEnabled) logger.trace(decode(-1379642820 - 19510, 1379642820 + 9887, key) + lcModel::class.simpleName + decode(-1379642820 - 19515, -1379642820 - 10021, key) + model.location)
    notifyListenersReceived(decode(-1379642820 - 19516, 1379642820 - 7664, key), lcModel)
    // Extension order decides the binder when several would accept the same model.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val localComponent = binder.bind(lifetime, lcModel, panel)
    lcModel.bounds.advise(lifetime) { bounds: LxRect ->
      val boundsKey = 10513245463918L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(-834522690 + 31052, -834522690 + 22011, boundsKey) + bounds + decode(-834522690 + 31095, -834522690 + (-19971 and 0xFFFF), boundsKey) + lcModel.location)
      notifyListenersReceived(decode(-834522690 + 31063, 834522690 - (-25656 and 0xFFFF), boundsKey) + lcModel.location + decode(-834522690 + 31062, -834522690 + 25043, boundsKey), bounds)
      localComponent.bounds = bounds.fromLx()
      localComponent.revalidate()
    }
    lcModel.visible.advise(lifetime) { v: Boolean ->
      val visibleKey = 35855480602228L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(1093648080 - 20163, 1093648080 - (-19575 and 0xFFFF), visibleKey) + v + decode(1093648080 - 20129, 1093648080 - (-31185 and 0xFFFF), visibleKey) + lcModel.location)
      notifyListenersReceived(decode(1093648080 - 20164, -1093648080 + 19258, visibleKey) + lcModel.location + decode(1093648080 - 20165, -1093648080 + (-27949 and 0xFFFF), visibleKey), v)
      localComponent.isVisible = v
    }
    // Adds the component now and removes it when the lifetime ends; if the lifetime has already
    // ended, nothing is added.
    lifetime.bracketIfAlive(
      { panel.add(localComponent) },
      { panel.remove(localComponent) }
    )
  }

  /**
   * On true, the renderer is refreshed before model.visible changes, so it is current when the
   * host sees the panel as visible. Hiding only writes the flag.
   */
  fun setVisible(v: Boolean) {
    val key = 81306587323102L.toInt()
    if (logger.isTraceEnabled) logger.trace(decode(-1438624320 + (-16677 and 0xFFFF), 1438624320 - (-1492 and 0xFFFF), key) + model.visible.valueOrNull + decode(-1438624320 + (-16678 and 0xFFFF), -1438624320 + (-1767 and 0xFFFF), key) + v + decode(-1438624320 + (-16699 and 0xFFFF), -1438493250 - (-1613 and 0xFFFF), key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    notifyListenersSent(decode(-1438624320 + (-16700 and 0xFFFF), 1438624320 - (-1346 and 0xFFFF), key), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Each instance has its own fresh identity object, so merging relies on canEat: a pending
   * ResizeUpdate absorbs any newer one. A burst of resizes within the span therefore yields a
   * single doUpdateSizeForModel, which reads panel.size when it runs on the EDT and so sends the
   * latest size.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean = update is ResizeUpdate

  }

  /**
   * Reads false until the model holds a visibility value.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)

  /**
   * The require also fails when wireStats is absent, because a null mode never equals PerEntity.
   * It throws IllegalArgumentException with a decoded message, so the !! below is reached only
   * with stats present.
   */
  fun enableStatisticsGathering() {
    val key = 65797547021247L.toInt()
    val s = getClientService().wireStats?.profilingMode
    require(s == WireStatsMode.PerEntity) { decode(-1351987050 + 19792, 1351987050 - (-24402 and 0xFFFF), key) }
    statisticsData = getClientService().wireStats!!.getEntityStatistics(model.rdid)
  }

  fun updatePositionForModel() {
    val key = 39583551032269L.toInt()
    // locationOnScreen throws IllegalComponentStateException if the panel is not showing, so
    // callers must invoke this only while it is on screen.
    val location = panel.locationOnScreen
    notifyListenersSent(decode(1132444800 + 2325, -1132444800 + 11677, key), location.toLx())
    if (logger.isTraceEnabled) logger.trace(decode(1132444800 + 2322, -1132444800 - 8299, key) + model.position.valueOrNull + decode(1132444800 + 2323, -1132444800 - 10063, key) + location.toLx() + decode(1132444800 + 2326, 1132444800 - 12136, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.position.set(location.toLx())
  }

  /**
   * An unchanged size returns early. For a frontend-laid-out model, the panel is made visible
   * first. The first size, or any size when the span is zero, is sent at once; later sizes go
   * through the queue. Example: with a span of 200 ms, three resizes within 200 ms send one size,
   * while the very first resize is never delayed.
   */
  fun updateSizeForModel() {
    val size = panel.size
    val lxSize = size.toLx()
    if (lxSize == model.size.valueOrNull) {
      return
    }

    val noSizeYet = model.size.valueOrNull == null

    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible) {
      setVisible(true)
    }

    if (noSizeYet || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Sizes with width or height of 1 pixel or less, such as 0×600 during an initial layout, are
   * dropped and never reach the model.
   */
  private fun doUpdateSizeForModel() {
    val key = 46026093217422L.toInt()
    val size = panel.size
    if (size.width <= 1) {
      return
    }

    if (size.height <= 1) {
      return
    }

    notifyListenersSent(decode(1223669520 - 11838, 1223669520 + 15178, key), size.toLx())
    if (logger.isTraceEnabled) logger.trace(decode(1223669520 - 11827, -1223669520 + 11687, key) + model.size.valueOrNull + decode(1223669520 - 11840, -1223669520 + 2178, key) + size.toLx() + decode(1223669520 - 11835, 1223669520 + 2379, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.size.set(size.toLx())
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * The coroutine runs on the EDT under ModalityState.any(), so it also runs while a modal dialog
   * is open. It belongs to the lifetime's scope and is cancelled when that lifetime ends.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * Starts the model's forceRepaint call. The optional callback runs only on success: either later
   * through invokeLater or directly inside the success handler, depending on a registry flag.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 49290589817239L.toInt()
    notifyListenersSent(decode(1545053160 + (-7201 and 0xFFFF), -1545053160 - (-7292 and 0xFFFF), key), null)
    if (logger.isTraceEnabled) logger.trace(decode(1545053160 + (-7208 and 0xFFFF), -1545184230 + (-8781 and 0xFFFF), key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.forceRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 130977290881165L.toInt()
      if (logger.isTraceEnabled) logger.trace(decode(-2031716070 - (-19929 and 0xFFFF), 2031716070 + (-16216 and 0xFFFF), callbackKey) + model.location)
      if (repaintFinishCb != null) {
        if (Registry.`is`(decode(-2031716070 - (-19926 and 0xFFFF), -2031716070 - (-17293 and 0xFFFF), callbackKey))) {
          SwingUtilities.invokeLater {
            repaintFinishCb()
          }
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    return renderer.getBitmapSizeInBytes()
  }

  /**
   * Built from the class's simple name, a decoded separator and the panel's luxId.
   */
  override fun toString(): String {
    return "${this::class.simpleName}" + decode(20971200 + 29425, -20971200 - 21092, 138160528965607L.toInt()) + panel.luxId + ""
  }

  companion object {
    /**
     * Lookup table of 256 entries, indexed by the low byte of an encoded entry's first character,
     * giving the offset subtracted from both decode keys.
     */
    private val keyOffsets = intArrayOf(
      45, 110, 177, 81, 208, 195, 17, 244, 161, 26,
      69, 212, 215, 176, 89, 116, 223, 173, 55, 60,
      207, 28, 159, 109, 104, 15, 21, 63, 225, 168,
      209, 204, 238, 44, 236, 140, 90, 247, 76, 71,
      78, 232, 187, 167, 143, 106, 242, 253, 97, 102,
      48, 8, 5, 222, 179, 186, 126, 199, 130, 243,
      205, 152, 72, 174, 1, 54, 149, 154, 150, 210,
      46, 237, 118, 163, 153, 105, 160, 131, 252, 165,
      87, 170, 127, 194, 192, 92, 41, 145, 11, 0,
      101, 156, 24, 239, 193, 51, 83, 144, 27, 115,
      171, 248, 200, 233, 43, 133, 224, 185, 254, 164,
      73, 246, 190, 240, 12, 147, 123, 30, 124, 231,
      40, 50, 66, 178, 155, 3, 162, 56, 166, 183,
      99, 22, 9, 4, 129, 180, 122, 29, 52, 196,
      14, 2, 182, 85, 82, 216, 112, 23, 228, 175,
      32, 169, 114, 37, 67, 13, 77, 158, 188, 49,
      172, 119, 206, 74, 138, 75, 137, 157, 33, 58,
      68, 19, 217, 93, 151, 98, 189, 7, 57, 120,
      234, 221, 229, 227, 197, 132, 249, 108, 16, 31,
      191, 251, 65, 70, 134, 34, 35, 79, 219, 141,
      6, 84, 202, 64, 142, 213, 148, 100, 95, 103,
      121, 61, 226, 181, 96, 220, 201, 117, 113, 211,
      88, 53, 62, 139, 94, 25, 36, 184, 203, 135,
      18, 198, 47, 250, 59, 235, 245, 230, 218, 86,
      39, 20, 214, 107, 42, 111, 136, 146, 91, 10,
      125, 241, 128, 38, 255, 80
    )
    /**
     * Seven masks applied cyclically (index j % 7) together with the blob key while splitting the
     * table.
     */
    private val charMasks = intArrayOf(49, 78, 116, 48, 81, 31, 49)
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed blobs into the encoded string table
    init {
      // The loop cuts each blob into chunks, each preceded by a character whose code is the next
      // chunk's length. Each chunk is XORed with the key and cycling mask, interned and stored.
      // After the first blob, it restarts on the second with its own initial chunk length and key;
      // decodedStrings starts empty and is filled on demand.
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 8
      var index = -1
      var key = 67
      var secondBlob = false
      while (true) {
        index++
        val chars = blob.substring(index, index + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor charMasks[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        index += chunkLength
        if (index < length) {
          chunkLength = blob[index].code
          continue
        }
        if (secondBlob) break
        blob = ""
        length = blob.length
        chunkLength = 29
        index = -1
        key = 111
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(55)
    }

    // Decodes and caches one entry of the string table
    private fun decode(slotKey: Int, mixKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey xor seed xor a fixed constant, and each slot is
      // decoded only once and then served from the cache.
      val slot = (slotKey xor seed xor 0x4e4b) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = mixKey xor seed
        // Even and odd characters use separate keys taken from the low and high byte of mixKey xor
        // seed, minus the offset and wrapped into 0–255. Example: with mixed 0x1234 and offset
        // 0x40, evenKey is 0x34−0x40 = −12 → 244 and oddKey is 0x12−0x40 = −46 → 210.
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
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character, so every key depends on all earlier decoded characters of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so repeated calls for the same slot return the
        // same instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

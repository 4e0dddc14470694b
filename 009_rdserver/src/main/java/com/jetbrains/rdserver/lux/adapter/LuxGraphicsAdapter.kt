package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxFrame
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

/**
 * The drawing of a bound panel: the window paints into [backBuffer]; [flush] sends the buffer to the panel's model as a
 * frame. Drawing not yet flushed is counted, and a [LuxFlushAwareAlarm] watches that it is flushed.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter, private val model: LxPanel) {
  var backBuffer: BufferedImage? = null
    private set
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var drawOperations = 0
  private val flushAlarm = LuxFlushAwareAlarm(adapter)

  /** A graphics on the back buffer, sized to the window. */
  fun createGraphics(): Graphics2D {
    val width = adapter.window.width.coerceAtLeast(1)
    val height = adapter.window.height.coerceAtLeast(1)
    val buffer = backBuffer?.takeIf { it.width == width && it.height == height }
                 ?: (graphicsConfiguration?.createCompatibleImage(width, height) ?: BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB))
                   .also { backBuffer = it }
    drawOperations++
    return buffer.createGraphics().apply {
      this@LuxGraphicsAdapter.color?.let { color = it }
      this@LuxGraphicsAdapter.background?.let { background = it }
      this@LuxGraphicsAdapter.font?.let { font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics =
    (backBuffer ?: BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)).createGraphics().let { g -> g.getFontMetrics(font).also { g.dispose() } }

  fun setColor(c: Color) { color = c }

  fun setBackground(c: Color) { background = c }

  fun setFont(f: Font) { font = f }

  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    graphicsConfiguration = gc
    backBuffer = null
  }

  fun drawOperationsCollected(): Int = drawOperations

  fun clear() {
    drawOperations = 0
  }

  /** Sends the back buffer to the model as a frame. */
  fun flush() {
    val buffer = backBuffer ?: return
    model.graphics.frame.set(LxFrame(buffer.width, buffer.height, buffer.getRGB(0, 0, buffer.width, buffer.height, null, 0, buffer.width)))
    clear()
    flushAlarm.notifyFlush()
  }

  fun dispose() {
    backBuffer = null
    clear()
  }
}

package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxFrame
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import javax.swing.JComponent

/** Draws a panel's frames as the backend renders them: the latest frame becomes the panel's bitmap. */
class LuxRenderer(lifetime: Lifetime, private val panel: JComponent, private val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = mutableListOf()

  private var bitmap: BufferedImage? = null

  init {
    graphics.frame.advise(lifetime) { updateRenderer() }
  }

  /** Takes the latest frame into the bitmap and repaints the panel. */
  fun updateRenderer() {
    val frame: LxFrame = graphics.frame.valueOrNull ?: return
    if (frame.width > 0 && frame.height > 0) {
      bitmap = BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_ARGB).also {
        it.setRGB(0, 0, frame.width, frame.height, frame.pixels, 0, frame.width)
      }
    }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    bitmap?.let { g.drawImage(it, 0, 0, null) }
  }

  fun getBitmapSizeInBytes(): Long = bitmap?.let { it.width.toLong() * it.height * 4 } ?: 0
}

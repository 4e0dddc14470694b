// Stand-in for the rd UI icon models: an icon sent to a client as its size and pixels.
package com.jetbrains.rd.ui.icons

import java.awt.image.BufferedImage
import javax.swing.Icon

class IconModel(val width: Int, val height: Int, val argb: IntArray)

fun Icon.toModel(): IconModel {
  val image = BufferedImage(maxOf(iconWidth, 1), maxOf(iconHeight, 1), BufferedImage.TYPE_INT_ARGB)
  val g = image.createGraphics()
  try {
    paintIcon(null, g, 0, 0)
  }
  finally {
    g.dispose()
  }
  return IconModel(image.width, image.height, image.getRGB(0, 0, image.width, image.height, null, 0, image.width))
}

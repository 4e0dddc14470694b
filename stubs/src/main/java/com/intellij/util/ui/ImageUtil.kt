// Stand-in for the IDE platform's image helper: an image compatible with a graphics configuration.
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
  @JvmStatic fun createImage(gc: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
    gc?.createCompatibleImage(width, height, if (type == BufferedImage.TYPE_INT_RGB) java.awt.Transparency.OPAQUE else java.awt.Transparency.TRANSLUCENT)
    ?: BufferedImage(width, height, type)
}

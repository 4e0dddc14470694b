// Stand-in for the rd UI icon models on the client: an icon model's pixels as an icon.
package com.jetbrains.rd.ui.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

fun IconModel.fromModel(): Icon =
  ImageIcon(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { it.setRGB(0, 0, width, height, argb, 0, width) })

package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel
import java.awt.image.DirectColorModel

/** A client's screen as a graphics configuration of the host: its bounds and scale, drawn into ARGB images. */
class LuxGraphicsConfiguration(private val screenBounds: Rectangle, private val scaleX: Double, private val scaleY: Double) :
  GraphicsConfiguration() {
  override fun getDevice(): GraphicsDevice = LuxGraphicsDevice(this)

  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()

  override fun getColorModel(transparency: Int): ColorModel =
    if (transparency == java.awt.Transparency.OPAQUE) DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff) else ColorModel.getRGBdefault()

  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scaleX, scaleY)

  override fun getNormalizingTransform(): AffineTransform = AffineTransform()

  override fun getBounds(): Rectangle = Rectangle(screenBounds)

  override fun equals(other: Any?): Boolean =
    other is LuxGraphicsConfiguration && other.screenBounds == screenBounds && other.scaleX == scaleX && other.scaleY == scaleY

  override fun hashCode(): Int = screenBounds.hashCode()

  private class LuxGraphicsDevice(private val config: LuxGraphicsConfiguration) : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = "lux:${config.screenBounds}"
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(config)
    override fun getDefaultConfiguration(): GraphicsConfiguration = config
  }
}

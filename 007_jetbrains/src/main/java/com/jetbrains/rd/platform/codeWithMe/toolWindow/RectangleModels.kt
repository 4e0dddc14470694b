package com.jetbrains.rd.platform.codeWithMe.toolWindow

import com.jetbrains.rd.ide.model.RectangleModel
import java.awt.Rectangle

/** The rectangle a client sent, on this side. */
fun RectangleModel.fromModel(): Rectangle = Rectangle(x, y, width, height)

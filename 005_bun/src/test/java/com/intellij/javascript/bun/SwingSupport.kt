package com.intellij.javascript.bun

import org.junit.jupiter.api.Assertions
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.SwingUtilities

/** Shows the component in a real window and runs the block on the event thread. */
fun inWindow(component: JComponent, block: () -> Unit) {
  var error: Throwable? = null
  SwingUtilities.invokeAndWait {
    val frame = JFrame("test")
    try {
      frame.contentPane.add(component)
      frame.pack()
      frame.isVisible = true
      block()
    }
    catch (e: Throwable) {
      error = e
    }
    finally {
      frame.dispose()
    }
  }
  error?.let { throw it }
}

/** The components of the type in the tree under this one, in the order they were added. */
inline fun <reified T : Component> Container.find(): List<T> = allComponents().filterIsInstance<T>()

fun Container.allComponents(): List<Component> = components.flatMap { listOf(it) + ((it as? Container)?.allComponents() ?: emptyList()) }

inline fun <reified T : Throwable> assertThrows(noinline block: () -> Unit): T = Assertions.assertThrows(T::class.java, block)

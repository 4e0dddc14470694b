package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.JDialog

/** A dialog owned by [owner] that hosts [component] (taken from [parent]) and mirrors it through Lux. */
class LuxHostPanelDialog(lifetime: Lifetime, owner: Window, component: Component, parent: Container?, layoutSource: LuxLayoutSource) :
  JDialog(owner), LuxWindowWithAdapter {
  private val adapter: LuxPanelAdapter

  init {
    isUndecorated = true
    contentPane.add(component, BorderLayout.CENTER)
    size = parent?.size ?: component.preferredSize
    adapter = LuxPanelAdapter(lifetime, LxPanel(RdId(System.identityHashCode(this).toLong()), "dialog", layoutSource), this)
  }

  override fun getAdapter(): LuxPanelAdapter = adapter
}

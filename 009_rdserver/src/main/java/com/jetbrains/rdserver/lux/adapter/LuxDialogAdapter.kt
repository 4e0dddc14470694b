package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog

/** Backs the panel of a host dialog. */
class LuxDialogAdapter(outerLifetime: Lifetime, model: LxPanel, dialog: Dialog) : LuxComponentAdapter(outerLifetime, model, dialog) {
  val isModal: Boolean get() = (window as Dialog).isModal
}

// Stand-in for the IDE platform's popup chooser builder interface: builds a popup that offers a list's items.
package com.intellij.openapi.ui.popup

interface IPopupChooserBuilder<T> {
  fun createPopup(): JBPopup
}

// Stand-in for the IDE platform's borders: a titled border (its title, the insets inside and outside it) and a border
// known by its name.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

open class IdeaTitledBorder(val title: String, indent: Int, val outsideInsets: Insets) :
  EmptyBorder(outsideInsets.top + 20, outsideInsets.left + indent, outsideInsets.bottom, outsideInsets.right) {
  val insideInsets: Insets = Insets(0, indent, 0, 0)
}

class NamedBorder(val name: String, delegate: Border) : Border by delegate

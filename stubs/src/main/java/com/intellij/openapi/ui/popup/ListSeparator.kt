// Stand-in for the IDE platform's separator of popup lists: an optional text and icon above a line.
package com.intellij.openapi.ui.popup

import javax.swing.Icon

class ListSeparator(val text: String? = null, val icon: Icon? = null)

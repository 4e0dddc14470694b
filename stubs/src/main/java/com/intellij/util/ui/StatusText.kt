// Stand-in for the IDE platform's status text: the text a component shows in place of empty content.
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}

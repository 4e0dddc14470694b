// Stand-in for the IDE platform's data context and action presentation: the data an action is handed by id, and the
// text and state it shows.
package com.intellij.openapi.actionSystem

fun interface DataContext {
  fun getData(dataId: String): Any?
}

class Presentation {
  var text: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
}

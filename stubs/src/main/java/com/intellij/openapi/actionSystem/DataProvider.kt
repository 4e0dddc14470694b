// Stand-in for the IDE platform's data provider: answers a data id with its value, or null.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}

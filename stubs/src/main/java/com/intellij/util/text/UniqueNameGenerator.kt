// Stand-in for the IDE platform's unique name generator: a name already given comes back with a number added.
package com.intellij.util.text

class UniqueNameGenerator {
  private val names = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var i = 1
    while (!names.add(candidate)) candidate = name + i++
    return candidate
  }
}

// Stand-in for the IDE platform's extension point: the extensions that plugin.xml registers under its name.
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T>
    get() = (Extensions.instances(name) + Extensions.instances(name.removePrefix("com.intellij."))) as List<T>

  fun forEachExtensionSafe(consumer: (T) -> Unit) {
    for (extension in extensionList) {
      try {
        consumer(extension)
      }
      catch (e: Exception) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error(e)
      }
    }
  }

  /** The first extension that [predicate] takes; an extension that throws is logged and passed over. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? {
    for (extension in extensionList) {
      try {
        if (predicate(extension)) return extension
      }
      catch (e: Exception) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error(e)
      }
    }
    return null
  }

  companion object {
    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

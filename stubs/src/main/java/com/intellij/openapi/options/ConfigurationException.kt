// Stand-in for the IDE platform's settings error: settings that can't be applied say why.
package com.intellij.openapi.options

open class ConfigurationException(message: String?) : Exception(message)

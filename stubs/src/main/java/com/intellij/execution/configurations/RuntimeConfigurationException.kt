// Stand-in for the IDE platform's run-configuration check errors: a configuration that can't run says why.
package com.intellij.execution.configurations

import com.intellij.openapi.options.ConfigurationException

open class RuntimeConfigurationException(message: String?) : ConfigurationException(message)

open class RuntimeConfigurationError(message: String?) : RuntimeConfigurationException(message)

// Stand-in for the IDE platform's application implementation: the application the launcher runs.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application

open class ApplicationImpl : Application()

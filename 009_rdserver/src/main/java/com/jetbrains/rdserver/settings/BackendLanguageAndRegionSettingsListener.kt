/*
 * Declares a file-private logger bound to BackendLanguageAndRegionSettingsListener.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendLanguageAndRegionSettingsListener::class.java)

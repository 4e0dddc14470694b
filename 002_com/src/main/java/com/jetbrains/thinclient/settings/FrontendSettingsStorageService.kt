package com.jetbrains.thinclient.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

/** The client's settings store (one for the application and one for each project). */
class FrontendSettingsStorageService : RdSettingsStorageService()

package com.jetbrains.thinclient.connection

import java.net.URI

/** What a connection starts from: the session URL, the password if one is given, and whether the host runs unattended. */
class InitialConnectionSettings(val url: URI, val password: String? = null, val isUnattended: Boolean = false)

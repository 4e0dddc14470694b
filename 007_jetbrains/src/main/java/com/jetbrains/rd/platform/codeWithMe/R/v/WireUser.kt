package com.jetbrains.rd.platform.codeWithMe.R.v

/** The user at the far end of a wire: the name it goes by, the subject of its account (if it signed in), and its
 *  installation's anonymized id. */
data class WireUser(val name: String, val subject: String?, val anonymizedInstallId: String)

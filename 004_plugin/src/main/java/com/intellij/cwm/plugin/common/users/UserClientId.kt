package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** The client id of the user's session. */
val RdUserModel.clientId: ClientId get() = ClientId(userId.clientIdValue)

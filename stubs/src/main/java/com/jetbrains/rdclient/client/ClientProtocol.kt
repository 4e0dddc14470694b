// Stand-in for the thin-client framework's protocol accessor in property form (the same as getProtocol()).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

val ClientAppSession.protocol: IProtocol get() = getProtocol()

package com.jetbrains.rd.platform.codeWithMe.R.v

import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireConnection
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The connection of a client's [wire], whose protocol lives as long as [lifetime]. */
class C(wire: o, lifetime: LifetimeDefinition) : WireConnection(wire, WireProtocol(lifetime))

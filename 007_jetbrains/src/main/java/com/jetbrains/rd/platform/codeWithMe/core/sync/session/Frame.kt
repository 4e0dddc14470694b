package com.jetbrains.rd.platform.codeWithMe.core.sync.session

// One frame type for all transports: network.transport.session.Frame.
typealias Frame = com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame

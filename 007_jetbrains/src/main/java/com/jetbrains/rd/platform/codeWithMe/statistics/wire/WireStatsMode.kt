package com.jetbrains.rd.platform.codeWithMe.statistics.wire

/** How the wire's traffic is counted: not at all, or per protocol entity. */
enum class WireStatsMode { Off, PerEntity }

// Stand-in for the rd framework's entity id: names a bound entity on the wire.
package com.jetbrains.rd.framework

data class RdId(val hash: Long)

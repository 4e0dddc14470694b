// Stand-in for the generated protocol model of drag and drop in a client's project view: what a drop does (copies or
// moves), where it puts the items against the target, and whether a target orders its items.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None }

enum class RdDndTargetType { Default }

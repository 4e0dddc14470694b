// Stand-in for the generated protocol model of the local-changes window: its title, its tree (nodes by id and the root
// ids) and the call that asks for a node's diff.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.util.reactive.Property
import java.awt.Color
import javax.swing.Icon

data class RdLocalChangesItem(
  val children: List<Int>, val text: String, val icon: Icon?, val isHelperNode: Boolean, val backgroundColor: Color?,
)

class RdLocalChangesTree {
  val nodes: MutableMap<Int, RdLocalChangesItem> = LinkedHashMap()
  val roots: Property<List<Int>> = Property(emptyList())
}

class LocalChangesWindowModel {
  val title: Property<String> = Property("")
  val tree: RdLocalChangesTree = RdLocalChangesTree()
  val showDiff: RdEndpoint<Int, Unit> = RdEndpoint()
}

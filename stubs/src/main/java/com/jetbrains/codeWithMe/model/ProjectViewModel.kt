// Stand-in for the protocol model of a client's project view: the nodes the host has sent (each with its id and its
// parent's), and the client's calls to expand a node by id, path or file id and to navigate to a node.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdProjectViewNode(val id: Int, val parentId: Int?, val name: String, val isLeaf: Boolean)

data class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)

class RdProjectViewPaneModel {
  val nodes: ViewableMap<Int, RdProjectViewNode> = ViewableMap(java.util.concurrent.ConcurrentHashMap())
  val expandById: RdSignal<Int> = RdSignal()
  val expandByPath: RdCall<String, Int> = RdCall()
  val expandByFileId: RdCall<RdFileId, Int> = RdCall()
  val navigate: RdCall<RdProjectViewNavigation, Unit> = RdCall()
}

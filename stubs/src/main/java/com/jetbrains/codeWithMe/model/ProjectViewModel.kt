// Stand-in for the protocol model of a client's project view: the pane's id, title, weight, icon, popup menu (an action
// group's id) and whether it takes drag and drop (by default those of the platform's project pane), the nodes the host
// has sent (each with its id, its parent's, and its file and drop-target type where it has them), the client's calls to
// expand a node by id, path or file id and to navigate to a node, and the client's drag-and-drop actions.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdProjectViewNode(val id: Int, val parentId: Int?, val name: String, val isLeaf: Boolean,
                             val fileId: RdFileId? = null, val dndTargetType: RdDndTargetType? = null)

data class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)

class RdProjectViewPaneModel(val id: String = "ProjectPane", val name: String = "Project", val weight: Int = 0,
                             val icon: IconModel? = null, val popupActionGroup: String = "ProjectViewPopupMenu",
                             val dndEnabled: Boolean = true) {
  val nodes: ViewableMap<Int, RdProjectViewNode> = ViewableMap(java.util.concurrent.ConcurrentHashMap())
  val expandById: RdSignal<Int> = RdSignal()
  val expandByPath: RdCall<String, Int> = RdCall()
  val expandByFileId: RdCall<RdFileId, Int> = RdCall()
  val navigate: RdCall<RdProjectViewNavigation, Unit> = RdCall()
  val runDndAction: RdCall<AbstractRdProjectViewDndAction, Unit> = RdCall()
}

/** A client's project-view model on the protocol to its host. */
val IProtocol.projectViewPaneModel: RdProjectViewPaneModel
  get() = getOrCreateExtension(RdProjectViewPaneModel::class.java) { RdProjectViewPaneModel() }

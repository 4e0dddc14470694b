package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.vcs.VcsBundle
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.ChangeListAdapter
import com.intellij.openapi.vcs.changes.ChangeListManager
import com.intellij.openapi.vcs.changes.ChangeListManagerImpl
import com.intellij.openapi.vcs.changes.actions.diff.ShowDiffAction
import com.intellij.openapi.vcs.changes.ui.ChangesBrowserNode
import com.intellij.openapi.vcs.changes.ui.ChangesGroupingSupport
import com.intellij.openapi.vcs.changes.ui.ChangesTree
import com.intellij.openapi.vcs.changes.ui.ChangesViewContentManager
import com.intellij.openapi.vcs.changes.ui.TreeModelBuilder
import com.intellij.util.ui.tree.TreeUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.LocalChangesWindowModel
import com.jetbrains.rd.ide.model.RdLocalChangesItem
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.tree.DefaultMutableTreeNode

class BackendLocalChangesWindowHandler(
  private val session: ClientProjectSession,
  lifetime: Lifetime,
  val model: LocalChangesWindowModel,
)  {
  private val disposable: Disposable = lifetime.createNestedDisposable()
  private val queue = MergingUpdateQueue(
    decodeString(1959843670, -1959827653, 27201987719198L.toInt()), 300, true, null, disposable
  )

  val groupingSupport: ChangesGroupingSupport = ChangesGroupingSupport(session.project, this, false)

  private var lastNodeId = 0
  private var idToDataMap: Map<Int, ChangesBrowserNode<*>> = mapOf()

  private var roots: List<Node> = emptyList()

  init {
    model.showDiff.set { nodeId ->
      val node = idToDataMap[nodeId] ?: return@set
      val change = (node.userObject as? Change) ?: return@set
      ShowDiffAction.showDiffForChange(session.project, listOf(change))
    }

    val groupingKeys = ChangesTree.DEFAULT_GROUPING_KEYS
    groupingSupport.setGroupingKeysOrSkip(groupingKeys.toSet())
    groupingSupport.addPropertyChangeListener {
      rebuildTree()
    }

    ChangeListManager.getInstance(session.project).addChangeListListener(object : ChangeListAdapter() {
      override fun changeListsChanged() {
        scheduleUpdate()
      }
    }, disposable)

    rebuildTree()
    updateTitle()
  }

  fun getNodeById(id: Int): ChangesBrowserNode<*>? {
    return idToDataMap[id]
  }

  private fun scheduleUpdate() {
    queue.queue(Update.create(decodeString(-19492110, 19490756, 30133471081916L.toInt())) {
      rebuildTree()
      updateTitle()
    })
  }

  private fun updateTitle() {
    val content = ChangesViewContentManager.getInstance(session.project)
      .findContent(decodeString(-428442588, 428468316, 96924098501481L.toInt()))
    model.title.set(content?.displayName
                    ?: VcsBundle.message(decodeString(-428442587, -428442688, 96924098501481L.toInt())))
  }

  private fun rebuildTree() = ClientId.withClientId(session.clientId) {
    val changeListManager = ChangeListManagerImpl.getInstanceImpl(session.project)

    val sortedTree = TreeModelBuilder(session.project, groupingSupport.grouping)
      .setChangeLists(changeListManager.changeLists, false, null)
      .setLocallyDeletedPaths(changeListManager.deletedFiles)
      .setModifiedWithoutEditing(changeListManager.modifiedWithoutEditing)
      .setSwitchedFiles(changeListManager.switchedFilesMap)
      .setSwitchedRoots(changeListManager.switchedRoots)
      .setLockedFolders(changeListManager.lockedFolders)
      .setLogicallyLockedFiles(changeListManager.logicallyLockedFolders)
      .setUnversioned(changeListManager.unversionedFilesPaths)
      .build()

    val newRoots = mutableListOf<Node>()
    val treeNodeToIdMap = mutableMapOf<ChangesBrowserNode<*>, Node>()
    val idToNodeMap = mutableMapOf<Int, Node>()
    val renderer = NodeModelRenderer(session.project)

    for (treeNode in TreeUtil.treeNodeTraverser(sortedTree.root as DefaultMutableTreeNode).preOrderDfsTraversal()) {
      val node = treeNode as ChangesBrowserNode<*>
      if (node == sortedTree.root) continue

      lastNodeId++
      val presentation = node.toPresentationModel(renderer)
      val newNode = Node(lastNodeId, presentation)
      treeNodeToIdMap[node] = newNode
      idToNodeMap[lastNodeId] = newNode

      val parent = treeNodeToIdMap[node.parent]
      if (parent == null) {
        newRoots.add(newNode)
      }
      else {
        parent.children.add(newNode)
      }
    }

    tryReuseOldIds(roots, newRoots)
    tryReuseOldLeafNodes(roots, newRoots)
    roots = newRoots

    val newIdToDataMap = mutableMapOf<Int, ChangesBrowserNode<*>>()
    for ((treeNode, node) in treeNodeToIdMap) {
      if (node.presentation.isHelperNode) continue
      val prev = newIdToDataMap.put(node.nodeId, treeNode)
      assert(prev == null) {
        decodeString(625877207, -625869711, 103410553472914L.toInt()) + node +
        decodeString(625877206, 625897999, 103410553472914L.toInt()) + prev
      }
    }
    idToDataMap = newIdToDataMap

    val presentNodeIds = treeNodeToIdMap.values.map { it.nodeId }.toSet()
    val trackedIds = this.model.tree.nodes.keys
    val newIds = presentNodeIds - trackedIds
    val removedIds = trackedIds - presentNodeIds

    for (nodeId in removedIds) {
      this.model.tree.nodes.remove(nodeId)
    }

    for (nodeId in newIds) {
      val node = idToNodeMap[nodeId]!!
      this.model.tree.nodes[node.nodeId] = RdLocalChangesItem(
        node.children.map { it.nodeId },
        node.presentation.text,
        node.presentation.icon,
        node.presentation.isHelperNode,
        node.presentation.backgroundColor
      )
    }

    this.model.tree.roots.set(roots.map { it.nodeId })
  }

  companion object {
    private val MASK = intArrayOf(82, 125, 26, 89, 21, 44, 68)

    private val SUBSTITUTION = intArrayOf(
      57, 125, 63, 72, 222, 202, 126, 128, 154, 123,
      82, 32, 4, 24, 49, 21, 5, 84, 183, 205,
      122, 198, 156, 96, 79, 114, 214, 113, 148, 196,
      48, 15, 244, 90, 226, 159, 165, 141, 12, 69,
      23, 174, 228, 127, 105, 73, 219, 142, 102, 138,
      190, 166, 231, 155, 129, 13, 232, 91, 134, 178,
      109, 65, 56, 40, 27, 152, 118, 211, 181, 212,
      161, 180, 243, 76, 130, 247, 143, 223, 20, 197,
      31, 147, 131, 53, 121, 58, 194, 112, 25, 70,
      62, 251, 64, 19, 224, 237, 78, 60, 117, 10,
      36, 104, 184, 116, 255, 16, 74, 186, 216, 172,
      236, 52, 75, 38, 187, 80, 234, 185, 99, 8,
      241, 0, 203, 229, 44, 151, 171, 9, 42, 209,
      77, 39, 162, 97, 245, 87, 86, 254, 188, 66,
      201, 160, 206, 193, 95, 140, 207, 167, 191, 145,
      88, 163, 132, 210, 235, 110, 135, 213, 17, 83,
      51, 6, 43, 18, 107, 176, 26, 204, 137, 45,
      177, 220, 239, 230, 108, 92, 47, 50, 218, 34,
      164, 139, 248, 100, 103, 1, 146, 46, 124, 208,
      120, 175, 170, 111, 22, 133, 253, 144, 149, 233,
      173, 158, 29, 246, 89, 30, 157, 37, 14, 2,
      41, 28, 59, 33, 115, 242, 61, 94, 217, 54,
      250, 119, 192, 182, 225, 71, 35, 106, 200, 199,
      221, 85, 55, 98, 7, 215, 150, 189, 179, 249,
      67, 68, 3, 227, 238, 168, 153, 81, 93, 136,
      195, 169, 252, 101, 11, 240
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed blobs into chunks and unmasks each one with its blob's key.
    init {
      val strings = arrayOfNulls<String>(16)
      var count = 0
      var data = ""
      var key = 20
      var chunkLength = 7
      var position = -1
      var lastPart = false
      while (true) {
        position++
        strings[count++] = unmask(data.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        key = 43
        chunkLength = 24
        position = -1
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(16)
    }

    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (key xor MASK[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes the table entry selected by id and seed once, then serves it from the cache.
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0x674b) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

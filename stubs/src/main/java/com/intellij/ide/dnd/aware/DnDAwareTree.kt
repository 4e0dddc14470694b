// Stand-in for the IDE platform's drag-and-drop aware tree: a Swing tree of a model.
package com.intellij.ide.dnd.aware

import javax.swing.JTree
import javax.swing.tree.TreeModel

open class DnDAwareTree(model: TreeModel) : JTree(model)

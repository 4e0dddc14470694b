/*
 * Publishes data for actions run on the backend project view selection. It reads the client
 * session and selection from the snapshot, then fills the sink with an IDE view, clipboard and
 * delete providers, and lazily computed navigatables, files, PSI elements, modules and module
 * groups. Each lazy value calls nodes() and psiItems() again when it is requested, so selection
 * results are not shared between keys. The copy, cut, paste and delete providers are set only when
 * the session has file write access; otherwise those keys get null.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

internal class BackendProjectViewDataProvider : BackendActionDataProvider {
    override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
        // If either the session or the selection is missing, nothing is put into the sink.
        val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
        val selection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return
        val backendProject = session.project

        fun nodes(): List<ProjectViewNode<*>>? {
            // Nodes that are not ProjectViewNode are dropped, and an empty list becomes null so
            // callers can short-circuit with the elvis operator.
            val specifiedNodes = selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }
            return specifiedNodes
        }

        fun psiItems(): List<PsiFileSystemItem>? {
            val nodes = nodes() ?: return null
            // Nodes that resolve to no file system item are skipped; an empty result again becomes
            // null.
            val ret = nodes.mapNotNull { node -> findPsiFileSystemItem(node) }.takeIf { it.isNotEmpty() }
            return ret
        }

        // The delegator takes its selection from psiItems() instead of a Swing tree; the empty
        // JPanel only fills the component argument of the constructor.
        val delegator = object : CopyPasteDelegator(backendProject, JPanel()) {
            override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> =
                psiItems()?.toTypedArray() ?: emptyArray()
        }

        sink.set(LangDataKeys.IDE_VIEW, BackendIdeView { psiItems() })

        sink.set(PlatformDataKeys.COPY_PROVIDER, session.withCheckingPermissions { delegator.copyProvider })
        sink.set(PlatformDataKeys.CUT_PROVIDER, session.withCheckingPermissions { delegator.cutProvider })
        sink.set(PlatformDataKeys.PASTE_PROVIDER, session.withCheckingPermissions { delegator.pasteProvider })
        sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, session.withCheckingPermissions { BackendProjectViewDeleteElementProvider })

        sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
            nodes()?.toTypedArray()
        }

        sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
            psiItems()?.map { it.virtualFile }?.toTypedArray()
        }

        sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
            psiItems()?.firstOrNull()?.virtualFile
        }

        sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
            nodes()?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
        }

        sink.lazy(LangDataKeys.PSI_ELEMENT) {
            nodes()?.firstNotNullOfOrNull { it.value as? PsiElement }
        }

        // Prefers the first selected directory; if none is selected, falls back to the first
        // containing directory found for a selected file.
        sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
            psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull()
            ?: psiItems()?.firstNotNullOfOrNull { item -> (item as? PsiFile)?.containingDirectory }
        }

        sink.lazy(PlatformCoreDataKeys.MODULE) {
            // Gives a module only when the selected items that have one all share it. For example,
            // two files in module A and one in module B give [A, B] after distinct(), so the
            // result is null.
            psiItems()?.mapNotNull { item -> ModuleUtilCore.findModuleForPsiElement(item) }?.distinct()?.singleOrNull()
        }

        sink.lazy(LangDataKeys.MODULE_CONTEXT) {
            // A module context is given only when exactly one node is selected.
            nodes()?.singleOrNull()?.let { session.project.moduleContext(it.value) }
        }

        sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
            // With no selection, moduleContexts receives an empty array instead of null.
            val values = nodes()?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
            moduleContexts(session.project, values).toTypedArray()
        }

        sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
            nodes()?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
        }
    }

    /**
     * Runs the getter only when the client has file write access; otherwise it returns null, and
     * the key is set to null.
     */
    private fun <T> ClientProjectSession.withCheckingPermissions(getter: () -> T): T? =
        if (ClientPermissionManager.getInstance(this).hasFileWriteAccess()) getter() else null

    /**
     * Resolution order: the node value if it is a file system item, then the containing file of
     * any other PSI element, then a lookup of the node's virtual file in its project.
     */
    private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
        (node.value as? PsiFileSystemItem)?.let { return it }
        (node.value as? PsiElement)?.let { return it.containingFile }
        (node as? ProjectViewNode<*>)?.virtualFile?.let { vFile -> return PsiUtilCore.findFileSystemItem(node.project, vFile) }
        return null
    }
}

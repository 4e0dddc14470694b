// Stand-in for the IDE platform's per-client editor manager: knows which client each editor was opened for.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

class ClientEditorManager(val clientId: ClientId) {
  fun editorCreated(editor: Editor) {
    owners[editor] = clientId
  }

  companion object {
    private val owners: MutableMap<Editor, ClientId> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic fun getClientId(editor: Editor): ClientId? = owners[editor]
  }
}

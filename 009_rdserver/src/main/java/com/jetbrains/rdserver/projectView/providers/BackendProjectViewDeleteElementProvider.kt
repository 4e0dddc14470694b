package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider

/** Deletes what a client selected in its project view; handed out only to a client that may write files. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider

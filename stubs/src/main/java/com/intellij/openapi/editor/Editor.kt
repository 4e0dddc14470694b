// Stand-in for the IDE platform's editor: a document shown to one client.
package com.intellij.openapi.editor

interface Editor

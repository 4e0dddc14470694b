// Stand-in for the IDE platform's content manager: the contents of a tool window.
package com.intellij.ui.content

interface ContentManager

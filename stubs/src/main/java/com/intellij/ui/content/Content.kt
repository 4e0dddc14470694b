// Stand-in for the IDE platform's tool window content: a tab with its name and the title it shows.
package com.intellij.ui.content

class Content(val tabName: String, var displayName: String?)

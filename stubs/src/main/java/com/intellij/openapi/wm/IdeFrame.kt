// Stand-in for the IDE platform's main frame: a frame of the IDE; the frame window, and finding a visible one.
package com.intellij.openapi.wm

interface IdeFrame

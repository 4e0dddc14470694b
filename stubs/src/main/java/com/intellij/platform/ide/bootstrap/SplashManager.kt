// Stand-in for the IDE platform's splash screen: the launcher shows no splash, so there is none to hide before a window.
package com.intellij.platform.ide.bootstrap

import java.awt.Window

fun hideSplashBeforeShow(window: Window) {}

fun hideSplash() {}

// Stand-in for the rd UI helper that walks from a component up to its root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** The component, its parent, and so on up to the root. */
fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }

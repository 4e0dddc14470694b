// Stand-in for the IDE platform's updater of a popup list's items while they are computed in the background.
package com.intellij.openapi.ui

interface GenericListComponentUpdater<T>

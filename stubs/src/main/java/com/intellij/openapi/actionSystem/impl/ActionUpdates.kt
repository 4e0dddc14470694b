// Stand-in for the IDE platform's action-update session and the presentations it makes, handed through an update.
package com.intellij.openapi.actionSystem.impl

open class PresentationFactory

interface SuspendingUpdateSession

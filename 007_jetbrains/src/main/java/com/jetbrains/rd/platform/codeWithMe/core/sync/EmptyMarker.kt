/*
 * Defines a class that cannot be instantiated, since its only constructor is private.
 */
package com.jetbrains.rd.platform.codeWithMe.core.sync

class EmptyMarker private constructor()

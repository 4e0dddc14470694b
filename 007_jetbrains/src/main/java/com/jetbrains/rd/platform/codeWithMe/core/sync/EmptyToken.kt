/*
 * Defines a bodiless class whose private constructor prevents creating any instance.
 */
package com.jetbrains.rd.platform.codeWithMe.core.sync

class EmptyToken private constructor()

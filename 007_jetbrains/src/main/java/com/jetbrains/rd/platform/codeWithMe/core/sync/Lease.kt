/*
 * Pairs a source Frame with a Long id, in a class visible only within this file.
 */
package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.jetbrains.rd.platform.codeWithMe.core.sync.session.Frame

private class Lease(val source: Frame, val id: Long)

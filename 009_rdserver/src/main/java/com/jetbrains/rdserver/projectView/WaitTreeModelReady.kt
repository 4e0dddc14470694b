/*
 * Its invoke operator is a suspending extension on CoroutineScope whose empty body returns without
 * doing anything.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class WaitTreeModelReady {

  suspend operator fun CoroutineScope.invoke() {
  }
}

<<<<<<< HEAD
// Stand-in for the IDE rd-glue's launchOnUi: a coroutine on the event thread, cancelled when the lifetime ends.
=======
// Stand-in for the IDE platform's rd helpers: a coroutine on the event thread, cancelled when the lifetime ends.
>>>>>>> e4247b2 (009_rdserver: console filter host (project service) and the Alt+Enter menu in the build, their stops tested; console-filter, intention and popup-menu stand-ins (issue 17))
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, action)

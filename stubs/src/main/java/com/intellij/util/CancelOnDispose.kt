// Stand-in for the IDE platform's coroutine helper: a job is cancelled when the disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable): Job = also { job -> Disposer.register(disposable) { job.cancel() } }

// Stand-in for the IDE platform's threading annotation (documentation only).
package com.intellij.util.concurrency.annotations

@Target(AnnotationTarget.FUNCTION) annotation class RequiresEdt

package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.rd.platform.rdProjectId

/** The settings pages of a project (or of the application, without one) that a client is offered, each by its id. */
class BackendConfigurablesStorage(private val project: Project?) {
  private val configurables: Map<String, Configurable> =
    ShowSettingsUtilImpl.getConfigurableGroups(project, true)
      .flatMap { it.configurables.asList() }
      .associateBy { (it as? SearchableConfigurable)?.getId() ?: it.javaClass.name }

  /** What the client is told of each page. */
  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, configurable) ->
    ConfigurableInfo(id, configurable.displayName, null, (configurable as? HierarchicalConfigurable)?.parentId,
                     (configurable as? Weighted)?.weight ?: 0, configurable.asTopComponentProvider() != null,
                     project?.rdProjectId, null)
  }

  fun getConfigurable(id: String): Configurable? = configurables[id]
}

/** The page as a provider of a component above it, when it is one and has one now. */
fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? =
  (this as? Configurable.TopComponentProvider)?.takeIf { it.isAvailable }

// Stand-in for the generated protocol model of the remote settings pages: a settings session lists the backend's pages;
// the frontend puts a model per shown page, asks for its content and top component through it, and fires check, apply
// and reset on it; the backend answers in its properties.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

class ConfigurableChild(val id: String, val displayName: String)

class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val weight: Int,
  val isTopComponentProvider: Boolean,
  val projectId: RdProjectId?,
  val children: List<ConfigurableChild>?,
)

class RemoteSettingsSession(val configurables: List<ConfigurableInfo>) {
  /** The models of the pages the frontend shows, by page id. */
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()

  /** The frontend's changes are to be applied, or dropped. */
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()

  /** The backend means to replace the session; the frontend says when it may. */
  val plannedToDispose: Property<Boolean> = Property(false)
  val canBeDisposed: Property<Boolean> = Property(false)
}

class ConfigurableModel(val id: String) {
  val isModified: Property<Boolean> = Property(false)
  val checkIsModified: Signal<Unit> = Signal()
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

class TopComponentModel {
  val topComponent: OptProperty<BeControl> = OptProperty()
  val topComponentControllerModel: OptProperty<TopComponentControllerModel> = OptProperty()
}

class TopComponentControllerModel {
  val topLeftComponent: Property<BeControl?> = Property(null)
  val showProgress: Property<Boolean> = Property(false)
  val showProject: Property<Boolean> = Property(false)
}

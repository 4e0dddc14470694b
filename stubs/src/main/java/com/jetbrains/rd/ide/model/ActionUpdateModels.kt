// Stand-in for the generated protocol models of an action update sent to a client: presentations, group children and
// the constraints that place them.
package com.jetbrains.rd.ide.model

class PresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

class ActionConstraintModel(val anchor: String, val relativeToActionId: String?)

class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>, val constraints: List<ActionConstraintModel?>)

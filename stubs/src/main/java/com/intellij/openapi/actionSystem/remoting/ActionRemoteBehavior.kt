// Stand-in for the IDE platform's remote behaviour of actions: where an action runs when a client shows it, and the id
// under which the client merges it with its own action.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, FrontendThenBackend, BackendOnly }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

interface ActionWithMergeId {
  val mergeId: String
}

package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** The users of the session in [project], as this client sees them: who is there, who follows this user, whom it follows. */
abstract class UserManager(val project: Project) {
  /** Whether the session's user actions may be used now. */
  open val cwmActionsAllowed: Boolean get() = true

  val serviceLifetime: Lifetime = LifetimeDefinition()

  private val users = ViewableMap<RdUserId, ConnectableUser>()
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = users

  /** The users following this one. */
  val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: IViewableList<RdUserModel> get() = followersList

  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?> get() = meProperty

  protected val leadProperty = Property<RdUserModel?>(null)
  /** The user this one follows. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /** The user this one followed last. */
  var recentLead: Property<RdUserModel?> = Property(null)

  val sessionEnabledProperty = Property(false)
  /** Whether the session is on. */
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Adds [user] to the session's users for [lifetime]; the user of this client's own session is [me]. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    users[user.userId] = ConnectableUser(user, Property(false))
    if (user.userId.clientIdValue == ClientSessionsUtil.getCurrentSession(application).clientId.value) meProperty.value = user
    lifetime.onTermination {
      users.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions on [user] in the users list: jump to the user, and follow the user or stop following. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
    },
    object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) = if (lead.value == user) stopFollowing() else startFollowing(user)
    })

  companion object {
    @JvmStatic fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}

/** Whether this is the host's own user. */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == HOST_CLIENT_ID

private const val HOST_CLIENT_ID = "Host"

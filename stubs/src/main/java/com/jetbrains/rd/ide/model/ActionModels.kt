// Stand-in for the generated protocol models of the actions the backend registers on the client.
package com.jetbrains.rd.ide.model

open class ActionRegistrationModel(val id: String)

/** An action (or group) of the backend. */
class ActionBaseModel(id: String) : ActionRegistrationModel(id)

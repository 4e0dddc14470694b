/*
 * Holds one client's details as a kotlinx.serialization data class.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Kotlin source cannot reference build or token because of the error-level deprecation, but the
 * constructor and serialized form still include them; groups, region and comment have null
 * defaults, so input may omit them.
 */
@Serializable
data class ClientInfo2(
    val name: String,
    val address: String,
    @Deprecated(
        message = "Do not use, only compatibleClientUrl defines a unique ID for client",
        level = DeprecationLevel.ERROR
    )
    val build: String,
    val nickname: String?,
    @Deprecated(
        message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
        level = DeprecationLevel.ERROR
    )
    val token: String?,
    val roles: Set<Role>,
    val groups: List<Group>? = null,
    val region: String? = null,

    val comment: String? = null
)

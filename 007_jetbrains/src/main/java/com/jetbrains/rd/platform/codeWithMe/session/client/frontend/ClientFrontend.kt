package com.jetbrains.rd.platform.codeWithMe.session.client.frontend

/** The frontend side of a connected client, as its wire exposes it. */
interface ClientFrontend

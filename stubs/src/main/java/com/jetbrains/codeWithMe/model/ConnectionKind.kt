// Stand-in for the generated protocol model's kind of a client connection.
package com.jetbrains.codeWithMe.model

enum class ConnectionKind { DirectTcp }

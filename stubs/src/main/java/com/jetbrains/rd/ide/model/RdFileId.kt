// Stand-in for the protocol's file id: names a file of the host to a client (here by the file's path, as the
// virtual-file stand-in knows a file by its path).
package com.jetbrains.rd.ide.model

data class RdFileId(val path: String)

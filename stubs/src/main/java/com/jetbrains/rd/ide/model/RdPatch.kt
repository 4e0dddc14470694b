// Stand-in for the generated protocol model of a client's documents: a document's id, and a patch (the changes sent
// to a client together).
package com.jetbrains.rd.ide.model

data class RdDocumentId(val id: String)

class RdPatch(val changes: List<Any>)

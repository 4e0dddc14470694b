// Stand-in for fleet's rebase support: the client's clock a database snapshot holds.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.VectorClock

fun DB.getClientClock(): VectorClock? = clientClock

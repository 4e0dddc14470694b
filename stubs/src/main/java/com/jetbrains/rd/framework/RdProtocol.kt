// Stand-in for the rd framework's protocol over a wire: its name, serializers, identities, scheduler and lifetime.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler

/** The byte channel a protocol runs over; [connected] tells whether it is up. */
interface IWire {
  val connected: IPropertyView<Boolean>
}

/** Which side makes the ids of new entities. */
enum class IdKind { Client, Server }

class Identities(val kind: IdKind)

/** Gives the marshallers of a protocol's root types. */
interface IMarshallersProvider

class Serializers(val marshallersProvider: IMarshallersProvider)

class Protocol(
  val name: String,
  val serializers: Serializers,
  val identities: Identities,
  override val scheduler: IScheduler,
  val wire: IWire,
  val lifetime: Lifetime,
) : IProtocol

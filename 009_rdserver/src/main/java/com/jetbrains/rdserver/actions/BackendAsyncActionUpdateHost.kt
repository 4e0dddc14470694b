/*
 * Collects the cached results of an action update session and turns them into models for the
 * frontend: a presentation per action, the children of each group, and inline actions attached to
 * presentations. `dumpUpdateSessionCaches` walks the session caches once, filling lists and an
 * id-to-group map. It then computes presentations, concurrently, for groups that were visited
 * without one. Last, it can check the result against a target group and log errors. All strings
 * used as cache keys, key names and log text come from a lazily decoded table built at file load.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Constraints
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionConstraintModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Top-level initializers run in declaration order, so both arrays must be set up before
 * `CompositeIdWrapperGroupKey` below calls `decodeString`, which reads them.
 */
private val encodedStrings: Array<String?> = unpackStrings()

/**
 * Cache of decoded strings, one slot per entry of `encodedStrings`, filled on first request by
 * `decodeString`.
 */
private val decodedStrings: Array<String?> = arrayOfNulls<String>(16)

/**
 * The logger is named after `BackendAsyncActionHost`, and `checkResultForTargetGroup` reports
 * through it.
 */
internal val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * Key whose name comes from the string table; it types a mutable list of actions.
 */
internal val CompositeIdWrapperGroupKey: Key<MutableList<AnAction>> = Key.create<MutableList<AnAction>>(decodeString(-1573968646, -1573945511, 1573978028))

// Splits the two packed blocks into length-prefixed chunks and unmasks each chunk.
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(16)
  var count = 0
  // Each triple holds the packed text, the length of its first chunk and that block's mask.
  for ((packed, firstLength, mask) in listOf(Triple("", 87, 11), Triple("", 26, 8))) {
    var length = firstLength
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0.
    var start = -1
    while (true) {
      start++
      val chars = packed.substring(start, start + length).toCharArray()
      for (j in chars.indices) {
        // The key cycles through seven values by character position within the chunk, so positions
        // 0, 7 and 14 share one key.
        val key = when (j % 7) {
          0 -> 126
          1 -> 25
          2 -> 4
          3 -> 85
          4 -> 54
          5 -> 24
          else -> 19
        }
        chars[j] = (chars[j].code xor (mask xor key)).toChar()
      }
      // Both blocks write into one shared array, so slot numbers in the second block continue
      // after the first block's.
      strings[count++] = String(chars).intern()
      // With a first length of 3, the chunk is 0..2, start becomes 3 and the character there gives
      // the next chunk's length; the next iteration moves start to 4.
      start += length
      if (start >= packed.length) break
      length = packed[start].code
    }
  }
  return strings
}

private fun decodeString(step: Int, leak: Int, xor: Int): String {
  // The slot index is derived from `xor` and `step` and kept to the low 16 bits; `leak` plays no
  // part in choosing the slot.
  val index = (xor xor step xor 0xffffdb58.toInt()) and 0xffff
  // Each slot is decoded once; later calls return the interned string already stored.
  if (decodedStrings[index] == null) {
    val chars = encodedStrings[index]!!.toCharArray()
    // The shift comes from a 256-way table chosen by the low byte of the first encoded character.
    val shift = when (chars[0].code and 0xff) {0 -> 204
    1 -> 114
    2 -> 194
    3 -> 133
    4 -> 224
    5 -> 155
    6 -> 203
    7 -> 93
    8 -> 251
    9 -> 52
    10 -> 89
    11 -> 127
    12 -> 109
    13 -> 70
    14 -> 159
    15 -> 35
    16 -> 113
    17 -> 185
    18 -> 153
    19 -> 92
    20 -> 255
    21 -> 228
    22 -> 211
    23 -> 243
    24 -> 12
    25 -> 220
    26 -> 201
    27 -> 30
    28 -> 208
    29 -> 28
    30 -> 29
    31 -> 96
    32 -> 246
    33 -> 74
    34 -> 247
    35 -> 46
    36 -> 240
    37 -> 250
    38 -> 40
    39 -> 71
    40 -> 63
    41 -> 134
    42 -> 78
    43 -> 79
    44 -> 67
    45 -> 184
    46 -> 238
    47 -> 181
    48 -> 197
    49 -> 100
    50 -> 27
    51 -> 189
    52 -> 6
    53 -> 253
    54 -> 111
    55 -> 157
    56 -> 138
    57 -> 230
    58 -> 101
    59 -> 85
    60 -> 136
    61 -> 81
    62 -> 249
    63 -> 199
    64 -> 124
    65 -> 42
    66 -> 135
    67 -> 4
    68 -> 156
    69 -> 210
    70 -> 172
    71 -> 72
    72 -> 169
    73 -> 180
    74 -> 173
    75 -> 123
    76 -> 44
    77 -> 0
    78 -> 80
    79 -> 104
    80 -> 11
    81 -> 122
    82 -> 137
    83 -> 91
    84 -> 248
    85 -> 83
    86 -> 118
    87 -> 145
    88 -> 7
    89 -> 87
    90 -> 47
    91 -> 53
    92 -> 154
    93 -> 76
    94 -> 166
    95 -> 140
    96 -> 112
    97 -> 120
    98 -> 69
    99 -> 200
    100 -> 179
    101 -> 188
    102 -> 231
    103 -> 142
    104 -> 82
    105 -> 95
    106 -> 196
    107 -> 152
    108 -> 215
    109 -> 116
    110 -> 36
    111 -> 149
    112 -> 39
    113 -> 102
    114 -> 167
    115 -> 245
    116 -> 212
    117 -> 222
    118 -> 158
    119 -> 126
    120 -> 16
    121 -> 207
    122 -> 64
    123 -> 38
    124 -> 56
    125 -> 171
    126 -> 139
    127 -> 186
    128 -> 252
    129 -> 162
    130 -> 128
    131 -> 131
    132 -> 229
    133 -> 174
    134 -> 22
    135 -> 148
    136 -> 161
    137 -> 218
    138 -> 206
    139 -> 117
    140 -> 150
    141 -> 3
    142 -> 57
    143 -> 5
    144 -> 98
    145 -> 105
    146 -> 1
    147 -> 50
    148 -> 54
    149 -> 65
    150 -> 115
    151 -> 9
    152 -> 175
    153 -> 160
    154 -> 103
    155 -> 146
    156 -> 59
    157 -> 97
    158 -> 143
    159 -> 37
    160 -> 141
    161 -> 187
    162 -> 163
    163 -> 144
    164 -> 17
    165 -> 2
    166 -> 205
    167 -> 60
    168 -> 165
    169 -> 15
    170 -> 106
    171 -> 24
    172 -> 235
    173 -> 68
    174 -> 198
    175 -> 183
    176 -> 213
    177 -> 10
    178 -> 84
    179 -> 209
    180 -> 13
    181 -> 239
    182 -> 164
    183 -> 227
    184 -> 219
    185 -> 25
    186 -> 177
    187 -> 237
    188 -> 21
    189 -> 195
    190 -> 32
    191 -> 14
    192 -> 51
    193 -> 66
    194 -> 119
    195 -> 217
    196 -> 170
    197 -> 236
    198 -> 61
    199 -> 216
    200 -> 147
    201 -> 107
    202 -> 19
    203 -> 121
    204 -> 99
    205 -> 34
    206 -> 88
    207 -> 178
    208 -> 244
    209 -> 26
    210 -> 232
    211 -> 151
    212 -> 41
    213 -> 55
    214 -> 242
    215 -> 49
    216 -> 110
    217 -> 130
    218 -> 225
    219 -> 62
    220 -> 8
    221 -> 23
    222 -> 193
    223 -> 125
    224 -> 77
    225 -> 214
    226 -> 192
    227 -> 108
    228 -> 234
    229 -> 233
    230 -> 190
    231 -> 33
    232 -> 73
    233 -> 223
    234 -> 176
    235 -> 43
    236 -> 48
    237 -> 58
    238 -> 129
    239 -> 20
    240 -> 31
    241 -> 241
    242 -> 86
    243 -> 221
    244 -> 132
    245 -> 254
    246 -> 75
    247 -> 45
    248 -> 168
    249 -> 18
    250 -> 94
    251 -> 182
    252 -> 90
    253 -> 191
    254 -> 202
    else -> 226}
    // Two running keys are seeded from the low and high bytes of xor ^ leak, minus the shift, and
    // wrapped into 0..255. For example, a byte of 10 with a shift of 30 gives -20 + 256 = 236.
    var xorStartV = ((xor xor leak) and 0xff) - shift
    if (xorStartV < 0) {
      xorStartV += 256
    }
    var xorEndV = (((xor xor leak) and 0xffff) ushr 8) - shift
    if (xorEndV < 0) {
      xorEndV += 256
    }
    // Even positions use the first key and odd positions the second. After each use the key is
    // rotated right by 3 within 8 bits and XORed with the character just decoded, so 1 becomes 32
    // before the XOR. Each output thus depends on every earlier character of the same parity.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor xorStartV).toChar()
        xorStartV = (((xorStartV ushr 3) or (xorStartV shl 5)) xor chars[j].code) and 0xFF
      }
      else {
        chars[j] = (chars[j].code xor xorEndV).toChar()
        xorEndV = (((xorEndV ushr 3) or (xorEndV shl 5)) xor chars[j].code) and 0xFF
      }
    }
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}

/**
 * Returns presentations, group children and inline actions, in that order. Presentations come from
 * the cache first, then are computed for groups whose children were cached without a presentation.
 * With a non-null `targetGroup`, the result is also checked and any gaps are logged.
 */
suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession, session: ClientAppSession, converter: BackendActionConverter, options: BackendActionConverter.Options, targetGroup: ActionGroup?): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // The cast fails with a ClassCastException if the session is not a `ComponentManagerEx`; the
  // lookup may suspend.
  val dynamicIdsHolder: DynamicActionsIdHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  val presentationSet: HashSet<String> = HashSet<String>()
  val childrenMap: HashMap<String, AnAction> = HashMap<String, AnAction>()
  val presentationResult: ArrayList<ActionIdAndPresentationModel> = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult: ArrayList<GroupIdAndChildrenModel> = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions: ArrayList<GroupIdAndChildrenModel> = ArrayList<GroupIdAndChildrenModel>()
  // The callback receives each cached entry as action, cache key and value. Separators, empty
  // actions, wrapper groups and frontend-only actions are skipped before an id is assigned.
  updateSession.visitCaches(fun(action: AnAction, key: String, value: Any) {
    if (action is Separator) return 
    if (action is EmptyAction) return 
    if (action is CompositeIdWrapperGroup) return 
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return 
    // Ids are resolved in a fixed order: the provider's id, then the merge id, then an id created
    // by the dynamic holder. The holder is reached only when the first two are null.
    val id: String = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(action)
    when (key) {
      // Entries under this key carry a `Presentation`. Recording the id in `presentationSet` keeps
      // the later pass from computing it again.
      decodeString(-1362769478, -1362786251, 1362760424) -> {
        val presentation: Presentation = value as Presentation
        val model: PresentationModel = presentation.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(id, model))
        presentationSet.add(id)
        val clientInlineActions: List<AnAction>? = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS)
        if (clientInlineActions != null) {
          // Inline actions that the converter cannot model are dropped, and inline entries carry
          // no constraints.
          inlineActions.add(GroupIdAndChildrenModel(id, clientInlineActions.mapNotNull { converter.createModel(it, options) }, emptyList()))
        }
      }
      // Entries under this key carry the group's child list.
      decodeString(-1362769477, -1362776062, 1362760424) -> {
        val descriptor: DefaultActionGroup? = action as? DefaultActionGroup
        var constraintModels: MutableList<ActionConstraintModel?>? = null
        if (descriptor != null) {
          constraintModels = ArrayList<ActionConstraintModel?>()
        }
        val actions: List<AnAction> = value as List<AnAction>
        var filtered: MutableList<ActionRegistrationModel> = ArrayList<ActionRegistrationModel>()
        for (act in actions) {
          if ((act as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) continue
          val actionRegistrationModel: ActionRegistrationModel? = converter.createModel(act, options)
          if (actionRegistrationModel == null) continue
          // A constraint is added only for children that produced a model, so constraint i lines
          // up with child model i. This holds only for `DefaultActionGroup` descriptors.
          if (descriptor != null && constraintModels != null) {
            val constraint: Constraints? = descriptor.getConstraints(act)
            constraintModels.add((constraint?.toModel()))
          }
          filtered.add(actionRegistrationModel)
        }
        // Groups that are not `DefaultActionGroup` send an empty constraint list, not one null per
        // child.
        val constraints: List<ActionConstraintModel?> = constraintModels ?: emptyList<ActionConstraintModel>()
        childrenResult.add(GroupIdAndChildrenModel(id, filtered, constraints))
        // This map lets the later pass and `checkResultForTargetGroup` get back the group action
        // from its id.
        childrenMap.put(id, action)
      }
    }
  })
  // Groups that were visited without a cached presentation get their presentation computed here.
  coroutineScope {
    // Presentations are computed concurrently, and `coroutineScope` waits for all of them.
    // `awaitAll` keeps the order of `childrenResult`, and the results are appended after the
    // cached presentations.
    childrenResult.filter { childrenCacheItem ->
      !presentationSet.contains(childrenCacheItem.id)
    }.map { item ->
      async {
        // The non-null assertion holds because each `childrenResult` entry was put into
        // `childrenMap` with the same id in the same branch.
        val group: AnAction = childrenMap[item.id]!!
        ActionIdAndPresentationModel(item.id, updateSession.presentation(group).toModel(group))
      }
    }.awaitAll().toCollection(presentationResult)
  }
  // The check only logs; it never changes the returned lists.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>>(presentationResult, childrenResult, inlineActions)
}

/**
 * Logs an error when nothing was collected at all. Otherwise it logs the ids of target groups that
 * have no cached children.
 */
private fun checkResultForTargetGroup(targetGroup: ActionGroup, session: ClientAppSession, presentations: List<ActionIdAndPresentationModel>, children: List<GroupIdAndChildrenModel>, childrenMap: HashMap<String, AnAction>) {
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper group reports its own id; any other group asks the provider, which may yield null.
    val id: String? = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(-971401446, 971391662, 971394112) + targetGroup.javaClass.name + decodeString(-971401445, 971398980, 971394112) + id)
    return
  }
  // A wrapper group is checked through its member actions, and any other target is checked by
  // itself. Only `ActionGroup` members are examined.
  val missingIds: String = ((targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)).asSequence().filterIsInstance<ActionGroup>().mapNotNull { group: ActionGroup ->
    val groupId: String? = BackendActionIdProvider.getId(group, session)
    // A group without a provider id looks up null, which the map does not hold. It therefore
    // becomes null and is dropped by `mapNotNull`. If a wrapper holds groups A and B and only A
    // was visited, only B's id is reported.
    if (childrenMap[groupId] == null) groupId else null
  }.joinToString(decodeString(-971401443, 971392473, 971394112))
  // An empty join means every checked group had children cached, or no group had an id.
  if (missingIds.isNotEmpty()) {
    LOG.error(decodeString(-971401442, -971407108, 971394112) + missingIds)
  }
}

// Stand-in for the rd framework's add/remove kind of a map change (see IViewableMap.adviseAddRemove).
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }

package com.jetbrains.rd.platform.codeWithMe.statistics.wire

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.platform.codeWithMe.statistics.entity.data.EntityStatisticsData
import java.util.concurrent.ConcurrentHashMap

/** The wire's traffic statistics, in [profilingMode]; per entity, one record each. */
class WireStatistics(val profilingMode: WireStatsMode) {
  private val entities = ConcurrentHashMap<RdId, EntityStatisticsData>()

  fun getEntityStatistics(id: RdId): EntityStatisticsData = entities.computeIfAbsent(id) { EntityStatisticsData(it) }
}

package com.jetbrains.rd.platform.codeWithMe.statistics.entity.data

import com.jetbrains.rd.framework.RdId

/** The traffic statistics of one protocol entity. */
class EntityStatisticsData(val id: RdId)

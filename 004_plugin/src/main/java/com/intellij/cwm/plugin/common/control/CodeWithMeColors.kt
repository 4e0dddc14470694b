package com.intellij.cwm.plugin.common.control

/** The colours that tell the session's users apart: each user gets one of [BUCKET_COUNT] colour buckets. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /** The user's own bucket (by name) when it is free, else the next free one; the own bucket when all are taken. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val own = Math.floorMod(userName.hashCode(), BUCKET_COUNT)
    return (0 until BUCKET_COUNT).map { (own + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: own
  }
}

package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.platform.codeWithMe.R.v.WireUser

/** The name a wire's user is reported by. */
fun getUserMoniker(user: WireUser): String = user.name

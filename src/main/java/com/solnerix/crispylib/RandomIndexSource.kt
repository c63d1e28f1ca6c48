/*
 * Random.nextInt(45) yields 0 through 44 with equal likelihood, drawn from the shared default
 * generator.
 */
package com.solnerix.crispylib

import kotlin.random.Random

/** LottoScreen's random source: each nextIndex() is a uniformly random index into the 45 number buttons. */
class RandomIndexSource {
    fun nextIndex(): Int = Random.nextInt(45)
}

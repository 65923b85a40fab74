package unnamed

import kotlin.random.Random

/** A range of longs to draw from: Kotlin's LongRange. */
typealias RandomRange = LongRange

object RandomUtils {
    /** A random value in [range], both ends included. */
    @JvmStatic
    fun randomIn(range: RandomRange, random: Random): Long = range.random(random)
}

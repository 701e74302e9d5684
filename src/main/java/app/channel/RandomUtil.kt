package app.channel

import kotlin.random.Random

object RandomUtil {
    /**
     * A random number spread evenly over centre - spread .. centre + spread, e.g. range(15.5, 1.8)
     * lies in 13.7..17.3.
     */
    fun range(centre: Double, spread: Double): Double = centre + (Random.nextDouble() * 2 - 1) * spread
}

package O5

import kotlin.random.Random

/** LottoScreen's random source: each b() is a uniformly random index into the 45 number buttons. */
class d_2 {
    fun b(): Int = Random.nextInt(45)
}

/*
 * Supplies random ints from one shared SHA1PRNG SecureRandom, seeded once with the UTF-8 bytes of
 * a random UUID string.
 */
package io.dravoza.dna.core.utils

import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.UUID

object DefaultRandomService : RandomService {

    private val secureRandom = SecureRandom.getInstance("SHA1PRNG").apply {
        val seed = UUID.randomUUID().toString()
        setSeed(seed.toByteArray(Charset.forName("UTF-8")))
    }

    override fun nextInt(): Int {
        return secureRandom.nextInt()
    }
}

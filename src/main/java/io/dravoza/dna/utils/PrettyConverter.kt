package io.dravoza.dna.utils

import java.util.Locale
import kotlin.math.pow

/*
This class is an helper to convert something in readable format.
 */
object PrettyConverter {
    /**
     * Decimal units, so 1 kB is 1000 bytes, not 1024.
     */
    private var UNIT = 1000.0
    private var unitPrefixes = "kMGTPE"

    fun bytesToReadableFormat(bytes: Long): String {
        val locale = Locale.getDefault()

        if (bytes < UNIT) {
            return "$bytes B"
        }
        // Example: 1500 gives exp 1, which formats as "1.5 kB" in the default locale.
        val exp = (Math.log(bytes.toDouble()) / Math.log(UNIT)).toInt()
        return String.format(locale, "%.1f %sB", bytes / UNIT.pow(exp), unitPrefixes[exp - 1].toString())
    }

}

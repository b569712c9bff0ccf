package io.dravoza.dna.core.binary.hash

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendQuoted
import io.dravoza.dna.core.utils.appendQuotedWithComma
import io.dravoza.dna.core.utils.appendWithComma

@DnaBean
internal class HashHandler(private val callExecutor: CallExecutor) {

    fun onHashForged(binaryDataId: String, size: Int, hash: String) {
        // Builds a JavaScript call of the form Panama.hasherCallback(id, size, hash); with id and
        // hash quoted as string literals.
        callExecutor.execute(StringBuilder().run {
            append("Panama.hasherCallback(")
            appendQuotedWithComma(binaryDataId)
            appendWithComma(size)
            appendQuoted(hash)
            append(");")
            toString()
        })
    }

}

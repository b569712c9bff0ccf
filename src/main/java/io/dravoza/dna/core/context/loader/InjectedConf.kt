/*
 * Injected configuration: a label, typed native settings and a JSON block for the Panama
 * configuration.
 */
package io.dravoza.dna.core.context.loader

import org.json.JSONObject

class InjectedConf(val confLabel: String,
              val nativeConf: NativeConf = NativeConf(),
              val paConf: JSONObject = JSONObject()
    )

/*
 * Declares one hook that receives a JSONObject to dump.
 */
package io.dravoza.dna.core.analytics

import org.json.JSONObject

interface AnalyticTool {
    fun dump(jsonObject: JSONObject)
}

/*
 * Pairs a segment request with its result code and possibly null data.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.binary.store.BinaryData

internal class SegmentResponse(val request: SegmentRequest, val code: Int, val binaryData: BinaryData?)

/*
 * A DnaException raised for SDP encoding failures, with optional details.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.error.DnaException

internal class SdpEncodingException(message: String, details: String = "") : DnaException(message, details)

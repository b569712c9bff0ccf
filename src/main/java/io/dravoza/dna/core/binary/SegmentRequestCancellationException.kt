/*
 * Signals a cancelled segment request; coroutines treat it as ordinary cancellation.
 */
package io.dravoza.dna.core.binary

import java.util.concurrent.CancellationException

class SegmentRequestCancellationException(message: String) : CancellationException(message)

/*
 * Converts WebRTC SDP text into a compact protobuf Sdp message and back again. encode scans the
 * text line by line, keeps the ICE username fragment, the password and the SHA-256 fingerprint,
 * and collects UDP candidates, packing fingerprints and addresses into bytes. It rejects the
 * result unless all four kinds of data were found. decode checks the same four fields and rebuilds
 * SDP text from fixed lines, a random session number, candidate lines numbered by position and a
 * setup role taken from the message type. The private byte helpers are shared by both directions,
 * and the only state the class holds is its compiled patterns and the random source.
 */
package io.dravoza.dna.core.peer.signaling

import com.google.protobuf.ByteString
import io.dravoza.dna.core.utils.DefaultRandomService
import io.dravoza.dna.core.utils.RandomService
import io.dravoza.dna.core.utils.deleteLastChar
import io.dravoza.dna.core.utils.putUnsignedByte
import io.dravoza.dna.core.utils.putUnsignedShort
import io.dravoza.dna.core.utils.unsignedByte
import io.dravoza.dna.core.utils.unsignedShort
import io.dravoza.dna.schemas.SignalingMessages
import io.dravoza.dna.schemas.SignalingMessages.IceCandidate
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The candidate pattern is picked from enableIpv6 once, at construction, so one instance always
 * matches the same address family; randomService only feeds the session number written by decode.
 */
class SdpEncoder(
    private val randomService: RandomService = DefaultRandomService,
    enableIpv6: Boolean = true
) {

    private val iceUfragRegex = "^a=ice-ufrag:(.+)".toRegex()
    private val icePwdRegex = "".toRegex() //TODO: once we know its bytesize, we can encode it and simplfy everything
    /**
     * Accepts exactly 32 uppercase hex pairs joined by colons, the 32 bytes of a SHA-256 digest; a
     * fingerprint written in lowercase hex does not match and is dropped.
     */
    private val fingerprintRegex = "^a=fingerprint:sha-256 ([A-F0-9]{2}(?::[A-F0-9]{2}){31})".toRegex()
    /**
     * The IPv4 pattern captures group 1 global address, 2 port, 3 candidate type, and optional
     * groups 4 and 5 for raddr and rport.
     */
    private val udpIceCandRegex = if (!enableIpv6) IPV4_ONLY_ICE_CANDIDATE.toRegex() else ALL_ICE_CANDIDATE.toRegex()

    /**
     * Throws SdpEncodingException for blank input, or once the whole text is scanned and a
     * required field is still missing.
     */
    fun encode(rawSdp: String): SignalingMessages.Sdp {
        //TODO: More efficient string reading (sequence?)
        if (rawSdp.isBlank()) throw SdpEncodingException("Trying to encode blank sdp")
        val cleanUpSdp = rawSdp.replace("", "")
        // Each line is tried against the patterns in order, and the first that matches ends that
        // line; a repeated ufrag, password or fingerprint line overwrites the earlier value, while
        // candidates accumulate.
        val builder = cleanUpSdp.split("\n".toRegex())
            .fold(SignalingMessages.Sdp.newBuilder()) { builder, line ->
                if (line.isBlank()) return@fold builder

                iceUfragRegex.find(line)?.let {
                    if (it.groups.isNotEmpty()) {
                        return@fold builder.setIceUfrag(it.groupValues[1])
                    }
                }

                icePwdRegex.find(line)?.let {
                    if (it.groups.isNotEmpty()) {
                        return@fold builder.setIcePwd(it.groupValues[1])
                    }
                }

                fingerprintRegex.find(line)?.let {
                    if (it.groups.isNotEmpty()) {
                        return@fold builder.setDtlsFingerprint(encodeFingerprint(it.groupValues[1]))
                    }
                }

                // Only lines that matched none of the earlier patterns reach the candidate check.
                udpIceCandRegex.find(line)?.let {
                    if (it.groups.isNotEmpty()) {
                        val iceCandBuilder = SignalingMessages.IceCandidate.newBuilder()
                        iceCandBuilder.setGlobalAddress(encodeIpAddress(it.groupValues[1], it.groupValues[2]))
                        iceCandBuilder.setCode(sdpStringToIceCode(it.groupValues[3]))

                        // Group 4 is null when the candidate has no raddr section, so a local
                        // address is set only for candidates with a related address.
                        it.groups[4]?.let { group ->
                            iceCandBuilder.setLocalAddress(encodeIpAddress(group.value, it.groupValues[5]))
                        }

                        builder.addIceCandidates(iceCandBuilder)
                    }
                }

                builder
            }

        // The checks run after the fold, so each missing field is reported once, with the raw text
        // attached as detail.
        if (builder.iceUfrag.isEmpty()) throw SdpEncodingException("Trying to encode invalid sdp, IceUfrag missing", "Invalid sdp: $rawSdp")
        if (builder.icePwd.isEmpty()) throw SdpEncodingException("Trying to encode invalid sdp, IcePwd missing", "Invalid sdp: $rawSdp")
        if (builder.dtlsFingerprint.isEmpty()) throw SdpEncodingException("Trying to encode invalid sdp, missing DtlsFingerPrint", "Invalid sdp: $rawSdp")
        if (builder.iceCandidatesCount == 0) throw SdpEncodingException("Trying to encode invalid sdp, no IceCandidate", "Invalid sdp: $rawSdp")

        return builder.build()
    }

    /**
     * Returns null instead of throwing when any required field is empty, the same four conditions
     * encode enforces.
     */
    fun decode(type: SignalingMessages.ConnectionMessage.Type, encodedSdp: SignalingMessages.Sdp): String? {
        if (encodedSdp.iceUfrag.isEmpty()) return null
        if (encodedSdp.icePwd.isEmpty()) return null
        if (encodedSdp.dtlsFingerprint.isEmpty()) return null
        if (encodedSdp.iceCandidatesCount == 0) return null

        //TODO: Efficient string building (with estimated max length)

        return StringBuilder(300) //TODO: Estimated initial size
            .append("") // header
            .append("")
            .append(Math.abs(randomService.nextInt()))
            .append("")
            .append("")
            .append("")
            .append("a=group:BUNDLE data\n")
            .append("a=msid-semantic: WMS\n")
            .append("")
            .append("")
            .apply {
                // The list position serves as both foundation and priority, so the third candidate
                // is written as "a=candidate:2 1 udp 3 ...".
                encodedSdp.iceCandidatesList.forEachIndexed { index, it ->
                    decodeIpAddress(it.globalAddress) { ipAddress, port ->
                        val sdpIceCode = iceCodeToSdpString(it.code)

                        append("a=candidate:$index 1 udp ${index + 1} $ipAddress $port")
                        append("")
                        append(sdpIceCode)
                        // An empty local address is filtered inside decodeIpAddress, so raddr and
                        // rport are written only when the bytes have a known length.
                        if (it.localAddress != null) {
                            decodeIpAddress(it.localAddress) { ipAddress, port ->
                                append(" raddr $ipAddress rport $port")
                            }
                        }
                    }
                    append('\n')
                }
            }
            .append("a=ice-ufrag:${encodedSdp.iceUfrag}\n")
            .append("")
            .append("${encodedSdp.icePwd}\n")
            .append("a=fingerprint:sha-256 ${decodeFingerprint(encodedSdp.dtlsFingerprint)}\n")
            .append("a=setup:${if (type == SignalingMessages.ConnectionMessage.Type.OFFER) "actpass" else "active"}\n")
            .append("a=mid:data\n")
            .append("a=sctpmap:5000 webrtc-datachannel 1024\n")
            .toString()
    }

    /**
     * Each colon-separated pair is parsed as base 16 into one byte, so "AB:01" becomes bytes 0xAB,
     * 0x01; a matched fingerprint yields 32 bytes.
     */
    private fun encodeFingerprint(dtlsFingerprint: String): ByteString {
        return dtlsFingerprint.split(":")
            .dropLastWhile { it.isEmpty() }
            .map { it.toInt(16) }
            .let { parts ->
                var buffer = ByteBuffer.allocate(parts.size)
                parts.forEach { buffer = buffer.putUnsignedByte(it) }
                // copyFrom reads from the buffer's position to its limit, so without the rewind
                // the position would sit at the end and nothing would be copied.
                buffer.rewind()
                ByteString.copyFrom(buffer)
            }
    }

    private fun decodeFingerprint(dtlsFingerprint: ByteString): String {
        // The capacity allows three characters per byte, and deleteLastChar then removes the last
        // character written.
        return StringBuilder(dtlsFingerprint.size() * 3)
            .apply {
                for (byte in dtlsFingerprint) {
                    append(String.format("", byte))
                }
            }
            .deleteLastChar()
            .toString()
    }

    /**
     * Output is the address bytes followed by a big-endian two-byte port: 4 + 2 = 6 bytes for
     * IPv4, 16 + 2 = 18 for IPv6. A '.' anywhere means IPv4; otherwise a ':' is required, or
     * IllegalArgumentException is thrown.
     */
    private fun encodeIpAddress(ipAddress: String, port: String): ByteString {
        var buffer: ByteBuffer

        val index = ipAddress.indexOfFirst { it == '.' }
        if (index < 0) {
            val ipv6Index = ipAddress.indexOfFirst { it == ':' }
            if (ipv6Index < 0) throw IllegalArgumentException(ipAddress)
            val ipv6Parts = ipAddress.split(*charArrayOf())

            buffer = ByteBuffer
                .allocate(IPV6_ENCODED_SIZE)
                .order(ByteOrder.BIG_ENDIAN)

            // A zero run at the start or end splits into two empty parts, e.g. "::1"
            var zeroRunSkipped = false
            ipv6Parts.forEach {
                if (!it.isEmpty()) {
                    buffer = buffer.putUnsignedShort(it.toInt(16))
                }
                else if (!zeroRunSkipped) {
                    //Reset Position taking empty blocks into account) when we encounter it
                    //Blocks could be like this:                             1234:ab12::cd08:9000

                    //                                                       1234:ab12:__:__:__:__:__:__:cd08:9000
                    // or                                                    __:__:__:__:1234:ab12:__:__:__:cd08:9000
                    // Or                                                    1234:ab12:__:__:cd08:9000

                    //Size per empty block = 2
                    val blockSize = 2
                    // With 4 non-empty groups, 8 - 4 = 4 groups are zero, so the position jumps 2
                    // * 4 = 8 bytes; the allocated buffer is zero-filled, so the skipped bytes
                    // read back as zeros.
                    val blockWithZeroCount = IPV6_PART_COUNT - ipv6Parts.count(String::isNotEmpty)
                    val offset = blockSize * blockWithZeroCount
                    buffer.position(buffer.position() + offset)
                    // Only the first empty part advances the position, so two empty parts around
                    // one zero run are not counted twice.
                    zeroRunSkipped = true
                }
            }
        } else {
            val ipv4Parts = ipAddress.split(*charArrayOf())

            buffer = ByteBuffer
                .allocate(IPV4_ENCODED_SIZE)
                .order(ByteOrder.BIG_ENDIAN)

            ipv4Parts.forEach {
                buffer = buffer.putUnsignedByte(it.toInt(10))
            }
        }
        // The port follows the address bytes; a non-numeric port makes toInt throw
        // NumberFormatException.
        buffer.putUnsignedShort(port.toInt())

        buffer.rewind()
        return ByteString.copyFrom(buffer)
    }

    /**
     * The buffer length alone decides the family: 6 bytes decode as dotted decimal and 18 as eight
     * hex groups; for any other length, or for null or empty input, the block is never called.
     */
    private fun decodeIpAddress(encodedIpAddress: ByteString?, block: (ipAddress: String, port: Int) -> Unit) {
        if (encodedIpAddress == null || encodedIpAddress.isEmpty()) return

        val buffer = encodedIpAddress.asReadOnlyByteBuffer().order(ByteOrder.BIG_ENDIAN)

        val ipAddress = when (buffer.capacity()) {
            IPV4_ENCODED_SIZE -> {
                StringBuilder()
                    .apply {
                        for (i in 0 until IPV4_PART_COUNT) {
                            append(buffer.unsignedByte())
                            append('.')
                        }
                    }
                    .deleteLastChar()
                    .toString()
            }
            IPV6_ENCODED_SIZE -> {
                StringBuilder()
                    .apply {
                        for (i in 0 until IPV6_PART_COUNT) {
                            // Groups come out in lowercase with no leading zeros and no "::"
                            // compression, so the bytes of ::1 come back as "0:0:0:0:0:0:0:1".
                            append(buffer.unsignedShort().toString(16))
                            append(':')
                        }
                    }
                    .deleteLastChar()
                    .toString()
            }
            else -> null
        }

        if (ipAddress != null) {
            // Every read advances the buffer's position, so the port read here comes from the two
            // bytes right after the address.
            block(ipAddress, buffer.unsignedShort())
        }
    }

    /**
     * SRFLX is mapped to its own SDP text; any other code becomes "host".
     */
    private fun iceCodeToSdpString(iceCode: IceCandidate.IceCode): String {
        return if(iceCode == IceCandidate.IceCode.SRFLX) {
            ""
        } else {
            "host"
        }
    }

    /**
     * Only one exact type string maps to SRFLX; every other candidate type text becomes HOST.
     */
    private fun sdpStringToIceCode(code: String): IceCandidate.IceCode {
        return if(code == "") {
            IceCandidate.IceCode.SRFLX
        } else {
            IceCandidate.IceCode.HOST
        }
    }

    private fun buildIceCandidate(block: IceCandidate.Builder.() -> Unit): IceCandidate.Builder {
        return IceCandidate.newBuilder().apply(block)
    }

    companion object {
        /**
         * The protocol may be lowercase or uppercase udp, any text may follow the optional raddr
         * and rport part, and an optional trailing carriage return is captured as group 6.
         */
        private const val IPV4_ONLY_ICE_CANDIDATE = "^a=candidate:.* (?:udp|UDP) .* ([0-9]{1,3}(?:\\.[0-9]{1,3}){3}) ([0-9]{1,5}) typ ([a-zA-Z]+)(?: raddr ([0-9]{1,3}(?:\\.[0-9]{1,3}){3}) rport ([0-9]{1,5}))?.*(\\r)?"
        private const val IPV4_REGEX = ""
        private const val IPV6_AND_IPV4_REGEX = ""
        private const val PORT_REGEX = "([0-9]{1,5})"
        private const val ALL_ICE_CANDIDATE = ""
        private const val IPV4_PART_COUNT = 4
        /**
         * 4 address bytes + 2 port bytes = 6; decodeIpAddress uses this length to recognise IPv4.
         */
        private const val IPV4_ENCODED_SIZE = IPV4_PART_COUNT + Short.SIZE_BYTES
        private const val IPV6_PART_COUNT = 8
        /**
         * 8 groups * 2 bytes + 2 port bytes = 18, the length that marks an IPv6 address.
         */
        private const val IPV6_ENCODED_SIZE = IPV6_PART_COUNT * Short.SIZE_BYTES + Short.SIZE_BYTES
    }
}

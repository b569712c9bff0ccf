/*
 * Defines three protocol buffer lite message types for a signaling exchange, and the serialization
 * and parsing code for each. ConnectionMessage holds a Type, senderId, connectionId, an optional
 * Sdp and an accepted flag. Sdp holds iceUfrag, icePwd, dtlsFingerprint and an ordered list of
 * IceCandidate, and each IceCandidate holds an IceCode and two address byte strings. Callers fill
 * messages through Builders, which copy the wrapped instance before each change. writeTo and
 * getSerializedSize walk fields in number order and skip default values, while parsing runs
 * through each class's dynamicMethod reading tags until input ends; each class keeps one immutable
 * DEFAULT_INSTANCE and a lazily created PARSER.
 */
package io.dravoza.dna.schemas;

/**
 * Holder for the nested message, builder and enum types; the private constructor below keeps it
 * from being instantiated, so it is only used as a namespace.
 */
public final class SignalingMessages {
    private SignalingMessages() {

    }

    /**
     * Does nothing: no extensions are declared among these types, so there is nothing to add to
     * the given registry.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by Sdp and Sdp.Builder, so code that only reads fields can take either
     * a finished message or a builder still being filled.
     */
    public interface SdpOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Sdp)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string iceUfrag = 1;</code>
         */
        String getIceUfrag();
        /**
         * <code>string iceUfrag = 1;</code>
         */
        com.google.protobuf.ByteString
        getIceUfragBytes();

        /**
         * <code>string icePwd = 2;</code>
         */
        String getIcePwd();
        /**
         * <code>string icePwd = 2;</code>
         */
        com.google.protobuf.ByteString
        getIcePwdBytes();

        /**
         * <code>bytes dtlsFingerprint = 3;</code>
         */
        com.google.protobuf.ByteString getDtlsFingerprint();

        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        java.util.List<IceCandidate>
        getIceCandidatesList();
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        IceCandidate getIceCandidates(int index);
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        int getIceCandidatesCount();
    }
    /**
     * Protobuf type {@code Sdp}
     */
    public static final class Sdp extends
            com.google.protobuf.GeneratedMessageLite<
                    Sdp, Sdp.Builder> implements
            // @@protoc_insertion_point(message_implements:Sdp)
            SdpOrBuilder {
        /**
         * Every field starts at its wire default, which writeTo leaves out, so a fresh Sdp
         * serializes to zero bytes. The candidate list starts as the library's shared empty
         * immutable list; the first mutator swaps in a private copy through
         * ensureIceCandidatesIsMutable.
         */
        private Sdp() {
            iceUfrag_ = "";
            icePwd_ = "";
            dtlsFingerprint_ = com.google.protobuf.ByteString.EMPTY;
            iceCandidates_ = emptyProtobufList();
        }
        /**
         * Only written in this class, by the VISIT case when merging with the library's merge
         * visitor, where it is ORed with the other message's bits; no accessor here reads it.
         */
        private int bitField0_;
        /**
         * Field numbers fix the wire tags: tag = (field number << 3) | wire type, so iceUfrag, a
         * length-delimited field 1, is read and written as tag (1 << 3) | 2 = 10.
         */
        public static final int ICEUFRAG_FIELD_NUMBER = 1;
        private String iceUfrag_;
        /**
         * <code>string iceUfrag = 1;</code>
         */
        public String getIceUfrag() {
            // Returns the stored String as is; it is never null because the constructor, setters,
            // clear and parser only assign non-null values.
            return iceUfrag_;
        }
        /**
         * <code>string iceUfrag = 1;</code>
         */
        public com.google.protobuf.ByteString
        getIceUfragBytes() {
            // Encodes the stored String to UTF-8 on each call, so every call allocates a new
            // ByteString; callers reading it repeatedly should keep the result.
            return com.google.protobuf.ByteString.copyFromUtf8(iceUfrag_);
        }
        /**
         * <code>string iceUfrag = 1;</code>
         */
        private void setIceUfrag(
                String value) {
            // Rejecting null keeps iceUfrag_ non-null, which writeTo, getSerializedSize and VISIT
            // rely on when they call isEmpty on it without a check.
            if (value == null) {
                throw new NullPointerException();
            }

            iceUfrag_ = value;
        }
        /**
         * <code>string iceUfrag = 1;</code>
         */
        private void clearIceUfrag() {

            // Resets to the default instance's value, which is what the constructor assigns, so a
            // cleared field is again skipped by writeTo.
            iceUfrag_ = getDefaultInstance().getIceUfrag();
        }
        /**
         * <code>string iceUfrag = 1;</code>
         */
        private void setIceUfragBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException on bytes that are not valid UTF-8; because this runs
            // before the assignment, a rejected value leaves the current iceUfrag_ unchanged.
            checkByteStringIsUtf8(value);

            iceUfrag_ = value.toStringUtf8();
        }

        /**
         * Field 2 is also length-delimited, so icePwd uses tag (2 << 3) | 2 = 18 on the wire.
         */
        public static final int ICEPWD_FIELD_NUMBER = 2;
        private String icePwd_;
        /**
         * <code>string icePwd = 2;</code>
         */
        public String getIcePwd() {
            return icePwd_;
        }
        /**
         * <code>string icePwd = 2;</code>
         */
        public com.google.protobuf.ByteString
        getIcePwdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(icePwd_);
        }
        /**
         * <code>string icePwd = 2;</code>
         */
        private void setIcePwd(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Same null rule as setIceUfrag; icePwd_ must stay non-null for the isEmpty checks in
            // writeTo and VISIT.
            icePwd_ = value;
        }
        /**
         * <code>string icePwd = 2;</code>
         */
        private void clearIcePwd() {

            icePwd_ = getDefaultInstance().getIcePwd();
        }
        /**
         * <code>string icePwd = 2;</code>
         */
        private void setIcePwdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validation comes before the assignment here too, so invalid UTF-8 leaves icePwd_ as
            // it was.
            checkByteStringIsUtf8(value);

            icePwd_ = value.toStringUtf8();
        }

        public static final int DTLSFINGERPRINT_FIELD_NUMBER = 3;
        /**
         * Held as an immutable ByteString, so the value passed to the setter can be shared without
         * copying; field 3 travels under tag 26.
         */
        private com.google.protobuf.ByteString dtlsFingerprint_;
        /**
         * <code>bytes dtlsFingerprint = 3;</code>
         */
        public com.google.protobuf.ByteString getDtlsFingerprint() {
            // Returns the stored ByteString directly; an unset fingerprint is an empty ByteString,
            // never null.
            return dtlsFingerprint_;
        }
        /**
         * <code>bytes dtlsFingerprint = 3;</code>
         */
        private void setDtlsFingerprint(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            dtlsFingerprint_ = value;
        }
        /**
         * <code>bytes dtlsFingerprint = 3;</code>
         */
        private void clearDtlsFingerprint() {

            // Restores the default instance's ByteString, so writeTo again omits field 3 after a
            // clear.
            dtlsFingerprint_ = getDefaultInstance().getDtlsFingerprint();
        }

        public static final int ICECANDIDATES_FIELD_NUMBER = 4;
        /**
         * Ordered candidate list; the ProtobufList tracks whether it may still be changed, and
         * MAKE_IMMUTABLE freezes it when a message is finished.
         */
        private com.google.protobuf.Internal.ProtobufList<IceCandidate> iceCandidates_;
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        public java.util.List<IceCandidate> getIceCandidatesList() {
            // Hands back the internal list itself; once the message is frozen the list is too, and
            // the Builder wraps it in an unmodifiable view before exposing it.
            return iceCandidates_;
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        public java.util.List<? extends IceCandidateOrBuilder>
        getIceCandidatesOrBuilderList() {
            return iceCandidates_;
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        public int getIceCandidatesCount() {
            // Count of candidates currently held; an empty list gives 0 and then writeTo emits
            // nothing for field 4.
            return iceCandidates_.size();
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        public IceCandidate getIceCandidates(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getIceCandidatesCount() -
            // 1, as list get does.
            return iceCandidates_.get(index);
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        public IceCandidateOrBuilder getIceCandidatesOrBuilder(
                int index) {
            return iceCandidates_.get(index);
        }
        /**
         * Every mutator of the list calls this first: the shared empty list and any list frozen by
         * MAKE_IMMUTABLE report not modifiable, so they are replaced with a mutable copy and the
         * frozen one, possibly shared with another message, is left alone.
         */
        private void ensureIceCandidatesIsMutable() {
            if (!iceCandidates_.isModifiable()) {
                iceCandidates_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(iceCandidates_);
            }
        }

        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void setIceCandidates(
                int index, IceCandidate value) {
            // Null candidates are refused before the list is touched, so the list never holds null
            // and writeTo can serialize every element.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIceCandidatesIsMutable();
            iceCandidates_.set(index, value);
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void setIceCandidates(
                int index, IceCandidate.Builder builderForValue) {
            // Builds the candidate builder into a message at this moment; later edits to that
            // builder do not reach the stored element.
            ensureIceCandidatesIsMutable();
            iceCandidates_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void addIceCandidates(IceCandidate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIceCandidatesIsMutable();
            // Appends at the end, so candidates keep the order in which they were added, and
            // writeTo emits them in that order.
            iceCandidates_.add(value);
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void addIceCandidates(
                int index, IceCandidate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIceCandidatesIsMutable();
            // Inserts before the element now at index and shifts later ones up; index may equal
            // the size to append.
            iceCandidates_.add(index, value);
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void addIceCandidates(
                IceCandidate.Builder builderForValue) {
            ensureIceCandidatesIsMutable();
            iceCandidates_.add(builderForValue.build());
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void addIceCandidates(
                int index, IceCandidate.Builder builderForValue) {
            ensureIceCandidatesIsMutable();
            iceCandidates_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void addAllIceCandidates(
                Iterable<? extends IceCandidate> values) {
            ensureIceCandidatesIsMutable();
            // The list is made mutable first, then the library helper appends each element from
            // values in iteration order.
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, iceCandidates_);
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void clearIceCandidates() {
            // Replaces the list with the shared empty one instead of clearing in place, so a
            // frozen list that another message may share stays intact.
            iceCandidates_ = emptyProtobufList();
        }
        /**
         * <code>repeated .IceCandidate iceCandidates = 4;</code>
         */
        private void removeIceCandidates(int index) {
            ensureIceCandidatesIsMutable();
            // Later candidates shift down by one index after the removal.
            iceCandidates_.remove(index);
        }

        /**
         * Writes fields in number order and skips defaults: an empty iceUfrag, icePwd or
         * fingerprint produces no bytes, and each candidate becomes its own field 4 entry in list
         * order. Example: iceUfrag "abcd" alone gives tag 10, length 4, then the four bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!iceUfrag_.isEmpty()) {
                output.writeString(1, getIceUfrag());
            }
            if (!icePwd_.isEmpty()) {
                output.writeString(2, getIcePwd());
            }
            if (!dtlsFingerprint_.isEmpty()) {
                output.writeBytes(3, dtlsFingerprint_);
            }
            for (int i = 0; i < iceCandidates_.size(); i++) {
                output.writeMessage(4, iceCandidates_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // The library keeps -1 in memoizedSerializedSize until a size is computed; after that
            // the cached value is returned without rechecking fields, which holds because a
            // finished message is not changed again (builders copy before editing).
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!iceUfrag_.isEmpty()) {
                // Counts tag, length varint and payload; for iceUfrag "abcd" that is 1 + 1 + 4 = 6
                // bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getIceUfrag());
            }
            if (!icePwd_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getIcePwd());
            }
            if (!dtlsFingerprint_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, dtlsFingerprint_);
            }
            for (int i = 0; i < iceCandidates_.size(); i++) {
                // Each candidate costs its tag, a length varint and its own serialized size; a
                // candidate with code SRFLX and no addresses is 2 bytes inside, so 1 + 1 + 2 = 4
                // bytes here.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, iceCandidates_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE to the library as the type template; the
         * library makes a new instance, fills it through MERGE_FROM_STREAM in dynamicMethod, and
         * throws InvalidProtocolBufferException when the bytes cannot be parsed.
         */
        public static Sdp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        /**
         * The registry is handed on to nested candidate parsing; with no extensions declared here,
         * it changes no result.
         */
        public static Sdp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Sdp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Sdp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message, so the stream should carry exactly one Sdp;
         * use parseDelimitedFrom for several in a row.
         */
        public static Sdp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Sdp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; it returns null when the stream is already at its end.
         */
        public static Sdp parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Sdp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Sdp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Sdp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance, so every field of the new builder holds its default
         * until set.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Sdp prototype) {
            // Merges the prototype over the defaults: its non-default scalar fields are copied and
            // its candidates appended to the empty list, giving a builder equal to the prototype.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code Sdp}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Sdp, Builder> implements
                // @@protoc_insertion_point(builder_implements:Sdp)
                SdpOrBuilder {
            // Construct using Sdp.newBuilder()
            private Builder() {
                // Wraps a copy of DEFAULT_INSTANCE in the library's instance field; getters read
                // it directly, and every setter below calls copyOnWrite first, then the matching
                // private mutator, and returns this for chaining.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string iceUfrag = 1;</code>
             */
            public String getIceUfrag() {
                return instance.getIceUfrag();
            }
            /**
             * <code>string iceUfrag = 1;</code>
             */
            public com.google.protobuf.ByteString
            getIceUfragBytes() {
                return instance.getIceUfragBytes();
            }
            /**
             * <code>string iceUfrag = 1;</code>
             */
            public Builder setIceUfrag(
                    String value) {
                // copyOnWrite gives the builder its own instance before the change, so a message
                // returned by an earlier build() keeps its values.
                copyOnWrite();
                instance.setIceUfrag(value);
                return this;
            }
            /**
             * <code>string iceUfrag = 1;</code>
             */
            public Builder clearIceUfrag() {
                copyOnWrite();
                instance.clearIceUfrag();
                return this;
            }
            /**
             * <code>string iceUfrag = 1;</code>
             */
            public Builder setIceUfragBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 makes the instance's setter throw after copyOnWrite has run,
                // leaving the field itself unchanged.
                instance.setIceUfragBytes(value);
                return this;
            }

            /**
             * <code>string icePwd = 2;</code>
             */
            public String getIcePwd() {
                return instance.getIcePwd();
            }
            /**
             * <code>string icePwd = 2;</code>
             */
            public com.google.protobuf.ByteString
            getIcePwdBytes() {
                return instance.getIcePwdBytes();
            }
            /**
             * <code>string icePwd = 2;</code>
             */
            public Builder setIcePwd(
                    String value) {
                copyOnWrite();
                instance.setIcePwd(value);
                return this;
            }
            /**
             * <code>string icePwd = 2;</code>
             */
            public Builder clearIcePwd() {
                copyOnWrite();
                instance.clearIcePwd();
                return this;
            }
            /**
             * <code>string icePwd = 2;</code>
             */
            public Builder setIcePwdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setIcePwdBytes(value);
                return this;
            }

            /**
             * <code>bytes dtlsFingerprint = 3;</code>
             */
            public com.google.protobuf.ByteString getDtlsFingerprint() {
                return instance.getDtlsFingerprint();
            }
            /**
             * <code>bytes dtlsFingerprint = 3;</code>
             */
            public Builder setDtlsFingerprint(com.google.protobuf.ByteString value) {
                copyOnWrite();
                // A null value throws NullPointerException from the instance's setter, leaving the
                // builder's other fields as they were.
                instance.setDtlsFingerprint(value);
                return this;
            }
            /**
             * <code>bytes dtlsFingerprint = 3;</code>
             */
            public Builder clearDtlsFingerprint() {
                copyOnWrite();
                instance.clearDtlsFingerprint();
                return this;
            }

            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public java.util.List<IceCandidate> getIceCandidatesList() {
                // Wraps the instance's list in an unmodifiable view, so callers cannot add or
                // remove candidates without going through copyOnWrite and the builder's own
                // methods.
                return java.util.Collections.unmodifiableList(
                        instance.getIceCandidatesList());
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public int getIceCandidatesCount() {
                return instance.getIceCandidatesCount();
            }            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public IceCandidate getIceCandidates(int index) {
                return instance.getIceCandidates(index);
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder setIceCandidates(
                    int index, IceCandidate value) {
                copyOnWrite();
                // The index must already exist in the list; the instance's setter throws
                // IndexOutOfBoundsException otherwise.
                instance.setIceCandidates(index, value);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder setIceCandidates(
                    int index, IceCandidate.Builder builderForValue) {
                copyOnWrite();
                instance.setIceCandidates(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder addIceCandidates(IceCandidate value) {
                copyOnWrite();
                instance.addIceCandidates(value);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder addIceCandidates(
                    int index, IceCandidate value) {
                copyOnWrite();
                instance.addIceCandidates(index, value);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder addIceCandidates(
                    IceCandidate.Builder builderForValue) {
                copyOnWrite();
                instance.addIceCandidates(builderForValue);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder addIceCandidates(
                    int index, IceCandidate.Builder builderForValue) {
                copyOnWrite();
                instance.addIceCandidates(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder addAllIceCandidates(
                    Iterable<? extends IceCandidate> values) {
                copyOnWrite();
                // Appends after any candidates already present rather than replacing them; call
                // clearIceCandidates first to replace the whole list.
                instance.addAllIceCandidates(values);
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder clearIceCandidates() {
                copyOnWrite();
                instance.clearIceCandidates();
                return this;
            }
            /**
             * <code>repeated .IceCandidate iceCandidates = 4;</code>
             */
            public Builder removeIceCandidates(int index) {
                copyOnWrite();
                // Removes one candidate; indices after it shift down by one.
                instance.removeIceCandidates(index);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Sdp)
        }
        /**
         * Single entry point the library calls for lifecycle operations, selected by method; arg0
         * and arg1 carry the visitor and other message, or the input stream and registry,
         * depending on the case.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Sdp();
                }
                // Returns a non-null value for every instance without checking any field, so no
                // Sdp is ever treated as incomplete.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the candidate list so a finished message cannot be changed through
                    // it; the String and ByteString fields are immutable already and need no step.
                    iceCandidates_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Combines this message with other field by field through the given visitor,
                    // for example when merging or comparing. Each scalar is passed with a flag
                    // telling whether it differs from its default, so the visitor can tell a set
                    // value from an unset one.
                    Visitor visitor = (Visitor) arg0;
                    Sdp other = (Sdp) arg1;
                    iceUfrag_ = visitor.visitString(
                            !iceUfrag_.isEmpty(), iceUfrag_,
                            !other.iceUfrag_.isEmpty(), other.iceUfrag_);
                    icePwd_ = visitor.visitString(
                            !icePwd_.isEmpty(), icePwd_,
                            !other.icePwd_.isEmpty(), other.icePwd_);
                    dtlsFingerprint_ = visitor.visitByteString(
                            dtlsFingerprint_ != com.google.protobuf.ByteString.EMPTY,
                            dtlsFingerprint_,
                            other.dtlsFingerprint_ != com.google.protobuf.ByteString.EMPTY,
                            other.dtlsFingerprint_);
                    // The list has no presence flag; the visitor is given both lists and returns
                    // the one to keep, which for merging holds other's candidates after this
                    // message's own.
                    iceCandidates_= visitor.visitList(iceCandidates_, other.iceCandidates_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        // Only the library's merge visitor combines the bit field; other visitors
                        // leave it unchanged.
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of input, which ends the loop; any
                            // other tag encodes field number and wire type as (field << 3) | type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped so data with extra fields still
                                    // parses; skipField returns false on an end-group tag, which
                                    // also ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 = (1 << 3) | 2, field 1 as a length-delimited string.
                                case 10: {
                                    // Throws InvalidProtocolBufferException if the bytes are not
                                    // valid UTF-8, so a bad iceUfrag fails the whole parse.
                                    String s = input.readStringRequireUtf8();

                                    iceUfrag_ = s;
                                    break;
                                }
                                // 18 = (2 << 3) | 2, field 2; validated the same way as iceUfrag.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    icePwd_ = s;
                                    break;
                                }
                                // 26 = (3 << 3) | 2, field 3; raw bytes are taken without any
                                // encoding check.
                                case 26: {

                                    dtlsFingerprint_ = input.readBytes();
                                    break;
                                }
                                // 34 = (4 << 3) | 2, field 4; each occurrence adds one candidate,
                                // so a message holding three such entries yields a list of three
                                // in stream order.
                                case 34: {
                                    // The list may still be the shared empty default, so it is
                                    // copied before the first add, just as
                                    // ensureIceCandidatesIsMutable does.
                                    if (!iceCandidates_.isModifiable()) {
                                        iceCandidates_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(iceCandidates_);
                                    }
                                    iceCandidates_.add(
                                            input.readMessage(IceCandidate.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached; the
                        // library's parse entry points unwrap it back to
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same message text, so callers see one exception type either way.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also reached by fall-through once the parse loop above ends, so
                // MERGE_FROM_STREAM returns DEFAULT_INSTANCE; the parsed values live in this
                // instance's fields, not in the return value.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lock: the volatile PARSER lets later calls skip the lock, and
                    // the second check inside stops two threads racing past the first check from
                    // each creating a parser.
                    if (PARSER == null) {
                        synchronized (Sdp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any method value not handled above.
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:Sdp)
        private static final Sdp DEFAULT_INSTANCE;
        static {
            // Built once when the class loads and then frozen; clear methods, builders and parsers
            // all start from this one shared instance.
            DEFAULT_INSTANCE = new Sdp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * The same frozen instance on every call; getSdp on ConnectionMessage returns it when no
         * Sdp is set.
         */
        public static Sdp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Sdp> PARSER;

        public static com.google.protobuf.Parser<Sdp> parser() {
            // Goes through the library, which asks dynamicMethod for GET_PARSER, so every caller
            // shares the one lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by IceCandidate and its Builder; getCodeValue exposes the raw number
     * and getCode its enum form.
     */
    public interface IceCandidateOrBuilder extends
            // @@protoc_insertion_point(interface_extends:IceCandidate)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        int getCodeValue();
        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        IceCandidate.IceCode getCode();

        /**
         * <code>bytes globalAddress = 2;</code>
         */
        com.google.protobuf.ByteString getGlobalAddress();

        /**
         * <code>bytes localAddress = 3;</code>
         */
        com.google.protobuf.ByteString getLocalAddress();
    }
    /**
     * Protobuf type {@code IceCandidate}
     */
    public static final class IceCandidate extends
            com.google.protobuf.GeneratedMessageLite<
                    IceCandidate, IceCandidate.Builder> implements
            // @@protoc_insertion_point(message_implements:IceCandidate)
            IceCandidateOrBuilder {
        /**
         * Starts with code 0, which is HOST, and empty addresses, so a fresh candidate serializes
         * to zero bytes.
         */
        private IceCandidate() {
            code_ = 0;
            globalAddress_ = com.google.protobuf.ByteString.EMPTY;
            localAddress_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Protobuf enum {@code IceCandidate.IceCode}
         */
        public enum IceCode
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>HOST = 0;</code>
             */
            HOST(0),
            /**
             * <code>SRFLX = 1;</code>
             */
            SRFLX(1),
            /**
             * Returned by getCode for any stored number forNumber does not know, such as 7 read
             * from the wire; its own number is -1.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>HOST = 0;</code>
             */
            public static final int HOST_VALUE = 0;
            /**
             * <code>SRFLX = 1;</code>
             */
            public static final int SRFLX_VALUE = 1;


            @Override
            public final int getNumber() {
                // Returns the number the constant was declared with; for UNRECOGNIZED that is -1.
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static IceCode valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps 0 and 1 to constants and every other number to null; getCode turns that null
             * into UNRECOGNIZED.
             */
            public static IceCode forNumber(int value) {
                switch (value) {
                    case 0: return HOST;
                    case 1: return SRFLX;
                    default: return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<IceCode>
            internalGetValueMap() {
                return internalValueMap;
            }
            /**
             * Adapter that lets library code look up an IceCode by number; it goes through
             * forNumber and so also yields null for unknown numbers.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    IceCode> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<IceCode>() {
                        public IceCode findValueByNumber(int number) {
                            return IceCode.forNumber(number);
                        }
                    };


            private final int value;

            private IceCode(int value) {
                this.value = value;
            }

            // @@protoc_insertion_point(enum_scope:IceCandidate.IceCode)
        }

        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * Kept as a raw int, not an enum, so numbers without a constant survive: a parsed 7 stays
         * 7, getCodeValue returns 7, getCode returns UNRECOGNIZED, and writeTo writes 7 back.
         */
        private int code_;
        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        public int getCodeValue() {
            return code_;
        }
        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        public IceCode getCode() {
            IceCode result = IceCode.forNumber(code_);
            return result == null ? IceCode.UNRECOGNIZED : result;
        }
        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        private void setCodeValue(int value) {
            // Stores any int unchecked; a number without a constant shows up through getCode as
            // UNRECOGNIZED.
            code_ = value;
        }        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        private void setCode(IceCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the constant's number; passing UNRECOGNIZED stores -1, which writeTo then
            // encodes as a ten-byte varint, so computeEnumSize(1, -1) is 1 + 10 = 11.
            code_ = value.getNumber();
        }
        /**
         * <code>.IceCandidate.IceCode code = 1;</code>
         */
        private void clearCode() {

            // 0 is HOST, the default that writeTo omits.
            code_ = 0;
        }

        public static final int GLOBALADDRESS_FIELD_NUMBER = 2;
        private com.google.protobuf.ByteString globalAddress_;
        /**
         * <code>bytes globalAddress = 2;</code>
         */
        public com.google.protobuf.ByteString getGlobalAddress() {
            // Unset addresses are empty ByteStrings, never null.
            return globalAddress_;
        }
        /**
         * <code>bytes globalAddress = 2;</code>
         */
        private void setGlobalAddress(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // ByteString is immutable, so the caller's value is stored without a copy.
            globalAddress_ = value;
        }
        /**
         * <code>bytes globalAddress = 2;</code>
         */
        private void clearGlobalAddress() {

            globalAddress_ = getDefaultInstance().getGlobalAddress();
        }

        public static final int LOCALADDRESS_FIELD_NUMBER = 3;
        private com.google.protobuf.ByteString localAddress_;
        /**
         * <code>bytes localAddress = 3;</code>
         */
        public com.google.protobuf.ByteString getLocalAddress() {
            return localAddress_;
        }
        /**
         * <code>bytes localAddress = 3;</code>
         */
        private void setLocalAddress(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            localAddress_ = value;
        }
        /**
         * <code>bytes localAddress = 3;</code>
         */
        private void clearLocalAddress() {

            localAddress_ = getDefaultInstance().getLocalAddress();
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // HOST is 0, the default, so a HOST candidate with no addresses writes nothing at all
            // and parses back as HOST.
            if (code_ != IceCode.HOST.getNumber()) {
                output.writeEnum(1, code_);
            }
            if (!globalAddress_.isEmpty()) {
                output.writeBytes(2, globalAddress_);
            }
            if (!localAddress_.isEmpty()) {
                output.writeBytes(3, localAddress_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Same skip rules as writeTo; a SRFLX candidate with a 4-byte globalAddress counts 2 +
            // (1 + 1 + 4) = 8 bytes.
            if (code_ != IceCode.HOST.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, code_);
            }
            if (!globalAddress_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, globalAddress_);
            }
            if (!localAddress_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, localAddress_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each overload hands DEFAULT_INSTANCE to the library as the template; bad input raises
         * InvalidProtocolBufferException.
         */
        public static IceCandidate parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IceCandidate parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IceCandidate parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IceCandidate parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IceCandidate parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IceCandidate parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint length prefix before the candidate bytes; returns null when the stream
         * is already at its end.
         */
        public static IceCandidate parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IceCandidate parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IceCandidate parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IceCandidate parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder starting from the defaults: HOST and empty addresses.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(IceCandidate prototype) {
            // Copies the prototype's non-default fields over the defaults, giving a builder equal
            // to the prototype.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code IceCandidate}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        IceCandidate, Builder> implements
                // @@protoc_insertion_point(builder_implements:IceCandidate)
                IceCandidateOrBuilder {
            // Construct using IceCandidate.newBuilder()
            private Builder() {
                // Wraps a copy of DEFAULT_INSTANCE; each setter below runs copyOnWrite before
                // changing it, so earlier built candidates keep their values.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.IceCandidate.IceCode code = 1;</code>
             */
            public int getCodeValue() {
                return instance.getCodeValue();
            }
            /**
             * <code>.IceCandidate.IceCode code = 1;</code>
             */
            public Builder setCodeValue(int value) {
                // copyOnWrite before the change keeps any IceCandidate already built from this
                // builder unchanged.
                copyOnWrite();
                instance.setCodeValue(value);
                return this;
            }
            /**
             * <code>.IceCandidate.IceCode code = 1;</code>
             */
            public IceCode getCode() {
                return instance.getCode();
            }
            /**
             * <code>.IceCandidate.IceCode code = 1;</code>
             */
            public Builder setCode(IceCode value) {
                copyOnWrite();
                // A null value throws NullPointerException from the instance setter after
                // copyOnWrite has run; the stored code is not changed.
                instance.setCode(value);
                return this;
            }
            /**
             * <code>.IceCandidate.IceCode code = 1;</code>
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            /**
             * <code>bytes globalAddress = 2;</code>
             */
            public com.google.protobuf.ByteString getGlobalAddress() {
                return instance.getGlobalAddress();
            }
            /**
             * <code>bytes globalAddress = 2;</code>
             */
            public Builder setGlobalAddress(com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Null is refused by the instance setter; use clearGlobalAddress to return to the
                // empty default.
                instance.setGlobalAddress(value);
                return this;
            }
            /**
             * <code>bytes globalAddress = 2;</code>
             */
            public Builder clearGlobalAddress() {
                copyOnWrite();
                instance.clearGlobalAddress();
                return this;
            }

            /**
             * <code>bytes localAddress = 3;</code>
             */
            public com.google.protobuf.ByteString getLocalAddress() {
                return instance.getLocalAddress();
            }
            /**
             * <code>bytes localAddress = 3;</code>
             */
            public Builder setLocalAddress(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setLocalAddress(value);
                return this;
            }
            /**
             * <code>bytes localAddress = 3;</code>
             */
            public Builder clearLocalAddress() {
                copyOnWrite();
                instance.clearLocalAddress();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:IceCandidate)
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Lifecycle dispatch for IceCandidate, laid out like the one in Sdp but with only
            // scalar fields.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IceCandidate();
                }
                case IS_INITIALIZED: {
                    // Returns non-null for every candidate without looking at fields, so none is
                    // treated as incomplete.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: the int and the two immutable ByteStrings cannot change
                    // through a finished message.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IceCandidate other = (IceCandidate) arg1;
                    // Presence of code is judged by a nonzero value, matching writeTo, which also
                    // treats 0 (HOST) as unset.
                    code_ = visitor.visitInt(
                            code_ != 0, code_,
                            other.code_ != 0, other.code_);
                    // Presence here is judged by identity with the shared EMPTY constant, which is
                    // what the constructor and clear assign.
                    globalAddress_ = visitor.visitByteString(
                            globalAddress_ != com.google.protobuf.ByteString.EMPTY,
                            globalAddress_,
                            other.globalAddress_ != com.google.protobuf.ByteString.EMPTY,
                            other.globalAddress_);
                    localAddress_ = visitor.visitByteString(
                            localAddress_ != com.google.protobuf.ByteString.EMPTY,
                            localAddress_,
                            other.localAddress_ != com.google.protobuf.ByteString.EMPTY,
                            other.localAddress_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Returns 0 at the end of input, which stops the loop; other tags are
                            // (field << 3) | wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags for unknown fields are skipped; skipField returns false
                                    // on an end-group tag and parsing stops there.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 8 = (1 << 3) | 0, field 1 as a varint.
                                case 8: {
                                    // The raw number is stored without checking it against
                                    // IceCode, so unknown codes are kept rather than dropped.
                                    int rawValue = input.readEnum();

                                    code_ = rawValue;
                                    break;
                                }
                                // 18 = (2 << 3) | 2, globalAddress as length-delimited bytes.
                                case 18: {

                                    globalAddress_ = input.readBytes();
                                    break;
                                }
                                // 26 = (3 << 3) | 2, localAddress.
                                case 26: {

                                    localAddress_ = input.readBytes();
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly read candidate is attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also reached by fall-through after the parse loop; the parsed data stays in this
                // instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Volatile field with a second check under the lock, so only one parser is
                    // ever stored even if several threads arrive at once.
                    if (PARSER == null) {
                        synchronized (IceCandidate.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:IceCandidate)
        private static final IceCandidate DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new IceCandidate();
            // Frozen at class load; clear methods and new builders take their defaults from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static IceCandidate getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<IceCandidate> PARSER;

        public static com.google.protobuf.Parser<IceCandidate> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by ConnectionMessage and its Builder; hasSdp is the one presence
     * check, since the other fields are read as defaults when unset.
     */
    public interface ConnectionMessageOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ConnectionMessage)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        int getTypeValue();
        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        ConnectionMessage.Type getType();

        /**
         * <code>string senderId = 2;</code>
         */
        String getSenderId();
        /**
         * <code>string senderId = 2;</code>
         */
        com.google.protobuf.ByteString
        getSenderIdBytes();

        /**
         * <code>string connectionId = 3;</code>
         */
        String getConnectionId();
        /**
         * <code>string connectionId = 3;</code>
         */
        com.google.protobuf.ByteString
        getConnectionIdBytes();

        /**
         * <code>.Sdp sdp = 4;</code>
         */
        boolean hasSdp();
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        Sdp getSdp();

        /**
         * <code>bool accepted = 5;</code>
         */
        boolean getAccepted();
    }
    /**
     * Protobuf type {@code ConnectionMessage}
     */
    public static final class ConnectionMessage extends
            com.google.protobuf.GeneratedMessageLite<
                    ConnectionMessage, ConnectionMessage.Builder> implements
            // @@protoc_insertion_point(message_implements:ConnectionMessage)
            ConnectionMessageOrBuilder {
        /**
         * sdp_ is left null, which hasSdp reports as absent; type 0 is ANSWER and accepted starts
         * false.
         */
        private ConnectionMessage() {
            type_ = 0;
            senderId_ = "";
            connectionId_ = "";
        }
        /**
         * Protobuf enum {@code ConnectionMessage.Type}
         */
        public enum Type
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>ANSWER = 0;</code>
             */
            ANSWER(0),
            /**
             * <code>OFFER = 1;</code>
             */
            OFFER(1),
            /**
             * Reported by getType for any stored number other than 0 or 1; its own number is -1.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>ANSWER = 0;</code>
             */
            public static final int ANSWER_VALUE = 0;
            /**
             * <code>OFFER = 1;</code>
             */
            public static final int OFFER_VALUE = 1;


            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Returns null for any number but 0 and 1; getType maps that null to UNRECOGNIZED.
             */
            public static Type forNumber(int value) {
                switch (value) {
                    case 0: return ANSWER;
                    case 1: return OFFER;
                    default: return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }
            /**
             * Number-to-constant lookup for library code, backed by forNumber.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    Type> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };


            private final int value;

            private Type(int value) {
                this.value = value;
            }

            // @@protoc_insertion_point(enum_scope:ConnectionMessage.Type)
        }

        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw int so unknown numbers survive a round trip; 0 is ANSWER, so an ANSWER message
         * carries no type bytes on the wire.
         */
        private int type_;
        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        public int getTypeValue() {
            return type_;
        }
        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        public Type getType() {
            Type result = Type.forNumber(type_);
            // Example: a stored 1 gives OFFER, a stored 5 gives UNRECOGNIZED while getTypeValue
            // still returns 5.
            return result == null ? Type.UNRECOGNIZED : result;
        }
        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        private void setTypeValue(int value) {
            // Accepts any int unchecked; numbers other than 0 and 1 read back as UNRECOGNIZED.
            type_ = value;
        }        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        private void setType(Type value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Passing UNRECOGNIZED stores -1.
            type_ = value.getNumber();
        }
        /**
         * <code>.ConnectionMessage.Type type = 1;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int SENDERID_FIELD_NUMBER = 2;
        private String senderId_;
        /**
         * <code>string senderId = 2;</code>
         */
        public String getSenderId() {
            return senderId_;
        }
        /**
         * <code>string senderId = 2;</code>
         */
        public com.google.protobuf.ByteString
        getSenderIdBytes() {
            // Allocates a new UTF-8 ByteString on every call.
            return com.google.protobuf.ByteString.copyFromUtf8(senderId_);
        }
        /**
         * <code>string senderId = 2;</code>
         */
        private void setSenderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Null is refused so senderId_ stays non-null for the isEmpty checks in writeTo and
            // VISIT.
            senderId_ = value;
        }
        /**
         * <code>string senderId = 2;</code>
         */
        private void clearSenderId() {

            senderId_ = getDefaultInstance().getSenderId();
        }
        /**
         * <code>string senderId = 2;</code>
         */
        private void setSenderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException on invalid UTF-8 before senderId_ is assigned,
            // leaving it unchanged.
            checkByteStringIsUtf8(value);

            senderId_ = value.toStringUtf8();
        }

        public static final int CONNECTIONID_FIELD_NUMBER = 3;
        private String connectionId_;
        /**
         * <code>string connectionId = 3;</code>
         */
        public String getConnectionId() {
            return connectionId_;
        }
        /**
         * <code>string connectionId = 3;</code>
         */
        public com.google.protobuf.ByteString
        getConnectionIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(connectionId_);
        }
        /**
         * <code>string connectionId = 3;</code>
         */
        private void setConnectionId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            connectionId_ = value;
        }
        /**
         * <code>string connectionId = 3;</code>
         */
        private void clearConnectionId() {

            connectionId_ = getDefaultInstance().getConnectionId();
        }
        /**
         * <code>string connectionId = 3;</code>
         */
        private void setConnectionIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same check as setSenderIdBytes; a rejected value leaves connectionId_ as it was.
            checkByteStringIsUtf8(value);

            connectionId_ = value.toStringUtf8();
        }

        public static final int SDP_FIELD_NUMBER = 4;
        /**
         * Null means no Sdp was set; unlike the scalar fields, this is how an absent Sdp is told
         * apart from a set but empty one.
         */
        private Sdp sdp_;
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        public boolean hasSdp() {
            // The only way to tell an absent Sdp from an empty one, since getSdp returns the
            // default instance in both cases.
            return sdp_ != null;
        }
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        public Sdp getSdp() {
            // Never returns null, so readers can chain calls such as
            // getSdp().getIceCandidatesCount(), which gives 0 when no Sdp is set.
            return sdp_ == null ? Sdp.getDefaultInstance() : sdp_;
        }
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        private void setSdp(Sdp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Replaces any Sdp already stored rather than merging; mergeSdp combines the two.
            sdp_ = value;

        }        /**
         * <code>.Sdp sdp = 4;</code>
         */
        private void setSdp(
                Sdp.Builder builderForValue) {
            // Builds the builder's current state into a stored Sdp; later edits to that builder
            // are not reflected here.
            sdp_ = (Sdp) builderForValue.build();

        }
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        private void mergeSdp(Sdp value) {
            // Merges only when a real Sdp is already stored: value's non-empty strings and
            // fingerprint replace the stored ones and its candidates are appended. Example: stored
            // iceUfrag "a" with one candidate, value icePwd "p" with one candidate, gives iceUfrag
            // "a", icePwd "p" and two candidates.
            if (sdp_ != null &&
                    sdp_ != Sdp.getDefaultInstance()) {
                sdp_ = (Sdp) Sdp.newBuilder(sdp_).mergeFrom(value).buildPartial();
            } else {
                // With nothing stored, or only the default instance, value is stored as is, with
                // no copy.
                sdp_ = value;
            }

        }
        /**
         * <code>.Sdp sdp = 4;</code>
         */
        private void clearSdp() {  sdp_ = null;

        }

        public static final int ACCEPTED_FIELD_NUMBER = 5;
        private boolean accepted_;
        /**
         * <code>bool accepted = 5;</code>
         */
        public boolean getAccepted() {
            // false when unset; the wire cannot tell an explicit false from an absent field, since
            // writeTo omits both.
            return accepted_;
        }
        /**
         * <code>bool accepted = 5;</code>
         */
        private void setAccepted(boolean value) {

            accepted_ = value;
        }        /**
         * <code>bool accepted = 5;</code>
         */
        private void clearAccepted() {

            accepted_ = false;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // type is skipped for ANSWER and accepted for false, but sdp is written whenever it is
            // non-null, even if empty; an empty Sdp costs tag 34 plus a zero length, 2 bytes, so
            // its presence survives a round trip.
            if (type_ != Type.ANSWER.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (!senderId_.isEmpty()) {
                output.writeString(2, getSenderId());
            }
            if (!connectionId_.isEmpty()) {
                output.writeString(3, getConnectionId());
            }
            if (sdp_ != null) {
                output.writeMessage(4, getSdp());
            }
            // A true value costs 2 bytes: tag 40 and the value 1.
            if (accepted_ != false) {
                output.writeBool(5, accepted_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Cached after the first computation, which is valid because a finished message is not
            // changed again.
            if (size != -1) return size;

            size = 0;
            if (type_ != Type.ANSWER.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (!senderId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getSenderId());
            }
            if (!connectionId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getConnectionId());
            }
            if (sdp_ != null) {
                // Adds the Sdp's own size plus tag and length; an empty Sdp counts 1 + 1 + 0 = 2
                // bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, getSdp());
            }
            if (accepted_ != false) {
                // computeBoolSize gives 2 bytes for field 5: one tag byte and one value byte.
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(5, accepted_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each overload passes DEFAULT_INSTANCE to the library as the template; malformed input
         * raises InvalidProtocolBufferException.
         */
        public static ConnectionMessage parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectionMessage parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectionMessage parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectionMessage parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectionMessage parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectionMessage parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read for streams holding several messages; returns null when the stream
         * is already at its end.
         */
        public static ConnectionMessage parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ConnectionMessage parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ConnectionMessage parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectionMessage parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder starting from the defaults: ANSWER, empty ids, no Sdp, accepted false.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ConnectionMessage prototype) {
            // The prototype's Sdp, if present, is merged into the empty builder and so becomes the
            // builder's Sdp.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ConnectionMessage}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ConnectionMessage, Builder> implements
                // @@protoc_insertion_point(builder_implements:ConnectionMessage)
                ConnectionMessageOrBuilder {
            // Construct using ConnectionMessage.newBuilder()
            private Builder() {
                // Wraps a copy of DEFAULT_INSTANCE; every setter runs copyOnWrite first, so built
                // messages keep their values.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.ConnectionMessage.Type type = 1;</code>
             */
            public int getTypeValue() {
                return instance.getTypeValue();
            }
            /**
             * <code>.ConnectionMessage.Type type = 1;</code>
             */
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.setTypeValue(value);
                return this;
            }
            /**
             * <code>.ConnectionMessage.Type type = 1;</code>
             */
            public Type getType() {
                return instance.getType();
            }
            /**
             * <code>.ConnectionMessage.Type type = 1;</code>
             */
            public Builder setType(Type value) {
                copyOnWrite();
                // A null Type throws NullPointerException from the instance setter, leaving the
                // stored type unchanged.
                instance.setType(value);
                return this;
            }
            /**
             * <code>.ConnectionMessage.Type type = 1;</code>
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            /**
             * <code>string senderId = 2;</code>
             */
            public String getSenderId() {
                return instance.getSenderId();
            }
            /**
             * <code>string senderId = 2;</code>
             */
            public com.google.protobuf.ByteString
            getSenderIdBytes() {
                return instance.getSenderIdBytes();
            }
            /**
             * <code>string senderId = 2;</code>
             */
            public Builder setSenderId(
                    String value) {
                copyOnWrite();
                instance.setSenderId(value);
                return this;
            }
            /**
             * <code>string senderId = 2;</code>
             */
            public Builder clearSenderId() {
                copyOnWrite();
                instance.clearSenderId();
                return this;
            }
            /**
             * <code>string senderId = 2;</code>
             */
            public Builder setSenderIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSenderIdBytes(value);
                return this;
            }

            /**
             * <code>string connectionId = 3;</code>
             */
            public String getConnectionId() {
                return instance.getConnectionId();
            }
            /**
             * <code>string connectionId = 3;</code>
             */
            public com.google.protobuf.ByteString
            getConnectionIdBytes() {
                return instance.getConnectionIdBytes();
            }
            /**
             * <code>string connectionId = 3;</code>
             */
            public Builder setConnectionId(
                    String value) {
                copyOnWrite();
                instance.setConnectionId(value);
                return this;
            }
            /**
             * <code>string connectionId = 3;</code>
             */
            public Builder clearConnectionId() {
                copyOnWrite();
                instance.clearConnectionId();
                return this;
            }
            /**
             * <code>string connectionId = 3;</code>
             */
            public Builder setConnectionIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setConnectionIdBytes(value);
                return this;
            }

            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public boolean hasSdp() {
                return instance.hasSdp();
            }
            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public Sdp getSdp() {
                return instance.getSdp();
            }
            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public Builder setSdp(Sdp value) {
                copyOnWrite();
                // Null is refused by the instance setter; clearSdp is the way to mark the Sdp
                // absent again.
                instance.setSdp(value);
                return this;
            }
            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public Builder setSdp(
                    Sdp.Builder builderForValue) {
                copyOnWrite();
                // The Sdp builder is built at this call, so its later edits do not reach this
                // message.
                instance.setSdp(builderForValue);
                return this;
            }
            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public Builder mergeSdp(Sdp value) {
                copyOnWrite();
                // Combines with any Sdp already set, as described at the instance's mergeSdp,
                // instead of replacing it.
                instance.mergeSdp(value);
                return this;
            }
            /**
             * <code>.Sdp sdp = 4;</code>
             */
            public Builder clearSdp() {  copyOnWrite();
                instance.clearSdp();
                return this;
            }

            /**
             * <code>bool accepted = 5;</code>
             */
            public boolean getAccepted() {
                return instance.getAccepted();
            }
            /**
             * <code>bool accepted = 5;</code>
             */
            public Builder setAccepted(boolean value) {
                copyOnWrite();
                // Setting false is the same on the wire as never setting it.
                instance.setAccepted(value);
                return this;
            }
            /**
             * <code>bool accepted = 5;</code>
             */
            public Builder clearAccepted() {
                copyOnWrite();
                instance.clearAccepted();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:ConnectionMessage)
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Lifecycle dispatch for ConnectionMessage, shaped like the ones in Sdp and
            // IceCandidate, with a nested message field handled by visitMessage.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConnectionMessage();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing is frozen here; the stored Sdp is not made immutable by this case.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ConnectionMessage other = (ConnectionMessage) arg1;
                    // type counts as present when nonzero, matching writeTo, which treats 0
                    // (ANSWER) as unset.
                    type_ = visitor.visitInt(
                            type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    senderId_ = visitor.visitString(
                            !senderId_.isEmpty(), senderId_,
                            !other.senderId_.isEmpty(), other.senderId_);
                    connectionId_ = visitor.visitString(
                            !connectionId_.isEmpty(), connectionId_,
                            !other.connectionId_.isEmpty(), other.connectionId_);
                    // Nested messages carry presence through null, so the visitor gets both
                    // references and returns the one to keep or their merge.
                    sdp_ = (Sdp) visitor.visitMessage(sdp_, other.sdp_);
                    // For a bool the value is its own presence flag: true counts as set and false
                    // as unset.
                    accepted_ = visitor.visitBoolean(
                            accepted_, accepted_,
                            other.accepted_, other.accepted_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // 0 marks the end of input and ends the loop; other tags are (field <<
                            // 3) | wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped; an end-group tag makes skipField
                                    // return false and stops parsing.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 8 = (1 << 3) | 0, type as a varint; stored raw, so unknown
                                // numbers are kept.
                                case 8: {
                                    int rawValue = input.readEnum();

                                    type_ = rawValue;
                                    break;
                                }
                                // 18 = (2 << 3) | 2, senderId; invalid UTF-8 fails the whole
                                // parse.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    senderId_ = s;
                                    break;
                                }
                                // 26 = (3 << 3) | 2, connectionId, read with the same UTF-8 check.
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    connectionId_ = s;
                                    break;
                                }
                                // 34 = (4 << 3) | 2. If field 4 appears twice, the Sdp read first
                                // is turned into a builder and the second merged over it: first
                                // iceUfrag "a" with one candidate, then icePwd "p" with one
                                // candidate, gives iceUfrag "a", icePwd "p" and two candidates.
                                case 34: {
                                    Sdp.Builder subBuilder = null;
                                    if (sdp_ != null) {
                                        subBuilder = sdp_.toBuilder();
                                    }
                                    sdp_ = (Sdp) input.readMessage(Sdp.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(sdp_);
                                        sdp_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // 40 = (5 << 3) | 0, accepted as a varint bool.
                                case 40: {

                                    accepted_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly read message is attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also reached by fall-through once the parse loop ends; the parsed values are in
                // this instance's fields.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy creation guarded by the volatile field and a second check under the
                    // class lock, so one parser is shared by all threads.
                    if (PARSER == null) {
                        synchronized (ConnectionMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:ConnectionMessage)
        private static final ConnectionMessage DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ConnectionMessage();
            // Frozen at class load; clear methods and new builders take their defaults from this
            // instance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConnectionMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ConnectionMessage> PARSER;

        public static com.google.protobuf.Parser<ConnectionMessage> parser() {
            // Routes through GET_PARSER in dynamicMethod, so the same parser is returned on every
            // call.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}

package com.norlebex.messenger.chats.group.logic.secure;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class GroupKeyExchange {

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor strongKeyParamsDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable strongKeyParamsFieldAccessorTable;
    private static final Descriptors.Descriptor normalKeyParamsDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable normalKeyParamsFieldAccessorTable;

    private GroupKeyExchange() {
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public static final class NormalKeyParams extends GeneratedMessageV3 implements NormalKeyParamsOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int ENCYPTEDGROUPKEY_FIELD_NUMBER = 1;
        private ByteString encyptedGroupKey_;
        public static final int SIGNATURE_FIELD_NUMBER = 2;
        private ByteString signature_;
        private byte memoizedIsInitialized = -1;
        private static final GroupKeyExchange.NormalKeyParams DEFAULT_INSTANCE = new GroupKeyExchange.NormalKeyParams();
        private static final Parser<GroupKeyExchange.NormalKeyParams> PARSER;

        public static GroupKeyExchange.NormalKeyParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static GroupKeyExchange.NormalKeyParams.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<GroupKeyExchange.NormalKeyParams> parser() {
            return PARSER;
        }

        private NormalKeyParams(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NormalKeyParams() {
            this.encyptedGroupKey_ = ByteString.EMPTY;
            this.signature_ = ByteString.EMPTY;
        }

        public Parser<GroupKeyExchange.NormalKeyParams> getParserForType() {
            return PARSER;
        }

        public GroupKeyExchange.NormalKeyParams getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private NormalKeyParams(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.encyptedGroupKey_ = input.readBytes();
                            break;
                        case 18:
                            this.signature_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GroupKeyExchange.normalKeyParamsDescriptor;
        }

        protected GroupKeyExchange.NormalKeyParams.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new GroupKeyExchange.NormalKeyParams.Builder(parent);
        }

        public ByteString getEncyptedGroupKey() {
            return this.encyptedGroupKey_;
        }

        public ByteString getSignature() {
            return this.signature_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.encyptedGroupKey_.isEmpty()) {
                output.writeBytes(1, this.encyptedGroupKey_);
            }

            if (!this.signature_.isEmpty()) {
                output.writeBytes(2, this.signature_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.encyptedGroupKey_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(1, this.encyptedGroupKey_);
                }

                if (!this.signature_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(2, this.signature_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GroupKeyExchange.normalKeyParamsFieldAccessorTable.ensureFieldAccessorsInitialized(GroupKeyExchange.NormalKeyParams.class, GroupKeyExchange.NormalKeyParams.Builder.class);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.NormalKeyParams)PARSER.parseFrom(data);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.NormalKeyParams)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.NormalKeyParams)PARSER.parseFrom(data);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.NormalKeyParams)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(InputStream input) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupKeyExchange.NormalKeyParams parseDelimitedFrom(InputStream input) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.NormalKeyParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(CodedInputStream input) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.NormalKeyParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.NormalKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public GroupKeyExchange.NormalKeyParams.Builder newBuilderForType() {
            return newBuilder();
        }

        public static GroupKeyExchange.NormalKeyParams.Builder newBuilder(GroupKeyExchange.NormalKeyParams prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeParams(prototype);
        }

        public GroupKeyExchange.NormalKeyParams.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new GroupKeyExchange.NormalKeyParams.Builder() : (new GroupKeyExchange.NormalKeyParams.Builder()).mergeParams(this);
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getEncyptedGroupKey().hashCode();
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getSignature().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof GroupKeyExchange.NormalKeyParams)) {
                return super.equals(obj);
            } else {
                GroupKeyExchange.NormalKeyParams other = (GroupKeyExchange.NormalKeyParams)obj;
                boolean result = true;
                result = result && this.getEncyptedGroupKey().equals(other.getEncyptedGroupKey());
                result = result && this.getSignature().equals(other.getSignature());
                return result;
            }
        }

        static {
            PARSER = new AbstractParser<GroupKeyExchange.NormalKeyParams>() {
                public GroupKeyExchange.NormalKeyParams parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new GroupKeyExchange.NormalKeyParams(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<GroupKeyExchange.NormalKeyParams.Builder> implements GroupKeyExchange.NormalKeyParamsOrBuilder {
            private ByteString encyptedGroupKey;
            private ByteString signature;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return GroupKeyExchange.normalKeyParamsFieldAccessorTable.ensureFieldAccessorsInitialized(GroupKeyExchange.NormalKeyParams.class, GroupKeyExchange.NormalKeyParams.Builder.class);
            }

            private Builder() {
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public GroupKeyExchange.NormalKeyParams.Builder clear() {
                super.clear();
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return GroupKeyExchange.normalKeyParamsDescriptor;
            }

            public GroupKeyExchange.NormalKeyParams getDefaultInstanceForType() {
                return GroupKeyExchange.NormalKeyParams.getDefaultInstance();
            }

            public GroupKeyExchange.NormalKeyParams build() {
                GroupKeyExchange.NormalKeyParams result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public GroupKeyExchange.NormalKeyParams buildPartial() {
                GroupKeyExchange.NormalKeyParams result = new GroupKeyExchange.NormalKeyParams(this);
                result.encyptedGroupKey_ = this.encyptedGroupKey;
                result.signature_ = this.signature;
                this.onBuilt();
                return result;
            }

            public GroupKeyExchange.NormalKeyParams.Builder clone() {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.clone();
            }

            public GroupKeyExchange.NormalKeyParams.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.setField(field, value);
            }

            public GroupKeyExchange.NormalKeyParams.Builder clearField(Descriptors.FieldDescriptor field) {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.clearField(field);
            }

            public GroupKeyExchange.NormalKeyParams.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.clearOneof(oneof);
            }

            public GroupKeyExchange.NormalKeyParams.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.setRepeatedField(field, index, value);
            }

            public GroupKeyExchange.NormalKeyParams.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupKeyExchange.NormalKeyParams.Builder)super.addRepeatedField(field, value);
            }

            public GroupKeyExchange.NormalKeyParams.Builder mergeParams(GroupKeyExchange.NormalKeyParams other) {
                if (other == GroupKeyExchange.NormalKeyParams.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getEncyptedGroupKey() != ByteString.EMPTY) {
                        this.setEncyptedGroupKey(other.getEncyptedGroupKey());
                    }

                    if (other.getSignature() != ByteString.EMPTY) {
                        this.setSignature(other.getSignature());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final GroupKeyExchange.NormalKeyParams.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final GroupKeyExchange.NormalKeyParams.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public GroupKeyExchange.NormalKeyParams.Builder mergeFrom(Message other) {
                if (other instanceof GroupKeyExchange.NormalKeyParams) {
                    return this.mergeParams((GroupKeyExchange.NormalKeyParams)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public GroupKeyExchange.NormalKeyParams.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GroupKeyExchange.NormalKeyParams parsedMessage = null;

                try {
                    parsedMessage = (GroupKeyExchange.NormalKeyParams) GroupKeyExchange.NormalKeyParams.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GroupKeyExchange.NormalKeyParams)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeParams(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public ByteString getEncyptedGroupKey() {
                return this.encyptedGroupKey;
            }

            public ByteString getSignature() {
                return this.signature;
            }

            public GroupKeyExchange.NormalKeyParams.Builder clearEncyptedGroupKey() {
                return this.setEncyptedGroupKey(ByteString.EMPTY);
            }

            public GroupKeyExchange.NormalKeyParams.Builder clearSignature() {
                return this.setSignature(ByteString.EMPTY);
            }

            public GroupKeyExchange.NormalKeyParams.Builder setEncyptedGroupKey(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.encyptedGroupKey = value;
                    this.onChanged();
                    return this;
                }
            }

            public GroupKeyExchange.NormalKeyParams.Builder setSignature(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.signature = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }

    public interface NormalKeyParamsOrBuilder extends MessageOrBuilder {
    }

    public static final class StrongKeyParams extends GeneratedMessageV3 implements StrongKeyParamsOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int SIGNEDPREKEYID_FIELD_NUMBER = 1;
        private int signedPrekeyId_;
        public static final int PREKEYID_FIELD_NUMBER = 2;
        private int prekeyId_;
        public static final int ALICEUID_FIELD_NUMBER = 3;
        private volatile Object aliceUid_;
        public static final int BASEPUBLICKEY_FIELD_NUMBER = 4;
        private ByteString basePublicKey_;
        public static final int ALICEPUBLICKEY_FIELD_NUMBER = 5;
        private ByteString alicePublickey_;
        public static final int ENCYPTEDGROUPKEY_FIELD_NUMBER = 6;
        private ByteString encyptedGroupKey_;
        public static final int SIGNATURE_FIELD_NUMBER = 7;
        private ByteString signature_;
        private byte memoizedIsInitialized = -1;
        private static final GroupKeyExchange.StrongKeyParams DEFAULT_INSTANCE = new GroupKeyExchange.StrongKeyParams();
        private static final Parser<GroupKeyExchange.StrongKeyParams> PARSER;

        public static GroupKeyExchange.StrongKeyParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GroupKeyExchange.strongKeyParamsDescriptor;
        }

        public static GroupKeyExchange.StrongKeyParams.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<GroupKeyExchange.StrongKeyParams> parser() {
            return PARSER;
        }

        private StrongKeyParams(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private StrongKeyParams() {
            this.signedPrekeyId_ = 0;
            this.prekeyId_ = 0;
            this.aliceUid_ = "";
            this.basePublicKey_ = ByteString.EMPTY;
            this.alicePublickey_ = ByteString.EMPTY;
            this.encyptedGroupKey_ = ByteString.EMPTY;
            this.signature_ = ByteString.EMPTY;
        }

        public Parser<GroupKeyExchange.StrongKeyParams> getParserForType() {
            return PARSER;
        }

        public GroupKeyExchange.StrongKeyParams getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private StrongKeyParams(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.signedPrekeyId_ = input.readInt32();
                            break;
                        case 16:
                            this.prekeyId_ = input.readInt32();
                            break;
                        case 26:
                            String s = input.readStringRequireUtf8();
                            this.aliceUid_ = s;
                            break;
                        case 34:
                            this.basePublicKey_ = input.readBytes();
                            break;
                        case 42:
                            this.alicePublickey_ = input.readBytes();
                            break;
                        case 50:
                            this.encyptedGroupKey_ = input.readBytes();
                            break;
                        case 58:
                            this.signature_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        protected GroupKeyExchange.StrongKeyParams.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new GroupKeyExchange.StrongKeyParams.Builder(parent);
        }

        public int getSignedPrekeyId() {
            return this.signedPrekeyId_;
        }

        public int getPrekeyId() {
            return this.prekeyId_;
        }

        public String getAliceUid() {
            Object ref = this.aliceUid_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.aliceUid_ = s;
                return s;
            }
        }

        public ByteString getAliceUidBytes() {
            Object ref = this.aliceUid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.aliceUid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public ByteString getBasePublicKey() {
            return this.basePublicKey_;
        }

        public ByteString getAlicePublickey() {
            return this.alicePublickey_;
        }

        public ByteString getEncyptedGroupKey() {
            return this.encyptedGroupKey_;
        }

        public ByteString getSignature() {
            return this.signature_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.signedPrekeyId_ != 0) {
                output.writeInt32(1, this.signedPrekeyId_);
            }

            if (this.prekeyId_ != 0) {
                output.writeInt32(2, this.prekeyId_);
            }

            if (!this.getAliceUidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.aliceUid_);
            }

            if (!this.basePublicKey_.isEmpty()) {
                output.writeBytes(4, this.basePublicKey_);
            }

            if (!this.alicePublickey_.isEmpty()) {
                output.writeBytes(5, this.alicePublickey_);
            }

            if (!this.encyptedGroupKey_.isEmpty()) {
                output.writeBytes(6, this.encyptedGroupKey_);
            }

            if (!this.signature_.isEmpty()) {
                output.writeBytes(7, this.signature_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.signedPrekeyId_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.signedPrekeyId_);
                }

                if (this.prekeyId_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.prekeyId_);
                }

                if (!this.getAliceUidBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.aliceUid_);
                }

                if (!this.basePublicKey_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(4, this.basePublicKey_);
                }

                if (!this.alicePublickey_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(5, this.alicePublickey_);
                }

                if (!this.encyptedGroupKey_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(6, this.encyptedGroupKey_);
                }

                if (!this.signature_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(7, this.signature_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GroupKeyExchange.strongKeyParamsFieldAccessorTable.ensureFieldAccessorsInitialized(GroupKeyExchange.StrongKeyParams.class, GroupKeyExchange.StrongKeyParams.Builder.class);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.StrongKeyParams)PARSER.parseFrom(data);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.StrongKeyParams)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.StrongKeyParams)PARSER.parseFrom(data);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupKeyExchange.StrongKeyParams)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(InputStream input) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupKeyExchange.StrongKeyParams parseDelimitedFrom(InputStream input) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.StrongKeyParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(CodedInputStream input) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupKeyExchange.StrongKeyParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupKeyExchange.StrongKeyParams)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public GroupKeyExchange.StrongKeyParams.Builder newBuilderForType() {
            return newBuilder();
        }

        public static GroupKeyExchange.StrongKeyParams.Builder newBuilder(GroupKeyExchange.StrongKeyParams prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeParams(prototype);
        }

        public GroupKeyExchange.StrongKeyParams.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new GroupKeyExchange.StrongKeyParams.Builder() : (new GroupKeyExchange.StrongKeyParams.Builder()).mergeParams(this);
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getSignedPrekeyId();
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getPrekeyId();
                hash = hash * 37 + 3;
                hash = hash * 53 + this.getAliceUid().hashCode();
                hash = hash * 37 + 4;
                hash = hash * 53 + this.getBasePublicKey().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + this.getAlicePublickey().hashCode();
                hash = hash * 37 + 6;
                hash = hash * 53 + this.getEncyptedGroupKey().hashCode();
                hash = hash * 37 + 7;
                hash = hash * 53 + this.getSignature().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof GroupKeyExchange.StrongKeyParams)) {
                return super.equals(obj);
            } else {
                GroupKeyExchange.StrongKeyParams other = (GroupKeyExchange.StrongKeyParams)obj;
                boolean result = true;
                result = result && this.getSignedPrekeyId() == other.getSignedPrekeyId();
                result = result && this.getPrekeyId() == other.getPrekeyId();
                result = result && this.getAliceUid().equals(other.getAliceUid());
                result = result && this.getBasePublicKey().equals(other.getBasePublicKey());
                result = result && this.getAlicePublickey().equals(other.getAlicePublickey());
                result = result && this.getEncyptedGroupKey().equals(other.getEncyptedGroupKey());
                result = result && this.getSignature().equals(other.getSignature());
                return result;
            }
        }

        static {
            PARSER = new AbstractParser<GroupKeyExchange.StrongKeyParams>() {
                public GroupKeyExchange.StrongKeyParams parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new GroupKeyExchange.StrongKeyParams(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<GroupKeyExchange.StrongKeyParams.Builder> implements GroupKeyExchange.StrongKeyParamsOrBuilder {
            private int signedPrekeyId;
            private int prekeyId;
            private Object aliceUid = "";
            private ByteString basePublicKey;
            private ByteString alicePublickey;
            private ByteString encyptedGroupKey;
            private ByteString signature;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return GroupKeyExchange.strongKeyParamsFieldAccessorTable.ensureFieldAccessorsInitialized(GroupKeyExchange.StrongKeyParams.class, GroupKeyExchange.StrongKeyParams.Builder.class);
            }

            private Builder() {
                this.basePublicKey = ByteString.EMPTY;
                this.alicePublickey = ByteString.EMPTY;
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.basePublicKey = ByteString.EMPTY;
                this.alicePublickey = ByteString.EMPTY;
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public GroupKeyExchange.StrongKeyParams.Builder clear() {
                super.clear();
                this.signedPrekeyId = 0;
                this.prekeyId = 0;
                this.aliceUid = "";
                this.basePublicKey = ByteString.EMPTY;
                this.alicePublickey = ByteString.EMPTY;
                this.encyptedGroupKey = ByteString.EMPTY;
                this.signature = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return GroupKeyExchange.strongKeyParamsDescriptor;
            }

            public GroupKeyExchange.StrongKeyParams getDefaultInstanceForType() {
                return GroupKeyExchange.StrongKeyParams.getDefaultInstance();
            }

            public GroupKeyExchange.StrongKeyParams build() {
                GroupKeyExchange.StrongKeyParams result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public GroupKeyExchange.StrongKeyParams buildPartial() {
                GroupKeyExchange.StrongKeyParams result = new GroupKeyExchange.StrongKeyParams(this);
                result.signedPrekeyId_ = this.signedPrekeyId;
                result.prekeyId_ = this.prekeyId;
                result.aliceUid_ = this.aliceUid;
                result.basePublicKey_ = this.basePublicKey;
                result.alicePublickey_ = this.alicePublickey;
                result.encyptedGroupKey_ = this.encyptedGroupKey;
                result.signature_ = this.signature;
                this.onBuilt();
                return result;
            }

            public GroupKeyExchange.StrongKeyParams.Builder clone() {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.clone();
            }

            public GroupKeyExchange.StrongKeyParams.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.setField(field, value);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearField(Descriptors.FieldDescriptor field) {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.clearField(field);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.clearOneof(oneof);
            }

            public GroupKeyExchange.StrongKeyParams.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.setRepeatedField(field, index, value);
            }

            public GroupKeyExchange.StrongKeyParams.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupKeyExchange.StrongKeyParams.Builder)super.addRepeatedField(field, value);
            }

            public GroupKeyExchange.StrongKeyParams.Builder mergeParams(GroupKeyExchange.StrongKeyParams other) {
                if (other == GroupKeyExchange.StrongKeyParams.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getSignedPrekeyId() != 0) {
                        this.setSignedPrekeyId(other.getSignedPrekeyId());
                    }

                    if (other.getPrekeyId() != 0) {
                        this.setPrekeyId(other.getPrekeyId());
                    }

                    if (!other.getAliceUid().isEmpty()) {
                        this.aliceUid = other.aliceUid_;
                        this.onChanged();
                    }

                    if (other.getBasePublicKey() != ByteString.EMPTY) {
                        this.setBasePublicKey(other.getBasePublicKey());
                    }

                    if (other.getAlicePublickey() != ByteString.EMPTY) {
                        this.setAlicePublickey(other.getAlicePublickey());
                    }

                    if (other.getEncyptedGroupKey() != ByteString.EMPTY) {
                        this.setEncyptedGroupKey(other.getEncyptedGroupKey());
                    }

                    if (other.getSignature() != ByteString.EMPTY) {
                        this.setSignature(other.getSignature());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final GroupKeyExchange.StrongKeyParams.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final GroupKeyExchange.StrongKeyParams.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public GroupKeyExchange.StrongKeyParams.Builder mergeFrom(Message other) {
                if (other instanceof GroupKeyExchange.StrongKeyParams) {
                    return this.mergeParams((GroupKeyExchange.StrongKeyParams)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public GroupKeyExchange.StrongKeyParams.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GroupKeyExchange.StrongKeyParams parsedMessage = null;

                try {
                    parsedMessage = (GroupKeyExchange.StrongKeyParams) GroupKeyExchange.StrongKeyParams.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GroupKeyExchange.StrongKeyParams)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeParams(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public int getSignedPrekeyId() {
                return this.signedPrekeyId;
            }

            public int getPrekeyId() {
                return this.prekeyId;
            }

            public String getAliceUid() {
                return this.aliceUid instanceof String ? (String) this.aliceUid : ((ByteString) this.aliceUid).toStringUtf8();
            }

            public ByteString getBasePublicKey() {
                return this.basePublicKey;
            }

            public ByteString getAlicePublickey() {
                return this.alicePublickey;
            }

            public ByteString getEncyptedGroupKey() {
                return this.encyptedGroupKey;
            }

            public ByteString getSignature() {
                return this.signature;
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearSignedPrekeyId() {
                return this.setSignedPrekeyId(0);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearPrekeyId() {
                return this.setPrekeyId(0);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearAliceUid() {
                return this.setAliceUid("");
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearBasePublicKey() {
                return this.setBasePublicKey(ByteString.EMPTY);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearAlicePublickey() {
                return this.setAlicePublickey(ByteString.EMPTY);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearEncyptedGroupKey() {
                return this.setEncyptedGroupKey(ByteString.EMPTY);
            }

            public GroupKeyExchange.StrongKeyParams.Builder clearSignature() {
                return this.setSignature(ByteString.EMPTY);
            }

            public GroupKeyExchange.StrongKeyParams.Builder setSignedPrekeyId(int value) {
                this.signedPrekeyId = value;
                this.onChanged();
                return this;
            }

            public GroupKeyExchange.StrongKeyParams.Builder setPrekeyId(int value) {
                this.prekeyId = value;
                this.onChanged();
                return this;
            }

            public GroupKeyExchange.StrongKeyParams.Builder setAliceUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.aliceUid = value;
                    this.onChanged();
                    return this;
                }
            }

            public GroupKeyExchange.StrongKeyParams.Builder setAliceUidBytes(ByteString value) {
                return this.setAliceUid(value.toStringUtf8());
            }

            public GroupKeyExchange.StrongKeyParams.Builder setBasePublicKey(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.basePublicKey = value;
                    this.onChanged();
                    return this;
                }
            }

            public GroupKeyExchange.StrongKeyParams.Builder setAlicePublickey(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.alicePublickey = value;
                    this.onChanged();
                    return this;
                }
            }

            public GroupKeyExchange.StrongKeyParams.Builder setEncyptedGroupKey(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.encyptedGroupKey = value;
                    this.onChanged();
                    return this;
                }
            }

            public GroupKeyExchange.StrongKeyParams.Builder setSignature(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.signature = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }

    public interface StrongKeyParamsOrBuilder extends MessageOrBuilder {
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                GroupKeyExchange.fileDescriptor = root;
                return null;
            }
        };
        String[] descriptorData = new String[]{"\n\u0018group_key_exchange.proto\u0012\u0006secure\"\u00a9\u0001\n\u000fStrongKeyParams\u0012\u0016\n\u000esignedPrekeyId\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bprekeyId\u0018\u0002 \u0001(\u0005\u0012\u0010\n\baliceUid\u0018\u0003 \u0001(\t\u0012\u0015\n\rbasePublicKey\u0018\u0004 \u0001(\f\u0012\u0016\n\u000ealicePublickey\u0018\u0005 \u0001(\f\u0012\u0018\n\u0010encyptedGroupKey\u0018\u0006 \u0001(\f\u0012\u0011\n\tsignature\u0018\u0007 \u0001(\f\">\n\u000fNormalKeyParams\u0012\u0018\n\u0010encyptedGroupKey\u0018\u0001 \u0001(\f\u0012\u0011\n\tsignature\u0018\u0002 \u0001(\fB>\n*com.bcm.messenger.chats.group.logic.secureB\u0010GroupKeyExchangeb\u0006proto3"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        strongKeyParamsDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(0);
        strongKeyParamsFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(strongKeyParamsDescriptor, new String[]{"SignedPrekeyId", "PrekeyId", "AliceUid", "BasePublicKey", "AlicePublickey", "EncyptedGroupKey", "Signature"});
        normalKeyParamsDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(1);
        normalKeyParamsFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(normalKeyParamsDescriptor, new String[]{"EncyptedGroupKey", "Signature"});
    }
}

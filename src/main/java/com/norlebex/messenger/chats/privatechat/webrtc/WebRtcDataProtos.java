package com.norlebex.messenger.chats.privatechat.webrtc;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class WebRtcDataProtos {
    private WebRtcDataProtos() {
    }

    static {
        String[] descriptorData = new String[]{"\n\u0010WebRtcData.proto\u0012\u0006signal\"\u0017\n\tConnected\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0004\"\u0014\n\u0006Hangup\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0004\"3\n\u0014VideoStreamingStatus\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0004\u0012\u000f\n\u0007enabled\u0018\u0002 \u0001(\b\"\u0088\u0001\n\u0004Data\u0012$\n\tconnected\u0018\u0001 \u0001(\u000b2\u0011.signal.Connected\u0012\u001e\n\u0006hangup\u0018\u0002 \u0001(\u000b2\u000e.signal.Hangup\u0012:\n\u0014videoStreamingStatus\u0018\u0003 \u0001(\u000b2\u001c.signal.VideoStreamingStatusB5\n!org.thoughtcrime.securesms.webrtcB\u0010WebRtcDataProtos"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                connectedDescriptor = getFileDescriptor().getMessageTypes().get(0);
                connectedFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(connectedDescriptor, new String[]{"Id"});
                hangupDescriptor = getFileDescriptor().getMessageTypes().get(1);
                hangupFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(hangupDescriptor, new String[]{"Id"});
                videoStreamingStatusDescriptor = getFileDescriptor().getMessageTypes().get(2);
                videoStreamingStatusFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(videoStreamingStatusDescriptor, new String[]{"Id", "Enabled"});
                dataDescriptor = getFileDescriptor().getMessageTypes().get(3);
                dataFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(dataDescriptor, new String[]{"Connected", "Hangup", "VideoStreamingStatus"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private static Descriptors.Descriptor connectedDescriptor;
    private static GeneratedMessage.FieldAccessorTable connectedFieldAccessorTable;
    private static Descriptors.Descriptor dataDescriptor;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    private static GeneratedMessage.FieldAccessorTable dataFieldAccessorTable;
    private static Descriptors.Descriptor hangupDescriptor;
    private static GeneratedMessage.FieldAccessorTable hangupFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    private static Descriptors.Descriptor videoStreamingStatusDescriptor;
    private static GeneratedMessage.FieldAccessorTable videoStreamingStatusFieldAccessorTable;

    public interface DataOrBuilder extends MessageOrBuilder {
    }

    public interface VideoStreamingStatusOrBuilder extends MessageOrBuilder {
    }

    public interface HangupOrBuilder extends MessageOrBuilder {
    }

    public interface ConnectedOrBuilder extends MessageOrBuilder {
    }

    public static final class Data extends GeneratedMessage implements DataOrBuilder {
        public static final int CONNECTED_FIELD_NUMBER = 1;
        public static final int HANGUP_FIELD_NUMBER = 2;
        public static final int VIDEOSTREAMINGSTATUS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        public static Parser<Data> PARSER = new AbstractParser<Data>() {
            @Override
            public Data parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Data(input, extensionRegistry);
            }
        };

        private static final Data defaultInstance = new Data(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private int bitField0_;

        private Connected connected_;

        private Hangup hangup_;

        private VideoStreamingStatus videoStreamingStatus_;

        private final UnknownFieldSet unknownFields;

        private Data(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Data(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Data getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WebRtcDataProtos.dataDescriptor;
        }

        private void initFields() {
            this.connected_ = Connected.getDefaultInstance();
            this.hangup_ = Hangup.getDefaultInstance();
            this.videoStreamingStatus_ = VideoStreamingStatus.getDefaultInstance();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Data parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Data parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public Connected getConnected() {
            return this.connected_;
        }

        public ConnectedOrBuilder getConnectedOrBuilder() {
            return this.connected_;
        }

        public Hangup getHangup() {
            return this.hangup_;
        }

        public HangupOrBuilder getHangupOrBuilder() {
            return this.hangup_;
        }

        @Override
        public Parser<Data> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.connected_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeMessageSize(2, this.hangup_);
            if ((this.bitField0_ & 0x4) == 4)
                size += CodedOutputStream.computeMessageSize(3, this.videoStreamingStatus_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public VideoStreamingStatus getVideoStreamingStatus() {
            return this.videoStreamingStatus_;
        }

        public VideoStreamingStatusOrBuilder getVideoStreamingStatusOrBuilder() {
            return this.videoStreamingStatus_;
        }

        public boolean hasConnected() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        public boolean hasHangup() {
            return ((this.bitField0_ & 0x2) == 2);
        }

        public boolean hasVideoStreamingStatus() {
            return ((this.bitField0_ & 0x4) == 4);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return WebRtcDataProtos.dataFieldAccessorTable.ensureFieldAccessorsInitialized(Data.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
                return (isInitialized == 1);
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeMessage(1, this.connected_);
            if ((this.bitField0_ & 0x2) == 2)
                output.writeMessage(2, this.hangup_);
            if ((this.bitField0_ & 0x4) == 4)
                output.writeMessage(3, this.videoStreamingStatus_);
            getUnknownFields().writeTo(output);
        }

        public static Builder newBuilder(Data prototype) {
            return newBuilder().mergeData(prototype);
        }

        public static Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Data parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public Data getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static Data parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Data parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static Data parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Data parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Data parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        private Data(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    Connected.Builder subBuilder;
                    Hangup.Builder subBuilder2;
                    VideoStreamingStatus.Builder subBuilder3;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                        case 10:
                            subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1)
                                subBuilder = this.connected_.toBuilder();
                            this.connected_ = input.readMessage(Connected.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeConnected(this.connected_);
                                this.connected_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x1;
                            break;
                        case 18:
                            subBuilder2 = null;
                            if ((this.bitField0_ & 0x2) == 2)
                                subBuilder2 = this.hangup_.toBuilder();
                            this.hangup_ = input.readMessage(Hangup.PARSER, extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeHangup(this.hangup_);
                                this.hangup_ = subBuilder2.buildPartial();
                            }
                            this.bitField0_ |= 0x2;
                            break;
                        case 26:
                            subBuilder3 = null;
                            if ((this.bitField0_ & 0x4) == 4)
                                subBuilder3 = this.videoStreamingStatus_.toBuilder();
                            this.videoStreamingStatus_ = input.readMessage(VideoStreamingStatus.PARSER, extensionRegistry);
                            if (subBuilder3 != null) {
                                subBuilder3.mergeVideoStreamingStatus(this.videoStreamingStatus_);
                                this.videoStreamingStatus_ = subBuilder3.buildPartial();
                            }
                            this.bitField0_ |= 0x4;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                throw invalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements WebRtcDataProtos.DataOrBuilder {

            private int bitField0_;
            private Connected connected_ = Connected.getDefaultInstance();
            private SingleFieldBuilder<Connected, Connected.Builder, ConnectedOrBuilder> connectedBuilder_;
            private Hangup hangup_ = Hangup.getDefaultInstance();
            private SingleFieldBuilder<Hangup, Hangup.Builder, HangupOrBuilder> hangupBuilder_;
            private VideoStreamingStatus videoStreamingStatus_ = VideoStreamingStatus.getDefaultInstance();
            private SingleFieldBuilder<VideoStreamingStatus, VideoStreamingStatus.Builder, VideoStreamingStatusOrBuilder> videoStreamingStatusBuilder_;
            private static Builder create() {
                return new Builder();
            }
            private SingleFieldBuilder<Connected, Connected.Builder, WebRtcDataProtos.ConnectedOrBuilder> getConnectedFieldBuilder() {
                if (this.connectedBuilder_ == null) {
                    this.connectedBuilder_ = new SingleFieldBuilder<>(this.connected_, getParentForChildren(), isClean());
                    this.connected_ = null;
                }
                return this.connectedBuilder_;
            }

            private SingleFieldBuilder<VideoStreamingStatus, VideoStreamingStatus.Builder, VideoStreamingStatusOrBuilder> getVideoStreamingStatusFieldBuilder() {
                if (this.videoStreamingStatusBuilder_ == null) {
                    this.videoStreamingStatusBuilder_ = new SingleFieldBuilder<>(this.videoStreamingStatus_, getParentForChildren(), isClean());
                    this.videoStreamingStatus_ = null;
                }
                return this.videoStreamingStatusBuilder_;
            }

            private SingleFieldBuilder<Hangup, Hangup.Builder, HangupOrBuilder> getHangupFieldBuilder() {
                if (this.hangupBuilder_ == null) {
                    this.hangupBuilder_ = new SingleFieldBuilder<>(this.hangup_, getParentForChildren(), isClean());
                    this.hangup_ = null;
                }
                return this.hangupBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getConnectedFieldBuilder();
                    getHangupFieldBuilder();
                    getVideoStreamingStatusFieldBuilder();
                }
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WebRtcDataProtos.dataDescriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return WebRtcDataProtos.dataFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.Data.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder mergeData(Data other) {
                if (other == Data.getDefaultInstance())
                    return this;
                if (other.hasConnected())
                    mergeConnected(other.getConnected());
                if (other.hasHangup())
                    mergeHangup(other.getHangup());
                if (other.hasVideoStreamingStatus())
                    mergeVideoStreamingStatus(other.getVideoStreamingStatus());
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public Data build() {
                Data result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                return result;
            }

            public Data buildPartial() {
                Data result = new Data(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                if (this.connectedBuilder_ == null) {
                    result.connected_ = this.connected_;
                } else {
                    result.connected_ = this.connectedBuilder_.build();
                }
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 0x2;
                if (this.hangupBuilder_ == null) {
                    result.hangup_ = this.hangup_;
                } else {
                    result.hangup_ = this.hangupBuilder_.build();
                }
                if ((from_bitField0_ & 0x4) == 4)
                    to_bitField0_ |= 0x4;
                if (this.videoStreamingStatusBuilder_ == null) {
                    result.videoStreamingStatus_ = this.videoStreamingStatus_;
                } else {
                    result.videoStreamingStatus_ = this.videoStreamingStatusBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Data getDefaultInstanceForType() {
                return Data.getDefaultInstance();
            }

            public Builder clear() {
                super.clear();
                if (this.connectedBuilder_ == null) {
                    this.connected_ = Connected.getDefaultInstance();
                } else {
                    this.connectedBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                if (this.hangupBuilder_ == null) {
                    this.hangup_ = Hangup.getDefaultInstance();
                } else {
                    this.hangupBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFD;
                if (this.videoStreamingStatusBuilder_ == null) {
                    this.videoStreamingStatus_ = VideoStreamingStatus.getDefaultInstance();
                } else {
                    this.videoStreamingStatusBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFB;
                return this;
            }

            public Builder clone() {
                return create().mergeData(buildPartial());
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Data)
                    return mergeData((Data) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Data parsedMessage = null;
                try {
                    parsedMessage = WebRtcDataProtos.Data.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebRtcDataProtos.Data) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeData(parsedMessage);
                }
                return this;
            }

            public boolean hasConnected() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public boolean hasHangup() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public boolean hasVideoStreamingStatus() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public Connected getConnected() {
                return this.connectedBuilder_ == null ? this.connected_ : this.connectedBuilder_.getMessage();
            }

            public Hangup getHangup() {
                return this.hangupBuilder_ == null ? this.hangup_ : this.hangupBuilder_.getMessage();
            }

            public VideoStreamingStatus getVideoStreamingStatus() {
                return this.videoStreamingStatusBuilder_ == null ? this.videoStreamingStatus_ : this.videoStreamingStatusBuilder_.getMessage();
            }

            public Builder mergeConnected(Connected value) {
                if (this.connectedBuilder_ == null) {
                    if ((this.bitField0_ & 0x1) == 1 && this.connected_ != Connected.getDefaultInstance()) {
                        this.connected_ = Connected.newBuilder(this.connected_).mergeConnected(value).buildPartial();
                    } else {
                        this.connected_ = value;
                    }
                    onChanged();
                } else {
                    this.connectedBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder clearConnected() {
                if (this.connectedBuilder_ == null) {
                    this.connected_ = Connected.getDefaultInstance();
                    onChanged();
                } else {
                    this.connectedBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public Connected.Builder getConnectedBuilder() {
                this.bitField0_ |= 0x1;
                onChanged();
                return getConnectedFieldBuilder().getBuilder();
            }

            public Builder setConnected(Connected value) {
                return setConnected(value.toBuilder());
            }

            public Builder setConnected(Connected.Builder builderForValue) {
                if (this.connectedBuilder_ == null) {
                    this.connected_ = builderForValue.build();
                    onChanged();
                } else {
                    this.connectedBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder clearHangup() {
                if (this.hangupBuilder_ == null) {
                    this.hangup_ = Hangup.getDefaultInstance();
                    onChanged();
                } else {
                    this.hangupBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public Hangup.Builder getHangupBuilder() {
                this.bitField0_ |= 0x2;
                onChanged();
                return getHangupFieldBuilder().getBuilder();
            }

            public Builder setHangup(Hangup value) {
                return setHangup(value.toBuilder());
            }

            public Builder setHangup(Hangup.Builder builderForValue) {
                if (this.hangupBuilder_ == null) {
                    this.hangup_ = builderForValue.build();
                    onChanged();
                } else {
                    this.hangupBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x2;
                return this;
            }

            public Builder mergeHangup(Hangup value) {
                if (this.hangupBuilder_ == null) {
                    if ((this.bitField0_ & 0x2) == 2 && this.hangup_ != Hangup.getDefaultInstance()) {
                        this.hangup_ = Hangup.newBuilder(this.hangup_).mergeHangup(value).buildPartial();
                    } else {
                        this.hangup_ = value;
                    }
                    onChanged();
                } else {
                    this.hangupBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x2;
                return this;
            }

            public Builder clearVideoStreamingStatus() {
                if (this.videoStreamingStatusBuilder_ == null) {
                    this.videoStreamingStatus_ = VideoStreamingStatus.getDefaultInstance();
                    onChanged();
                } else {
                    this.videoStreamingStatusBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFB;
                return this;
            }

            public VideoStreamingStatus.Builder getVideoStreamingStatusBuilder() {
                this.bitField0_ |= 0x4;
                onChanged();
                return getVideoStreamingStatusFieldBuilder().getBuilder();
            }

            public Builder setVideoStreamingStatus(VideoStreamingStatus value) {
                return setVideoStreamingStatus(value.toBuilder());
            }

            public Builder setVideoStreamingStatus(VideoStreamingStatus.Builder builderForValue) {
                if (this.videoStreamingStatusBuilder_ == null) {
                    this.videoStreamingStatus_ = builderForValue.build();
                    onChanged();
                } else {
                    this.videoStreamingStatusBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x4;
                return this;
            }

            public Builder mergeVideoStreamingStatus(VideoStreamingStatus value) {
                if (this.videoStreamingStatusBuilder_ == null) {
                    if ((this.bitField0_ & 0x4) == 4 && this.videoStreamingStatus_ !=
                            VideoStreamingStatus.getDefaultInstance()) {
                        this.videoStreamingStatus_ = VideoStreamingStatus.newBuilder(this.videoStreamingStatus_).mergeVideoStreamingStatus(value).buildPartial();
                    } else {
                        this.videoStreamingStatus_ = value;
                    }
                    onChanged();
                } else {
                    this.videoStreamingStatusBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x4;
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class VideoStreamingStatus extends GeneratedMessage implements WebRtcDataProtos.VideoStreamingStatusOrBuilder {
        public static final int ENABLED_FIELD_NUMBER = 2;
        public static final int ID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static Parser<VideoStreamingStatus> PARSER = new AbstractParser<VideoStreamingStatus>() {
            @Override
            public WebRtcDataProtos.VideoStreamingStatus parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WebRtcDataProtos.VideoStreamingStatus(input, extensionRegistry);
            }
        };

        private static final VideoStreamingStatus defaultInstance = new VideoStreamingStatus(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private int bitField0_;

        private boolean enabled_;

        private long id_;

        private final UnknownFieldSet unknownFields;

        private VideoStreamingStatus(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private VideoStreamingStatus(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static VideoStreamingStatus getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WebRtcDataProtos.videoStreamingStatusDescriptor;
        }

        private void initFields() {
            this.id_ = 0L;
            this.enabled_ = false;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public boolean getEnabled() {
            return this.enabled_;
        }

        public long getId() {
            return this.id_;
        }

        public Parser<WebRtcDataProtos.VideoStreamingStatus> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeUInt64Size(1, this.id_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeBoolSize(2, this.enabled_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasEnabled() {
            return ((this.bitField0_ & 0x2) == 2);
        }

        public boolean hasId() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return WebRtcDataProtos.videoStreamingStatusFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.VideoStreamingStatus.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
                return (isInitialized == 1);
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeUInt64(1, this.id_);
            if ((this.bitField0_ & 0x2) == 2)
                output.writeBool(2, this.enabled_);
            getUnknownFields().writeTo(output);
        }

        public static Builder newBuilder(WebRtcDataProtos.VideoStreamingStatus prototype) {
            return newBuilder().mergeVideoStreamingStatus(prototype);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public WebRtcDataProtos.VideoStreamingStatus getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static WebRtcDataProtos.VideoStreamingStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        private VideoStreamingStatus(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.id_ = input.readUInt64();
                            break;
                        case 16:
                            this.bitField0_ |= 0x2;
                            this.enabled_ = input.readBool();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements WebRtcDataProtos.VideoStreamingStatusOrBuilder {

            private int bitField0_;

            private boolean enabled_;

            private long id_;

            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WebRtcDataProtos.videoStreamingStatusDescriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return WebRtcDataProtos.videoStreamingStatusFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.VideoStreamingStatus.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder mergeVideoStreamingStatus(WebRtcDataProtos.VideoStreamingStatus other) {
                if (other == WebRtcDataProtos.VideoStreamingStatus.getDefaultInstance())
                    return this;
                if (other.hasId())
                    setId(other.getId());
                if (other.hasEnabled())
                    setEnabled(other.getEnabled());
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public WebRtcDataProtos.VideoStreamingStatus build() {
                WebRtcDataProtos.VideoStreamingStatus result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                return result;
            }

            public WebRtcDataProtos.VideoStreamingStatus buildPartial() {
                WebRtcDataProtos.VideoStreamingStatus result = new WebRtcDataProtos.VideoStreamingStatus(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                result.id_ = this.id_;
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 0x2;
                result.enabled_ = this.enabled_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public WebRtcDataProtos.VideoStreamingStatus getDefaultInstanceForType() {
                return WebRtcDataProtos.VideoStreamingStatus.getDefaultInstance();
            }

            public Builder clear() {
                super.clear();
                this.id_ = 0L;
                this.bitField0_ &= 0xFFFFFFFE;
                this.enabled_ = false;
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public Builder clone() {
                return create().mergeVideoStreamingStatus(buildPartial());
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof WebRtcDataProtos.VideoStreamingStatus)
                    return mergeVideoStreamingStatus((WebRtcDataProtos.VideoStreamingStatus) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WebRtcDataProtos.VideoStreamingStatus parsedMessage = null;
                try {
                    parsedMessage = WebRtcDataProtos.VideoStreamingStatus.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebRtcDataProtos.VideoStreamingStatus) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeVideoStreamingStatus(parsedMessage);
                }
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public boolean hasEnabled() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getId() {
                return this.id_;
            }

            public boolean getEnabled() {
                return this.enabled_;
            }

            public Builder clearId() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.id_ = 0L;
                onChanged();
                return this;
            }

            public Builder setId(long value) {
                this.bitField0_ |= 0x1;
                this.id_ = value;
                onChanged();
                return this;
            }

            public Builder clearEnabled() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.enabled_ = false;
                onChanged();
                return this;
            }

            public Builder setEnabled(boolean value) {
                this.bitField0_ |= 0x2;
                this.enabled_ = value;
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class Hangup extends GeneratedMessage implements WebRtcDataProtos.HangupOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static Parser<Hangup> PARSER = new AbstractParser<Hangup>() {
            @Override
            public WebRtcDataProtos.Hangup parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WebRtcDataProtos.Hangup(input, extensionRegistry);
            }
        };

        private static final Hangup defaultInstance = new Hangup(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private int bitField0_;

        private long id_;

        private final UnknownFieldSet unknownFields;

        private Hangup(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Hangup(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Hangup getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WebRtcDataProtos.hangupDescriptor;
        }

        private void initFields() {
            this.id_ = 0L;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static WebRtcDataProtos.Hangup parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static WebRtcDataProtos.Hangup parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public long getId() {
            return this.id_;
        }

        public Parser<WebRtcDataProtos.Hangup> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeUInt64Size(1, this.id_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasId() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return WebRtcDataProtos.hangupFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.Hangup.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
                return (isInitialized == 1);
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeUInt64(1, this.id_);
            getUnknownFields().writeTo(output);
        }

        public static Builder newBuilder(WebRtcDataProtos.Hangup prototype) {
            return newBuilder().mergeHangup(prototype);
        }

        public static WebRtcDataProtos.Hangup parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.Hangup parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebRtcDataProtos.Hangup parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public WebRtcDataProtos.Hangup getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static WebRtcDataProtos.Hangup parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static WebRtcDataProtos.Hangup parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static WebRtcDataProtos.Hangup parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.Hangup parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static WebRtcDataProtos.Hangup parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        private Hangup(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.id_ = input.readUInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements WebRtcDataProtos.HangupOrBuilder {

            private int bitField0_;

            private long id_;

            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WebRtcDataProtos.hangupDescriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return WebRtcDataProtos.hangupFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.Hangup.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder mergeHangup(WebRtcDataProtos.Hangup other) {
                if (other == WebRtcDataProtos.Hangup.getDefaultInstance())
                    return this;
                if (other.hasId())
                    setId(other.getId());
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public WebRtcDataProtos.Hangup build() {
                WebRtcDataProtos.Hangup result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                return result;
            }

            public WebRtcDataProtos.Hangup buildPartial() {
                WebRtcDataProtos.Hangup result = new WebRtcDataProtos.Hangup(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                result.id_ = this.id_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public WebRtcDataProtos.Hangup getDefaultInstanceForType() {
                return WebRtcDataProtos.Hangup.getDefaultInstance();
            }

            public Builder clear() {
                super.clear();
                this.id_ = 0L;
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public Builder clone() {
                return create().mergeHangup(buildPartial());
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof WebRtcDataProtos.Hangup)
                    return mergeHangup((WebRtcDataProtos.Hangup) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WebRtcDataProtos.Hangup parsedMessage = null;
                try {
                    parsedMessage = WebRtcDataProtos.Hangup.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebRtcDataProtos.Hangup) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeHangup(parsedMessage);
                }
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public long getId() {
                return this.id_;
            }

            public Builder clearId() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.id_ = 0L;
                onChanged();
                return this;
            }

            public Builder setId(long value) {
                this.bitField0_ |= 0x1;
                this.id_ = value;
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class Connected extends GeneratedMessage implements WebRtcDataProtos.ConnectedOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static Parser<Connected> PARSER = new AbstractParser<Connected>() {
            @Override
            public WebRtcDataProtos.Connected parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WebRtcDataProtos.Connected(input, extensionRegistry);
            }
        };

        private static final Connected defaultInstance = new Connected(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private int bitField0_;

        private long id_;

        private final UnknownFieldSet unknownFields;

        private Connected(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Connected(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Connected getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WebRtcDataProtos.connectedDescriptor;
        }

        private void initFields() {
            this.id_ = 0L;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static WebRtcDataProtos.Connected parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static WebRtcDataProtos.Connected parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public long getId() {
            return this.id_;
        }

        public Parser<WebRtcDataProtos.Connected> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeUInt64Size(1, this.id_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasId() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return WebRtcDataProtos.connectedFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.Connected.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
                return (isInitialized == 1);
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeUInt64(1, this.id_);
            getUnknownFields().writeTo(output);
        }

        public static Builder newBuilder(WebRtcDataProtos.Connected prototype) {
            return newBuilder().mergeConnected(prototype);
        }

        public static WebRtcDataProtos.Connected parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.Connected parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebRtcDataProtos.Connected parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public WebRtcDataProtos.Connected getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static WebRtcDataProtos.Connected parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static WebRtcDataProtos.Connected parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static WebRtcDataProtos.Connected parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static WebRtcDataProtos.Connected parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static WebRtcDataProtos.Connected parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        private Connected(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.id_ = input.readUInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements WebRtcDataProtos.ConnectedOrBuilder {

            private int bitField0_;

            private long id_;

            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders);
            }

            public Builder mergeConnected(WebRtcDataProtos.Connected other) {
                if (other == WebRtcDataProtos.Connected.getDefaultInstance())
                    return this;
                if (other.hasId())
                    setId(other.getId());
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WebRtcDataProtos.connectedDescriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return WebRtcDataProtos.connectedFieldAccessorTable.ensureFieldAccessorsInitialized(WebRtcDataProtos.Connected.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public WebRtcDataProtos.Connected build() {
                WebRtcDataProtos.Connected result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                return result;
            }

            public WebRtcDataProtos.Connected buildPartial() {
                WebRtcDataProtos.Connected result = new WebRtcDataProtos.Connected(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                result.id_ = this.id_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public WebRtcDataProtos.Connected getDefaultInstanceForType() {
                return WebRtcDataProtos.Connected.getDefaultInstance();
            }

            public Builder clear() {
                super.clear();
                this.id_ = 0L;
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public Builder clone() {
                return create().mergeConnected(buildPartial());
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof WebRtcDataProtos.Connected)
                    return mergeConnected((WebRtcDataProtos.Connected) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WebRtcDataProtos.Connected parsedMessage = null;
                try {
                    parsedMessage = WebRtcDataProtos.Connected.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebRtcDataProtos.Connected) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeConnected(parsedMessage);
                }
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public long getId() {
                return this.id_;
            }

            public Builder clearId() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.id_ = 0L;
                onChanged();
                return this;
            }

            public Builder setId(long value) {
                this.bitField0_ |= 0x1;
                this.id_ = value;
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }
}

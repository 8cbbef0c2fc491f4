package bellenor;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class MvpUsercacheComm {
    private static Descriptors.FileDescriptor descriptor;

    // Builds the file descriptor from its serialized form; the assigner stores the result.
    static {
        String[] descriptorData = {"\n\u0018mvp_usercache_comm.proto\u0012\u0005xplan\u001a\u0013mvp_user_comm.proto\"\u00c3\u0005\n\fUserInfoBase\u0012\r\n\u0005BizID\u0018\u0001 \u0001(\t\u0012\u0014\n\fRegisterTime\u0018\u0002 \u0001(\u0003\u0012\u000e\n\u0006Gender\u0018\u0003 \u0001(\u0004\u0012\u0011\n\tBirthDate\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007IconUrl\u0018\u0005 \u0001(\t\u0012\u0010\n\bNickName\u0018\u0006 \u0001(\t\u0012\u000f\n\u0007PhoneNo\u0018\u0007 \u0001(\t\u0012\u0010\n\bWXOpenID\u0018\b \u0001(\t\u0012\u0010\n\bQQOpenID\u0018\t \u0001(\t\u0012\f\n\u0004UUID\u0018\n \u0001(\t\u0012\u0011\n\tLoginType\u0018\u000b \u0001(\u0005\u0012\f\n\u0004Skey\u0018\f \u0001(\t\u0012\r\n\u0005IMSig\u0018\r \u0001(\t\u0012\u0013\n\u000bWXOpenToken\u0018\u000e \u0001(\t\u0012\u0013\n\u000bQQOpenToken\u0018\u000f \u0001(\t\u0012\u0014\n\fIntroduction\u0018\u0010 \u0001(\t\u0012\u000e\n\u0006IDType\u0018\u0011 \u0001(\u0005\u0012\r\n\u0005MJTag\u0018\u0012 \u0001(\t\u0012\u0013\n\u000bAvatarIn", "dex\u0018\u0013 \u0001(\u0005\u0012\u0016\n\u000eAvatarBkgIndex\u0018\u0014 \u0001(\u0005\u0012\u0012\n\nUserStatus\u0018\u0015 \u0001(\u0005\u0012\u0010\n\bVerified\u0018\u0016 \u0001(\b\u0012\u0013\n\u000bMakeMatcher\u0018\u0017 \u0001(\b\u0012\u0016\n\u000eVerifiedPerson\u0018\u0018 \u0001(\b\u0012\f\n\u0004City\u0018\u0019 \u0001(\t\u0012\u0010\n\bProvince\u0018\u001a \u0001(\t\u0012\u0010\n\bFullName\u0018\u001b \u0001(\t\u0012\u0019\n\u0011IdentificationNum\u0018\u001c \u0001(\t\u0012\u0019\n\u0011ImgApprovalStatus\u0018\u001d \u0001(\u0005\u0012\u0011\n\tImgDstUrl\u0018\u001e \u0001(\t\u0012\u0010\n\bProperty\u0018\u001f \u0001(\u0003\u0012\u0011\n\tSelfIntro\u0018  \u0001(\t\u0012\u0013\n\u000bQzMasterUid\u0018! \u0001(\u0004\u0012\u0018\n\u0010QzMasterBindTime\u0018\" \u0001(\u0004\u0012'\n\tUserGroup\u0018# \u0001(\u000e2\u0014.xplan.UserGroupType\"\u00ae\u0001\n\u0011UserInfoCacheData\u0012%\n\bUserBase\u0018\u0001", " \u0001(\u000b2\u0013.xplan.UserInfoBase\u0012>\n\u000bUserInfoExt\u0018\u0002 \u0003(\u000b2).xplan.UserInfoCacheData.UserInfoExtEntry\u001a2\n\u0010UserInfoExtEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\f:\u00028\u00012\u001b\n\u0019MVPUserProfileCommServiceB(Z&go.repo.example/demeter/protocol/xplanb\u0006proto3"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{MvpUserComm.getDescriptor()}, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                MvpUsercacheComm.descriptor = root;
                return null;
            }
        });
    }

    private static final Descriptors.Descriptor internal_static_bellenor_UserInfoBase_descriptor = ((Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0));
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_UserInfoBase_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_UserInfoBase_descriptor, new String[]{"BizID", "RegisterTime", "Gender", "BirthDate", "IconUrl", "NickName", "PhoneNo", "WXOpenID", "QQOpenID", "UUID", "LoginType", "Skey", "IMSig", "WXOpenToken", "QQOpenToken", "Introduction", "IDType", "MJTag", "AvatarIndex", "AvatarBkgIndex", "UserStatus", "Verified", "MakeMatcher", "VerifiedPerson", "City", "Province", "FullName", "IdentificationNum", "ImgApprovalStatus", "ImgDstUrl", "Property", "SelfIntro", "QzMasterUid", "QzMasterBindTime", "UserGroup"});
    private static final Descriptors.Descriptor internal_static_bellenor_UserInfoCacheData_descriptor = ((Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1));
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_UserInfoCacheData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_UserInfoCacheData_descriptor, new String[]{"UserBase", "UserInfoExt"});
    private static final Descriptors.Descriptor internal_static_bellenor_UserInfoCacheData_UserInfoExtEntry_descriptor = ((Descriptors.Descriptor) internal_static_bellenor_UserInfoCacheData_descriptor.getNestedTypes().get(0));
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_UserInfoCacheData_UserInfoExtEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_UserInfoCacheData_UserInfoExtEntry_descriptor, new String[]{"Key", "Value"});

    static {
        MvpUserComm.getDescriptor();
    }

    private MvpUsercacheComm() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class UserInfoCacheData extends GeneratedMessageV3 implements UserInfoCacheDataOrBuilder {
        public static final int USERBASE_FIELD_NUMBER = 1;
        public static final int USERINFOEXT_FIELD_NUMBER = 2;
        private static final UserInfoCacheData DEFAULT_INSTANCE = new UserInfoCacheData();
        private static final Parser<UserInfoCacheData> PARSER = new AbstractParser<UserInfoCacheData>() {
            public UserInfoCacheData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UserInfoCacheData(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private MapField<String, ByteString> userInfoExt_;
        private UserInfoBase userBase_;

        private UserInfoCacheData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private UserInfoCacheData() {
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private UserInfoCacheData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                UserInfoBase.Builder subBuilder = null;
                                if (this.userBase_ != null) {
                                    subBuilder = this.userBase_.toBuilder();
                                }
                                this.userBase_ = input.readMessage(UserInfoBase.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.userBase_);
                                    this.userBase_ = subBuilder.buildPartial();
                                }
                                break;
                            case 18:
                                if ((mutable_bitField0_ & 2) != 2) {
                                    this.userInfoExt_ = MapField.newMapField(UserInfoExtDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 2;
                                }
                                MapEntry<String, ByteString> userInfoExtEntry = input.readMessage(UserInfoExtDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                this.userInfoExt_.getMutableMap().put(userInfoExtEntry.getKey(), userInfoExtEntry.getValue());
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_descriptor;
        }

        protected MapField internalGetMapField(int number) {
            switch (number) {
                case 2:
                    return internalGetUserInfoExt();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfoCacheData.class, Builder.class);
        }

        public boolean hasUserBase() {
            return this.userBase_ != null;
        }

        public UserInfoBase getUserBase() {
            return this.userBase_ == null ? UserInfoBase.getDefaultInstance() : this.userBase_;
        }

        public UserInfoBaseOrBuilder getUserBaseOrBuilder() {
            return getUserBase();
        }

        private MapField<String, ByteString> internalGetUserInfoExt() {
            MapField<String, ByteString> mapField = this.userInfoExt_;
            return mapField == null ? MapField.emptyMapField(UserInfoExtDefaultEntryHolder.defaultEntry) : mapField;
        }

        public int getUserInfoExtCount() {
            return internalGetUserInfoExt().getMap().size();
        }

        public boolean containsUserInfoExt(String key) {
            if (key != null) {
                return internalGetUserInfoExt().getMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Deprecated
        public Map<String, ByteString> getUserInfoExt() {
            return getUserInfoExtMap();
        }

        public Map<String, ByteString> getUserInfoExtMap() {
            return internalGetUserInfoExt().getMap();
        }

        public ByteString getUserInfoExtOrDefault(String key, ByteString defaultValue) {
            if (key != null) {
                Map<String, ByteString> map = internalGetUserInfoExt().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        public ByteString getUserInfoExtOrThrow(String key) {
            if (key != null) {
                Map<String, ByteString> map = internalGetUserInfoExt().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.userBase_ != null) {
                output.writeMessage(1, getUserBase());
            }
            for (Map.Entry<String, ByteString> entry : internalGetUserInfoExt().getMap().entrySet()) {
                output.writeMessage(2, UserInfoExtDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.userBase_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getUserBase());
            }
            for (Map.Entry<String, ByteString> entry : internalGetUserInfoExt().getMap().entrySet()) {
                size2 += CodedOutputStream.computeMessageSize(2, UserInfoExtDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserInfoCacheData)) {
                return super.equals(obj);
            }
            UserInfoCacheData other = (UserInfoCacheData) obj;
            boolean result = hasUserBase() == other.hasUserBase();
            if (hasUserBase()) {
                result = result && getUserBase().equals(other.getUserBase());
            }
            return (!result || !internalGetUserInfoExt().equals(other.internalGetUserInfoExt())) ? false : true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = (19 * 41) + getDescriptorForType().hashCode();
            if (hasUserBase()) {
                hash = (53 * ((hash * 37) + 1)) + getUserBase().hashCode();
            }
            if (!internalGetUserInfoExt().getMap().isEmpty()) {
                hash = (53 * ((hash * 37) + 2)) + internalGetUserInfoExt().hashCode();
            }
            int hash2 = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static UserInfoCacheData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfoCacheData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserInfoCacheData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfoCacheData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserInfoCacheData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static UserInfoCacheData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static UserInfoCacheData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static UserInfoCacheData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static UserInfoCacheData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static UserInfoCacheData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(UserInfoCacheData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static UserInfoCacheData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UserInfoCacheData> parser() {
            return PARSER;
        }

        public Parser<UserInfoCacheData> getParserForType() {
            return PARSER;
        }

        public UserInfoCacheData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserInfoCacheDataOrBuilder {
            private int bitField0_;
            private SingleFieldBuilderV3<UserInfoBase, UserInfoBase.Builder, UserInfoBaseOrBuilder> userBaseBuilder_;
            private MapField<String, ByteString> userInfoExt_;
            private UserInfoBase userBase_ = null;

            public static final Descriptors.Descriptor getDescriptor() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_descriptor;
            }

            protected MapField internalGetMapField(int number) {
                switch (number) {
                    case 2:
                        return internalGetUserInfoExt();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected MapField internalGetMutableMapField(int number) {
                switch (number) {
                    case 2:
                        return internalGetMutableUserInfoExt();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfoCacheData.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = UserInfoCacheData.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                if (this.userBaseBuilder_ == null) {
                    this.userBase_ = null;
                } else {
                    this.userBase_ = null;
                    this.userBaseBuilder_ = null;
                }
                internalGetMutableUserInfoExt().clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_descriptor;
            }

            public UserInfoCacheData getDefaultInstanceForType() {
                return UserInfoCacheData.getDefaultInstance();
            }

            public UserInfoCacheData build() {
                UserInfoCacheData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public UserInfoCacheData buildPartial() {
                UserInfoCacheData result = new UserInfoCacheData(this);
                int from_bitField0_ = this.bitField0_;
                if (this.userBaseBuilder_ == null) {
                    result.userBase_ = this.userBase_;
                } else {
                    result.userBase_ = this.userBaseBuilder_.build();
                }
                result.userInfoExt_ = internalGetUserInfoExt();
                result.userInfoExt_.makeImmutable();
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof UserInfoCacheData) {
                    return mergeFrom((UserInfoCacheData) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(UserInfoCacheData other) {
                if (other == UserInfoCacheData.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserBase()) {
                    mergeUserBase(other.getUserBase());
                }
                internalGetMutableUserInfoExt().mergeFrom(other.internalGetUserInfoExt());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UserInfoCacheData parsedMessage = null;
                UserInfoCacheData parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (UserInfoCacheData) UserInfoCacheData.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (UserInfoCacheData) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public boolean hasUserBase() {
                return (this.userBaseBuilder_ == null && this.userBase_ == null) ? false : true;
            }

            public UserInfoBase getUserBase() {
                if (this.userBaseBuilder_ == null) {
                    return this.userBase_ == null ? UserInfoBase.getDefaultInstance() : this.userBase_;
                }
                return this.userBaseBuilder_.getMessage();
            }

            public Builder setUserBase(UserInfoBase value) {
                if (this.userBaseBuilder_ != null) {
                    this.userBaseBuilder_.setMessage(value);
                } else if (value != null) {
                    this.userBase_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            public Builder setUserBase(UserInfoBase.Builder builderForValue) {
                if (this.userBaseBuilder_ == null) {
                    this.userBase_ = builderForValue.build();
                    onChanged();
                } else {
                    this.userBaseBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeUserBase(UserInfoBase value) {
                if (this.userBaseBuilder_ == null) {
                    if (this.userBase_ != null) {
                        this.userBase_ = UserInfoBase.newBuilder(this.userBase_).mergeFrom(value).buildPartial();
                    } else {
                        this.userBase_ = value;
                    }
                    onChanged();
                } else {
                    this.userBaseBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearUserBase() {
                if (this.userBaseBuilder_ == null) {
                    this.userBase_ = null;
                    onChanged();
                } else {
                    this.userBase_ = null;
                    this.userBaseBuilder_ = null;
                }
                return this;
            }

            public UserInfoBase.Builder getUserBaseBuilder() {
                onChanged();
                return (UserInfoBase.Builder) getUserBaseFieldBuilder().getBuilder();
            }

            public UserInfoBaseOrBuilder getUserBaseOrBuilder() {
                if (this.userBaseBuilder_ != null) {
                    return (UserInfoBaseOrBuilder) this.userBaseBuilder_.getMessageOrBuilder();
                }
                return this.userBase_ == null ? UserInfoBase.getDefaultInstance() : this.userBase_;
            }

            private SingleFieldBuilderV3<UserInfoBase, UserInfoBase.Builder, UserInfoBaseOrBuilder> getUserBaseFieldBuilder() {
                if (this.userBaseBuilder_ == null) {
                    this.userBaseBuilder_ = new SingleFieldBuilderV3<>(getUserBase(), getParentForChildren(), isClean());
                    this.userBase_ = null;
                }
                return this.userBaseBuilder_;
            }

            private MapField<String, ByteString> internalGetUserInfoExt() {
                MapField<String, ByteString> mapField = this.userInfoExt_;
                return mapField == null ? MapField.emptyMapField(UserInfoExtDefaultEntryHolder.defaultEntry) : mapField;
            }

            private MapField<String, ByteString> internalGetMutableUserInfoExt() {
                onChanged();
                if (this.userInfoExt_ == null) {
                    this.userInfoExt_ = MapField.newMapField(UserInfoExtDefaultEntryHolder.defaultEntry);
                }
                if (!this.userInfoExt_.isMutable()) {
                    this.userInfoExt_ = this.userInfoExt_.copy();
                }
                return this.userInfoExt_;
            }

            public int getUserInfoExtCount() {
                return internalGetUserInfoExt().getMap().size();
            }

            public boolean containsUserInfoExt(String key) {
                if (key != null) {
                    return internalGetUserInfoExt().getMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, ByteString> getUserInfoExt() {
                return getUserInfoExtMap();
            }

            public Map<String, ByteString> getUserInfoExtMap() {
                return internalGetUserInfoExt().getMap();
            }

            public ByteString getUserInfoExtOrDefault(String key, ByteString defaultValue) {
                if (key != null) {
                    Map<String, ByteString> map = internalGetUserInfoExt().getMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            public ByteString getUserInfoExtOrThrow(String key) {
                if (key != null) {
                    Map<String, ByteString> map = internalGetUserInfoExt().getMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder clearUserInfoExt() {
                getMutableUserInfoExt().clear();
                return this;
            }

            public Builder removeUserInfoExt(String key) {
                if (key != null) {
                    getMutableUserInfoExt().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, ByteString> getMutableUserInfoExt() {
                return internalGetMutableUserInfoExt().getMutableMap();
            }

            public Builder putUserInfoExt(String key, ByteString value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    getMutableUserInfoExt().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder putAllUserInfoExt(Map<String, ByteString> values) {
                getMutableUserInfoExt().putAll(values);
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final class UserInfoExtDefaultEntryHolder {
            static final MapEntry<String, ByteString> defaultEntry = MapEntry.newDefaultInstance(MvpUsercacheComm.internal_static_bellenor_UserInfoCacheData_UserInfoExtEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }
    }

    public interface UserInfoCacheDataOrBuilder extends MessageOrBuilder {
        boolean containsUserInfoExt(String key);

        UserInfoBase getUserBase();

        UserInfoBaseOrBuilder getUserBaseOrBuilder();

        @Deprecated
        Map<String, ByteString> getUserInfoExt();

        int getUserInfoExtCount();

        Map<String, ByteString> getUserInfoExtMap();

        ByteString getUserInfoExtOrDefault(String key, ByteString defaultValue);

        ByteString getUserInfoExtOrThrow(String key);

        boolean hasUserBase();
    }

    public static final class UserInfoBase extends GeneratedMessageV3 implements UserInfoBaseOrBuilder {
        public static final int AVATARBKGINDEX_FIELD_NUMBER = 20;
        public static final int AVATARINDEX_FIELD_NUMBER = 19;
        public static final int BIRTHDATE_FIELD_NUMBER = 4;
        public static final int BIZID_FIELD_NUMBER = 1;
        public static final int CITY_FIELD_NUMBER = 25;
        public static final int FULLNAME_FIELD_NUMBER = 27;
        public static final int GENDER_FIELD_NUMBER = 3;
        public static final int ICONURL_FIELD_NUMBER = 5;
        public static final int IDENTIFICATIONNUM_FIELD_NUMBER = 28;
        public static final int IDTYPE_FIELD_NUMBER = 17;
        public static final int IMGAPPROVALSTATUS_FIELD_NUMBER = 29;
        public static final int IMGDSTURL_FIELD_NUMBER = 30;
        public static final int IMSIG_FIELD_NUMBER = 13;
        public static final int INTRODUCTION_FIELD_NUMBER = 16;
        public static final int LOGINTYPE_FIELD_NUMBER = 11;
        public static final int MAKEMATCHER_FIELD_NUMBER = 23;
        public static final int MJTAG_FIELD_NUMBER = 18;
        public static final int NICKNAME_FIELD_NUMBER = 6;
        public static final int PHONENO_FIELD_NUMBER = 7;
        public static final int PROPERTY_FIELD_NUMBER = 31;
        public static final int PROVINCE_FIELD_NUMBER = 26;
        public static final int QQOPENID_FIELD_NUMBER = 9;
        public static final int QQOPENTOKEN_FIELD_NUMBER = 15;
        public static final int QZMASTERBINDTIME_FIELD_NUMBER = 34;
        public static final int QZMASTERUID_FIELD_NUMBER = 33;
        public static final int REGISTERTIME_FIELD_NUMBER = 2;
        public static final int SELFINTRO_FIELD_NUMBER = 32;
        public static final int SKEY_FIELD_NUMBER = 12;
        public static final int USERGROUP_FIELD_NUMBER = 35;
        public static final int USERSTATUS_FIELD_NUMBER = 21;
        public static final int UUID_FIELD_NUMBER = 10;
        public static final int VERIFIEDPERSON_FIELD_NUMBER = 24;
        public static final int VERIFIED_FIELD_NUMBER = 22;
        public static final int WXOPENID_FIELD_NUMBER = 8;
        public static final int WXOPENTOKEN_FIELD_NUMBER = 14;
        private static final UserInfoBase DEFAULT_INSTANCE = new UserInfoBase();
        private static final Parser<UserInfoBase> PARSER = new AbstractParser<UserInfoBase>() {
            public UserInfoBase parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UserInfoBase(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int avatarBkgIndex_;
        private int avatarIndex_;
        private volatile Object birthDate_;
        private volatile Object bizID_;
        private volatile Object city_;
        private volatile Object fullName_;
        private long gender_;
        private volatile Object iMSig_;
        private volatile Object iconUrl_;
        private volatile Object identificationNum_;
        private int iDType_;
        private int imgApprovalStatus_;
        private volatile Object imgDstUrl_;
        private volatile Object introduction_;
        private int loginType_;
        private byte memoizedIsInitialized = -1;
        private volatile Object mJTag_;
        private boolean makeMatcher_;
        private volatile Object nickName_;
        private volatile Object phoneNo_;
        private long property_;
        private volatile Object province_;
        private volatile Object qQOpenID_;
        private volatile Object qQOpenToken_;
        private long qzMasterBindTime_;
        private long qzMasterUid_;
        private long registerTime_;
        private volatile Object selfIntro_;
        private volatile Object skey_;
        private int userGroup_;
        private int userStatus_;
        private volatile Object uUID_;
        private boolean verifiedPerson_;
        private boolean verified_;
        private volatile Object wXOpenID_;
        private volatile Object wXOpenToken_;

        private UserInfoBase(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private UserInfoBase() {
            this.bizID_ = "";
            this.birthDate_ = "";
            this.iconUrl_ = "";
            this.nickName_ = "";
            this.phoneNo_ = "";
            this.wXOpenID_ = "";
            this.qQOpenID_ = "";
            this.uUID_ = "";
            this.skey_ = "";
            this.iMSig_ = "";
            this.wXOpenToken_ = "";
            this.qQOpenToken_ = "";
            this.introduction_ = "";
            this.mJTag_ = "";
            this.city_ = "";
            this.province_ = "";
            this.fullName_ = "";
            this.identificationNum_ = "";
            this.imgDstUrl_ = "";
            this.selfIntro_ = "";
            this.userGroup_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private UserInfoBase(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bizID_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                this.registerTime_ = input.readInt64();
                                break;
                            case 24:
                                this.gender_ = input.readUInt64();
                                break;
                            case 34:
                                this.birthDate_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                this.iconUrl_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.nickName_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.phoneNo_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.wXOpenID_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                this.qQOpenID_ = input.readStringRequireUtf8();
                                break;
                            case 82:
                                this.uUID_ = input.readStringRequireUtf8();
                                break;
                            case 88:
                                this.loginType_ = input.readInt32();
                                break;
                            case 98:
                                this.skey_ = input.readStringRequireUtf8();
                                break;
                            case 106:
                                this.iMSig_ = input.readStringRequireUtf8();
                                break;
                            case 114:
                                this.wXOpenToken_ = input.readStringRequireUtf8();
                                break;
                            case 122:
                                this.qQOpenToken_ = input.readStringRequireUtf8();
                                break;
                            case 130:
                                this.introduction_ = input.readStringRequireUtf8();
                                break;
                            case 136:
                                this.iDType_ = input.readInt32();
                                break;
                            case 146:
                                this.mJTag_ = input.readStringRequireUtf8();
                                break;
                            case 152:
                                this.avatarIndex_ = input.readInt32();
                                break;
                            case 160:
                                this.avatarBkgIndex_ = input.readInt32();
                                break;
                            case 168:
                                this.userStatus_ = input.readInt32();
                                break;
                            case 176:
                                this.verified_ = input.readBool();
                                break;
                            case 184:
                                this.makeMatcher_ = input.readBool();
                                break;
                            case 192:
                                this.verifiedPerson_ = input.readBool();
                                break;
                            case 202:
                                this.city_ = input.readStringRequireUtf8();
                                break;
                            case 210:
                                this.province_ = input.readStringRequireUtf8();
                                break;
                            case 218:
                                this.fullName_ = input.readStringRequireUtf8();
                                break;
                            case 226:
                                this.identificationNum_ = input.readStringRequireUtf8();
                                break;
                            case 232:
                                this.imgApprovalStatus_ = input.readInt32();
                                break;
                            case 242:
                                this.imgDstUrl_ = input.readStringRequireUtf8();
                                break;
                            case 248:
                                this.property_ = input.readInt64();
                                break;
                            case 258:
                                this.selfIntro_ = input.readStringRequireUtf8();
                                break;
                            case 264:
                                this.qzMasterUid_ = input.readUInt64();
                                break;
                            case 272:
                                this.qzMasterBindTime_ = input.readUInt64();
                                break;
                            case 280:
                                this.userGroup_ = input.readEnum();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MvpUsercacheComm.internal_static_bellenor_UserInfoBase_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MvpUsercacheComm.internal_static_bellenor_UserInfoBase_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfoBase.class, Builder.class);
        }

        public String getBizID() {
            Object ref = this.bizID_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.bizID_ = s;
            return s;
        }

        public ByteString getBizIDBytes() {
            Object ref = this.bizID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.bizID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public long getRegisterTime() {
            return this.registerTime_;
        }

        public long getGender() {
            return this.gender_;
        }

        public String getBirthDate() {
            Object ref = this.birthDate_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.birthDate_ = s;
            return s;
        }

        public ByteString getBirthDateBytes() {
            Object ref = this.birthDate_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.birthDate_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getIconUrl() {
            Object ref = this.iconUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.iconUrl_ = s;
            return s;
        }

        public ByteString getIconUrlBytes() {
            Object ref = this.iconUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.iconUrl_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getNickName() {
            Object ref = this.nickName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.nickName_ = s;
            return s;
        }

        public ByteString getNickNameBytes() {
            Object ref = this.nickName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.nickName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getPhoneNo() {
            Object ref = this.phoneNo_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.phoneNo_ = s;
            return s;
        }

        public ByteString getPhoneNoBytes() {
            Object ref = this.phoneNo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.phoneNo_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getWXOpenID() {
            Object ref = this.wXOpenID_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.wXOpenID_ = s;
            return s;
        }

        public ByteString getWXOpenIDBytes() {
            Object ref = this.wXOpenID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.wXOpenID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getQQOpenID() {
            Object ref = this.qQOpenID_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.qQOpenID_ = s;
            return s;
        }

        public ByteString getQQOpenIDBytes() {
            Object ref = this.qQOpenID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.qQOpenID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getUUID() {
            Object ref = this.uUID_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uUID_ = s;
            return s;
        }

        public ByteString getUUIDBytes() {
            Object ref = this.uUID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uUID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getLoginType() {
            return this.loginType_;
        }

        public String getSkey() {
            Object ref = this.skey_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.skey_ = s;
            return s;
        }

        public ByteString getSkeyBytes() {
            Object ref = this.skey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.skey_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getIMSig() {
            Object ref = this.iMSig_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.iMSig_ = s;
            return s;
        }

        public ByteString getIMSigBytes() {
            Object ref = this.iMSig_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.iMSig_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getWXOpenToken() {
            Object ref = this.wXOpenToken_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.wXOpenToken_ = s;
            return s;
        }

        public ByteString getWXOpenTokenBytes() {
            Object ref = this.wXOpenToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.wXOpenToken_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getQQOpenToken() {
            Object ref = this.qQOpenToken_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.qQOpenToken_ = s;
            return s;
        }

        public ByteString getQQOpenTokenBytes() {
            Object ref = this.qQOpenToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.qQOpenToken_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getIntroduction() {
            Object ref = this.introduction_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.introduction_ = s;
            return s;
        }

        public ByteString getIntroductionBytes() {
            Object ref = this.introduction_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.introduction_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getIDType() {
            return this.iDType_;
        }

        public String getMJTag() {
            Object ref = this.mJTag_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.mJTag_ = s;
            return s;
        }

        public ByteString getMJTagBytes() {
            Object ref = this.mJTag_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.mJTag_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getAvatarIndex() {
            return this.avatarIndex_;
        }

        public int getAvatarBkgIndex() {
            return this.avatarBkgIndex_;
        }

        public int getUserStatus() {
            return this.userStatus_;
        }

        public boolean getVerified() {
            return this.verified_;
        }

        public boolean getMakeMatcher() {
            return this.makeMatcher_;
        }

        public boolean getVerifiedPerson() {
            return this.verifiedPerson_;
        }

        public String getCity() {
            Object ref = this.city_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.city_ = s;
            return s;
        }

        public ByteString getCityBytes() {
            Object ref = this.city_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.city_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getProvince() {
            Object ref = this.province_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.province_ = s;
            return s;
        }

        public ByteString getProvinceBytes() {
            Object ref = this.province_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.province_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getFullName() {
            Object ref = this.fullName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.fullName_ = s;
            return s;
        }

        public ByteString getFullNameBytes() {
            Object ref = this.fullName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fullName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getIdentificationNum() {
            Object ref = this.identificationNum_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.identificationNum_ = s;
            return s;
        }

        public ByteString getIdentificationNumBytes() {
            Object ref = this.identificationNum_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.identificationNum_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getImgApprovalStatus() {
            return this.imgApprovalStatus_;
        }

        public String getImgDstUrl() {
            Object ref = this.imgDstUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.imgDstUrl_ = s;
            return s;
        }

        public ByteString getImgDstUrlBytes() {
            Object ref = this.imgDstUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.imgDstUrl_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public long getProperty() {
            return this.property_;
        }

        public String getSelfIntro() {
            Object ref = this.selfIntro_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.selfIntro_ = s;
            return s;
        }

        public ByteString getSelfIntroBytes() {
            Object ref = this.selfIntro_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.selfIntro_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public long getQzMasterUid() {
            return this.qzMasterUid_;
        }

        public long getQzMasterBindTime() {
            return this.qzMasterBindTime_;
        }

        public int getUserGroupValue() {
            return this.userGroup_;
        }

        public MvpUserComm.UserGroupType getUserGroup() {
            MvpUserComm.UserGroupType result = MvpUserComm.UserGroupType.valueOf(this.userGroup_);
            return result == null ? MvpUserComm.UserGroupType.UNRECOGNIZED : result;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getBizIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.bizID_);
            }
            long registerTime = this.registerTime_;
            if (registerTime != 0) {
                output.writeInt64(2, registerTime);
            }
            long gender = this.gender_;
            if (gender != 0) {
                output.writeUInt64(3, gender);
            }
            if (!getBirthDateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.birthDate_);
            }
            if (!getIconUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.iconUrl_);
            }
            if (!getNickNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.nickName_);
            }
            if (!getPhoneNoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.phoneNo_);
            }
            if (!getWXOpenIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.wXOpenID_);
            }
            if (!getQQOpenIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, this.qQOpenID_);
            }
            if (!getUUIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, this.uUID_);
            }
            int loginType = this.loginType_;
            if (loginType != 0) {
                output.writeInt32(11, loginType);
            }
            if (!getSkeyBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, this.skey_);
            }
            if (!getIMSigBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, this.iMSig_);
            }
            if (!getWXOpenTokenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.wXOpenToken_);
            }
            if (!getQQOpenTokenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 15, this.qQOpenToken_);
            }
            if (!getIntroductionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, this.introduction_);
            }
            int idType = this.iDType_;
            if (idType != 0) {
                output.writeInt32(17, idType);
            }
            if (!getMJTagBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, this.mJTag_);
            }
            int avatarIndex = this.avatarIndex_;
            if (avatarIndex != 0) {
                output.writeInt32(19, avatarIndex);
            }
            int avatarBkgIndex = this.avatarBkgIndex_;
            if (avatarBkgIndex != 0) {
                output.writeInt32(20, avatarBkgIndex);
            }
            int userStatus = this.userStatus_;
            if (userStatus != 0) {
                output.writeInt32(21, userStatus);
            }
            boolean verified = this.verified_;
            if (verified) {
                output.writeBool(22, verified);
            }
            boolean makeMatcher = this.makeMatcher_;
            if (makeMatcher) {
                output.writeBool(23, makeMatcher);
            }
            boolean verifiedPerson = this.verifiedPerson_;
            if (verifiedPerson) {
                output.writeBool(24, verifiedPerson);
            }
            if (!getCityBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 25, this.city_);
            }
            if (!getProvinceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 26, this.province_);
            }
            if (!getFullNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 27, this.fullName_);
            }
            if (!getIdentificationNumBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 28, this.identificationNum_);
            }
            int imgApprovalStatus = this.imgApprovalStatus_;
            if (imgApprovalStatus != 0) {
                output.writeInt32(29, imgApprovalStatus);
            }
            if (!getImgDstUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 30, this.imgDstUrl_);
            }
            long property = this.property_;
            if (property != 0) {
                output.writeInt64(31, property);
            }
            if (!getSelfIntroBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 32, this.selfIntro_);
            }
            long qzMasterUid = this.qzMasterUid_;
            if (qzMasterUid != 0) {
                output.writeUInt64(33, qzMasterUid);
            }
            long qzMasterBindTime = this.qzMasterBindTime_;
            if (qzMasterBindTime != 0) {
                output.writeUInt64(34, qzMasterBindTime);
            }
            if (this.userGroup_ != MvpUserComm.UserGroupType.DefaultVal.getNumber()) {
                output.writeEnum(35, this.userGroup_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getBizIDBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.bizID_);
            }
            long registerTime = this.registerTime_;
            if (registerTime != 0) {
                size2 += CodedOutputStream.computeInt64Size(2, registerTime);
            }
            long gender = this.gender_;
            if (gender != 0) {
                size2 += CodedOutputStream.computeUInt64Size(3, gender);
            }
            if (!getBirthDateBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(4, this.birthDate_);
            }
            if (!getIconUrlBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.iconUrl_);
            }
            if (!getNickNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.nickName_);
            }
            if (!getPhoneNoBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(7, this.phoneNo_);
            }
            if (!getWXOpenIDBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(8, this.wXOpenID_);
            }
            if (!getQQOpenIDBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(9, this.qQOpenID_);
            }
            if (!getUUIDBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(10, this.uUID_);
            }
            int loginType = this.loginType_;
            if (loginType != 0) {
                size2 += CodedOutputStream.computeInt32Size(11, loginType);
            }
            if (!getSkeyBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(12, this.skey_);
            }
            if (!getIMSigBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(13, this.iMSig_);
            }
            if (!getWXOpenTokenBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(14, this.wXOpenToken_);
            }
            if (!getQQOpenTokenBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(15, this.qQOpenToken_);
            }
            if (!getIntroductionBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(16, this.introduction_);
            }
            int idType = this.iDType_;
            if (idType != 0) {
                size2 += CodedOutputStream.computeInt32Size(17, idType);
            }
            if (!getMJTagBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(18, this.mJTag_);
            }
            int avatarIndex = this.avatarIndex_;
            if (avatarIndex != 0) {
                size2 += CodedOutputStream.computeInt32Size(19, avatarIndex);
            }
            int avatarBkgIndex = this.avatarBkgIndex_;
            if (avatarBkgIndex != 0) {
                size2 += CodedOutputStream.computeInt32Size(20, avatarBkgIndex);
            }
            int userStatus = this.userStatus_;
            if (userStatus != 0) {
                size2 += CodedOutputStream.computeInt32Size(21, userStatus);
            }
            boolean verified = this.verified_;
            if (verified) {
                size2 += CodedOutputStream.computeBoolSize(22, verified);
            }
            boolean makeMatcher = this.makeMatcher_;
            if (makeMatcher) {
                size2 += CodedOutputStream.computeBoolSize(23, makeMatcher);
            }
            boolean verifiedPerson = this.verifiedPerson_;
            if (verifiedPerson) {
                size2 += CodedOutputStream.computeBoolSize(24, verifiedPerson);
            }
            if (!getCityBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(25, this.city_);
            }
            if (!getProvinceBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(26, this.province_);
            }
            if (!getFullNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(27, this.fullName_);
            }
            if (!getIdentificationNumBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(28, this.identificationNum_);
            }
            int imgApprovalStatus = this.imgApprovalStatus_;
            if (imgApprovalStatus != 0) {
                size2 += CodedOutputStream.computeInt32Size(29, imgApprovalStatus);
            }
            if (!getImgDstUrlBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(30, this.imgDstUrl_);
            }
            long property = this.property_;
            if (property != 0) {
                size2 += CodedOutputStream.computeInt64Size(31, property);
            }
            if (!getSelfIntroBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(32, this.selfIntro_);
            }
            long qzMasterUid = this.qzMasterUid_;
            if (qzMasterUid != 0) {
                size2 += CodedOutputStream.computeUInt64Size(33, qzMasterUid);
            }
            long qzMasterBindTime = this.qzMasterBindTime_;
            if (qzMasterBindTime != 0) {
                size2 += CodedOutputStream.computeUInt64Size(34, qzMasterBindTime);
            }
            if (this.userGroup_ != MvpUserComm.UserGroupType.DefaultVal.getNumber()) {
                size2 += CodedOutputStream.computeEnumSize(35, this.userGroup_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserInfoBase)) {
                return super.equals(obj);
            }
            UserInfoBase other = (UserInfoBase) obj;
            boolean result = getBizID().equals(other.getBizID())
                    && getRegisterTime() == other.getRegisterTime()
                    && getGender() == other.getGender()
                    && getBirthDate().equals(other.getBirthDate())
                    && getIconUrl().equals(other.getIconUrl())
                    && getNickName().equals(other.getNickName())
                    && getPhoneNo().equals(other.getPhoneNo())
                    && getWXOpenID().equals(other.getWXOpenID())
                    && getQQOpenID().equals(other.getQQOpenID())
                    && getUUID().equals(other.getUUID())
                    && getLoginType() == other.getLoginType()
                    && getSkey().equals(other.getSkey())
                    && getIMSig().equals(other.getIMSig())
                    && getWXOpenToken().equals(other.getWXOpenToken())
                    && getQQOpenToken().equals(other.getQQOpenToken())
                    && getIntroduction().equals(other.getIntroduction())
                    && getIDType() == other.getIDType()
                    && getMJTag().equals(other.getMJTag())
                    && getAvatarIndex() == other.getAvatarIndex()
                    && getAvatarBkgIndex() == other.getAvatarBkgIndex()
                    && getUserStatus() == other.getUserStatus()
                    && getVerified() == other.getVerified()
                    && getMakeMatcher() == other.getMakeMatcher()
                    && getVerifiedPerson() == other.getVerifiedPerson()
                    && getCity().equals(other.getCity())
                    && getProvince().equals(other.getProvince())
                    && getFullName().equals(other.getFullName())
                    && getIdentificationNum().equals(other.getIdentificationNum())
                    && getImgApprovalStatus() == other.getImgApprovalStatus()
                    && getImgDstUrl().equals(other.getImgDstUrl())
                    && getProperty() == other.getProperty()
                    && getSelfIntro().equals(other.getSelfIntro())
                    && getQzMasterUid() == other.getQzMasterUid()
                    && getQzMasterBindTime() == other.getQzMasterBindTime();
            return result && this.userGroup_ == other.userGroup_;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = (19 * 41) + getDescriptorForType().hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getBizID().hashCode();
            hash = (37 * hash) + 2;
            hash = (53 * hash) + Internal.hashLong(getRegisterTime());
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashLong(getGender());
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getBirthDate().hashCode();
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getIconUrl().hashCode();
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getNickName().hashCode();
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getPhoneNo().hashCode();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getWXOpenID().hashCode();
            hash = (37 * hash) + 9;
            hash = (53 * hash) + getQQOpenID().hashCode();
            hash = (37 * hash) + 10;
            hash = (53 * hash) + getUUID().hashCode();
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getLoginType();
            hash = (37 * hash) + 12;
            hash = (53 * hash) + getSkey().hashCode();
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getIMSig().hashCode();
            hash = (37 * hash) + 14;
            hash = (53 * hash) + getWXOpenToken().hashCode();
            hash = (37 * hash) + 15;
            hash = (53 * hash) + getQQOpenToken().hashCode();
            hash = (37 * hash) + 16;
            hash = (53 * hash) + getIntroduction().hashCode();
            hash = (37 * hash) + 17;
            hash = (53 * hash) + getIDType();
            hash = (37 * hash) + 18;
            hash = (53 * hash) + getMJTag().hashCode();
            hash = (37 * hash) + 19;
            hash = (53 * hash) + getAvatarIndex();
            hash = (37 * hash) + 20;
            hash = (53 * hash) + getAvatarBkgIndex();
            hash = (37 * hash) + 21;
            hash = (53 * hash) + getUserStatus();
            hash = (37 * hash) + 22;
            hash = (53 * hash) + Internal.hashBoolean(getVerified());
            hash = (37 * hash) + 23;
            hash = (53 * hash) + Internal.hashBoolean(getMakeMatcher());
            hash = (37 * hash) + 24;
            hash = (53 * hash) + Internal.hashBoolean(getVerifiedPerson());
            hash = (37 * hash) + 25;
            hash = (53 * hash) + getCity().hashCode();
            hash = (37 * hash) + 26;
            hash = (53 * hash) + getProvince().hashCode();
            hash = (37 * hash) + 27;
            hash = (53 * hash) + getFullName().hashCode();
            hash = (37 * hash) + 28;
            hash = (53 * hash) + getIdentificationNum().hashCode();
            hash = (37 * hash) + 29;
            hash = (53 * hash) + getImgApprovalStatus();
            hash = (37 * hash) + 30;
            hash = (53 * hash) + getImgDstUrl().hashCode();
            hash = (37 * hash) + 31;
            hash = (53 * hash) + Internal.hashLong(getProperty());
            hash = (37 * hash) + 32;
            hash = (53 * hash) + getSelfIntro().hashCode();
            hash = (37 * hash) + 33;
            hash = (53 * hash) + Internal.hashLong(getQzMasterUid());
            hash = (37 * hash) + 34;
            hash = (53 * hash) + Internal.hashLong(getQzMasterBindTime());
            hash = (37 * hash) + 35;
            hash = (53 * hash) + this.userGroup_;
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static UserInfoBase parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfoBase parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserInfoBase parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfoBase parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserInfoBase parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static UserInfoBase parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static UserInfoBase parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static UserInfoBase parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static UserInfoBase parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static UserInfoBase parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(UserInfoBase prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static UserInfoBase getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UserInfoBase> parser() {
            return PARSER;
        }

        public Parser<UserInfoBase> getParserForType() {
            return PARSER;
        }

        public UserInfoBase getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserInfoBaseOrBuilder {
            private int avatarBkgIndex_;
            private int avatarIndex_;
            private Object birthDate_ = "";
            private Object bizID_ = "";
            private Object city_ = "";
            private Object fullName_ = "";
            private long gender_;
            private Object iMSig_ = "";
            private Object iconUrl_ = "";
            private Object identificationNum_ = "";
            private int iDType_;
            private int imgApprovalStatus_;
            private Object imgDstUrl_ = "";
            private Object introduction_ = "";
            private int loginType_;
            private Object mJTag_ = "";
            private boolean makeMatcher_;
            private Object nickName_ = "";
            private Object phoneNo_ = "";
            private long property_;
            private Object province_ = "";
            private Object qQOpenID_ = "";
            private Object qQOpenToken_ = "";
            private long qzMasterBindTime_;
            private long qzMasterUid_;
            private long registerTime_;
            private Object selfIntro_ = "";
            private Object skey_ = "";
            private int userGroup_ = 0;
            private int userStatus_;
            private Object uUID_ = "";
            private boolean verifiedPerson_;
            private boolean verified_;
            private Object wXOpenID_ = "";
            private Object wXOpenToken_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoBase_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoBase_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfoBase.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = UserInfoBase.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.bizID_ = "";
                this.registerTime_ = 0;
                this.gender_ = 0;
                this.birthDate_ = "";
                this.iconUrl_ = "";
                this.nickName_ = "";
                this.phoneNo_ = "";
                this.wXOpenID_ = "";
                this.qQOpenID_ = "";
                this.uUID_ = "";
                this.loginType_ = 0;
                this.skey_ = "";
                this.iMSig_ = "";
                this.wXOpenToken_ = "";
                this.qQOpenToken_ = "";
                this.introduction_ = "";
                this.iDType_ = 0;
                this.mJTag_ = "";
                this.avatarIndex_ = 0;
                this.avatarBkgIndex_ = 0;
                this.userStatus_ = 0;
                this.verified_ = false;
                this.makeMatcher_ = false;
                this.verifiedPerson_ = false;
                this.city_ = "";
                this.province_ = "";
                this.fullName_ = "";
                this.identificationNum_ = "";
                this.imgApprovalStatus_ = 0;
                this.imgDstUrl_ = "";
                this.property_ = 0;
                this.selfIntro_ = "";
                this.qzMasterUid_ = 0;
                this.qzMasterBindTime_ = 0;
                this.userGroup_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MvpUsercacheComm.internal_static_bellenor_UserInfoBase_descriptor;
            }

            public UserInfoBase getDefaultInstanceForType() {
                return UserInfoBase.getDefaultInstance();
            }

            public UserInfoBase build() {
                UserInfoBase result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public UserInfoBase buildPartial() {
                UserInfoBase result = new UserInfoBase(this);
                result.bizID_ = this.bizID_;
                result.registerTime_ = this.registerTime_;
                result.gender_ = this.gender_;
                result.birthDate_ = this.birthDate_;
                result.iconUrl_ = this.iconUrl_;
                result.nickName_ = this.nickName_;
                result.phoneNo_ = this.phoneNo_;
                result.wXOpenID_ = this.wXOpenID_;
                result.qQOpenID_ = this.qQOpenID_;
                result.uUID_ = this.uUID_;
                result.loginType_ = this.loginType_;
                result.skey_ = this.skey_;
                result.iMSig_ = this.iMSig_;
                result.wXOpenToken_ = this.wXOpenToken_;
                result.qQOpenToken_ = this.qQOpenToken_;
                result.introduction_ = this.introduction_;
                result.iDType_ = this.iDType_;
                result.mJTag_ = this.mJTag_;
                result.avatarIndex_ = this.avatarIndex_;
                result.avatarBkgIndex_ = this.avatarBkgIndex_;
                result.userStatus_ = this.userStatus_;
                result.verified_ = this.verified_;
                result.makeMatcher_ = this.makeMatcher_;
                result.verifiedPerson_ = this.verifiedPerson_;
                result.city_ = this.city_;
                result.province_ = this.province_;
                result.fullName_ = this.fullName_;
                result.identificationNum_ = this.identificationNum_;
                result.imgApprovalStatus_ = this.imgApprovalStatus_;
                result.imgDstUrl_ = this.imgDstUrl_;
                result.property_ = this.property_;
                result.selfIntro_ = this.selfIntro_;
                result.qzMasterUid_ = this.qzMasterUid_;
                result.qzMasterBindTime_ = this.qzMasterBindTime_;
                result.userGroup_ = this.userGroup_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof UserInfoBase) {
                    return mergeFrom((UserInfoBase) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(UserInfoBase other) {
                if (other == UserInfoBase.getDefaultInstance()) {
                    return this;
                }
                if (!other.getBizID().isEmpty()) {
                    this.bizID_ = other.bizID_;
                    onChanged();
                }
                if (other.getRegisterTime() != 0) {
                    setRegisterTime(other.getRegisterTime());
                }
                if (other.getGender() != 0) {
                    setGender(other.getGender());
                }
                if (!other.getBirthDate().isEmpty()) {
                    this.birthDate_ = other.birthDate_;
                    onChanged();
                }
                if (!other.getIconUrl().isEmpty()) {
                    this.iconUrl_ = other.iconUrl_;
                    onChanged();
                }
                if (!other.getNickName().isEmpty()) {
                    this.nickName_ = other.nickName_;
                    onChanged();
                }
                if (!other.getPhoneNo().isEmpty()) {
                    this.phoneNo_ = other.phoneNo_;
                    onChanged();
                }
                if (!other.getWXOpenID().isEmpty()) {
                    this.wXOpenID_ = other.wXOpenID_;
                    onChanged();
                }
                if (!other.getQQOpenID().isEmpty()) {
                    this.qQOpenID_ = other.qQOpenID_;
                    onChanged();
                }
                if (!other.getUUID().isEmpty()) {
                    this.uUID_ = other.uUID_;
                    onChanged();
                }
                if (other.getLoginType() != 0) {
                    setLoginType(other.getLoginType());
                }
                if (!other.getSkey().isEmpty()) {
                    this.skey_ = other.skey_;
                    onChanged();
                }
                if (!other.getIMSig().isEmpty()) {
                    this.iMSig_ = other.iMSig_;
                    onChanged();
                }
                if (!other.getWXOpenToken().isEmpty()) {
                    this.wXOpenToken_ = other.wXOpenToken_;
                    onChanged();
                }
                if (!other.getQQOpenToken().isEmpty()) {
                    this.qQOpenToken_ = other.qQOpenToken_;
                    onChanged();
                }
                if (!other.getIntroduction().isEmpty()) {
                    this.introduction_ = other.introduction_;
                    onChanged();
                }
                if (other.getIDType() != 0) {
                    setIDType(other.getIDType());
                }
                if (!other.getMJTag().isEmpty()) {
                    this.mJTag_ = other.mJTag_;
                    onChanged();
                }
                if (other.getAvatarIndex() != 0) {
                    setAvatarIndex(other.getAvatarIndex());
                }
                if (other.getAvatarBkgIndex() != 0) {
                    setAvatarBkgIndex(other.getAvatarBkgIndex());
                }
                if (other.getUserStatus() != 0) {
                    setUserStatus(other.getUserStatus());
                }
                if (other.getVerified()) {
                    setVerified(other.getVerified());
                }
                if (other.getMakeMatcher()) {
                    setMakeMatcher(other.getMakeMatcher());
                }
                if (other.getVerifiedPerson()) {
                    setVerifiedPerson(other.getVerifiedPerson());
                }
                if (!other.getCity().isEmpty()) {
                    this.city_ = other.city_;
                    onChanged();
                }
                if (!other.getProvince().isEmpty()) {
                    this.province_ = other.province_;
                    onChanged();
                }
                if (!other.getFullName().isEmpty()) {
                    this.fullName_ = other.fullName_;
                    onChanged();
                }
                if (!other.getIdentificationNum().isEmpty()) {
                    this.identificationNum_ = other.identificationNum_;
                    onChanged();
                }
                if (other.getImgApprovalStatus() != 0) {
                    setImgApprovalStatus(other.getImgApprovalStatus());
                }
                if (!other.getImgDstUrl().isEmpty()) {
                    this.imgDstUrl_ = other.imgDstUrl_;
                    onChanged();
                }
                if (other.getProperty() != 0) {
                    setProperty(other.getProperty());
                }
                if (!other.getSelfIntro().isEmpty()) {
                    this.selfIntro_ = other.selfIntro_;
                    onChanged();
                }
                if (other.getQzMasterUid() != 0) {
                    setQzMasterUid(other.getQzMasterUid());
                }
                if (other.getQzMasterBindTime() != 0) {
                    setQzMasterBindTime(other.getQzMasterBindTime());
                }
                if (other.userGroup_ != 0) {
                    setUserGroupValue(other.getUserGroupValue());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UserInfoBase parsedMessage = null;
                UserInfoBase parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (UserInfoBase) UserInfoBase.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (UserInfoBase) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public String getBizID() {
                Object ref = this.bizID_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.bizID_ = s;
                return s;
            }

            public ByteString getBizIDBytes() {
                Object ref = this.bizID_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.bizID_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setBizID(String value) {
                if (value != null) {
                    this.bizID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearBizID() {
                this.bizID_ = UserInfoBase.getDefaultInstance().getBizID();
                onChanged();
                return this;
            }

            public Builder setBizIDBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.bizID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public long getRegisterTime() {
                return this.registerTime_;
            }

            public Builder setRegisterTime(long value) {
                this.registerTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearRegisterTime() {
                this.registerTime_ = 0;
                onChanged();
                return this;
            }

            public long getGender() {
                return this.gender_;
            }

            public Builder setGender(long value) {
                this.gender_ = value;
                onChanged();
                return this;
            }

            public Builder clearGender() {
                this.gender_ = 0;
                onChanged();
                return this;
            }

            public String getBirthDate() {
                Object ref = this.birthDate_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.birthDate_ = s;
                return s;
            }

            public ByteString getBirthDateBytes() {
                Object ref = this.birthDate_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.birthDate_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setBirthDate(String value) {
                if (value != null) {
                    this.birthDate_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearBirthDate() {
                this.birthDate_ = UserInfoBase.getDefaultInstance().getBirthDate();
                onChanged();
                return this;
            }

            public Builder setBirthDateBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.birthDate_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getIconUrl() {
                Object ref = this.iconUrl_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.iconUrl_ = s;
                return s;
            }

            public ByteString getIconUrlBytes() {
                Object ref = this.iconUrl_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.iconUrl_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setIconUrl(String value) {
                if (value != null) {
                    this.iconUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIconUrl() {
                this.iconUrl_ = UserInfoBase.getDefaultInstance().getIconUrl();
                onChanged();
                return this;
            }

            public Builder setIconUrlBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.iconUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getNickName() {
                Object ref = this.nickName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.nickName_ = s;
                return s;
            }

            public ByteString getNickNameBytes() {
                Object ref = this.nickName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.nickName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setNickName(String value) {
                if (value != null) {
                    this.nickName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNickName() {
                this.nickName_ = UserInfoBase.getDefaultInstance().getNickName();
                onChanged();
                return this;
            }

            public Builder setNickNameBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.nickName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getPhoneNo() {
                Object ref = this.phoneNo_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.phoneNo_ = s;
                return s;
            }

            public ByteString getPhoneNoBytes() {
                Object ref = this.phoneNo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.phoneNo_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setPhoneNo(String value) {
                if (value != null) {
                    this.phoneNo_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearPhoneNo() {
                this.phoneNo_ = UserInfoBase.getDefaultInstance().getPhoneNo();
                onChanged();
                return this;
            }

            public Builder setPhoneNoBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.phoneNo_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getWXOpenID() {
                Object ref = this.wXOpenID_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.wXOpenID_ = s;
                return s;
            }

            public ByteString getWXOpenIDBytes() {
                Object ref = this.wXOpenID_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.wXOpenID_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setWXOpenID(String value) {
                if (value != null) {
                    this.wXOpenID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearWXOpenID() {
                this.wXOpenID_ = UserInfoBase.getDefaultInstance().getWXOpenID();
                onChanged();
                return this;
            }

            public Builder setWXOpenIDBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.wXOpenID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getQQOpenID() {
                Object ref = this.qQOpenID_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.qQOpenID_ = s;
                return s;
            }

            public ByteString getQQOpenIDBytes() {
                Object ref = this.qQOpenID_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.qQOpenID_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setQQOpenID(String value) {
                if (value != null) {
                    this.qQOpenID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearQQOpenID() {
                this.qQOpenID_ = UserInfoBase.getDefaultInstance().getQQOpenID();
                onChanged();
                return this;
            }

            public Builder setQQOpenIDBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.qQOpenID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getUUID() {
                Object ref = this.uUID_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.uUID_ = s;
                return s;
            }

            public ByteString getUUIDBytes() {
                Object ref = this.uUID_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uUID_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUUID(String value) {
                if (value != null) {
                    this.uUID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUUID() {
                this.uUID_ = UserInfoBase.getDefaultInstance().getUUID();
                onChanged();
                return this;
            }

            public Builder setUUIDBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.uUID_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getLoginType() {
                return this.loginType_;
            }

            public Builder setLoginType(int value) {
                this.loginType_ = value;
                onChanged();
                return this;
            }

            public Builder clearLoginType() {
                this.loginType_ = 0;
                onChanged();
                return this;
            }

            public String getSkey() {
                Object ref = this.skey_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.skey_ = s;
                return s;
            }

            public ByteString getSkeyBytes() {
                Object ref = this.skey_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.skey_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSkey(String value) {
                if (value != null) {
                    this.skey_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSkey() {
                this.skey_ = UserInfoBase.getDefaultInstance().getSkey();
                onChanged();
                return this;
            }

            public Builder setSkeyBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.skey_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getIMSig() {
                Object ref = this.iMSig_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.iMSig_ = s;
                return s;
            }

            public ByteString getIMSigBytes() {
                Object ref = this.iMSig_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.iMSig_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setIMSig(String value) {
                if (value != null) {
                    this.iMSig_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIMSig() {
                this.iMSig_ = UserInfoBase.getDefaultInstance().getIMSig();
                onChanged();
                return this;
            }

            public Builder setIMSigBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.iMSig_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getWXOpenToken() {
                Object ref = this.wXOpenToken_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.wXOpenToken_ = s;
                return s;
            }

            public ByteString getWXOpenTokenBytes() {
                Object ref = this.wXOpenToken_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.wXOpenToken_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setWXOpenToken(String value) {
                if (value != null) {
                    this.wXOpenToken_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearWXOpenToken() {
                this.wXOpenToken_ = UserInfoBase.getDefaultInstance().getWXOpenToken();
                onChanged();
                return this;
            }

            public Builder setWXOpenTokenBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.wXOpenToken_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getQQOpenToken() {
                Object ref = this.qQOpenToken_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.qQOpenToken_ = s;
                return s;
            }

            public ByteString getQQOpenTokenBytes() {
                Object ref = this.qQOpenToken_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.qQOpenToken_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setQQOpenToken(String value) {
                if (value != null) {
                    this.qQOpenToken_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearQQOpenToken() {
                this.qQOpenToken_ = UserInfoBase.getDefaultInstance().getQQOpenToken();
                onChanged();
                return this;
            }

            public Builder setQQOpenTokenBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.qQOpenToken_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getIntroduction() {
                Object ref = this.introduction_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.introduction_ = s;
                return s;
            }

            public ByteString getIntroductionBytes() {
                Object ref = this.introduction_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.introduction_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setIntroduction(String value) {
                if (value != null) {
                    this.introduction_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIntroduction() {
                this.introduction_ = UserInfoBase.getDefaultInstance().getIntroduction();
                onChanged();
                return this;
            }

            public Builder setIntroductionBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.introduction_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getIDType() {
                return this.iDType_;
            }

            public Builder setIDType(int value) {
                this.iDType_ = value;
                onChanged();
                return this;
            }

            public Builder clearIDType() {
                this.iDType_ = 0;
                onChanged();
                return this;
            }

            public String getMJTag() {
                Object ref = this.mJTag_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.mJTag_ = s;
                return s;
            }

            public ByteString getMJTagBytes() {
                Object ref = this.mJTag_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.mJTag_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMJTag(String value) {
                if (value != null) {
                    this.mJTag_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMJTag() {
                this.mJTag_ = UserInfoBase.getDefaultInstance().getMJTag();
                onChanged();
                return this;
            }

            public Builder setMJTagBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.mJTag_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getAvatarIndex() {
                return this.avatarIndex_;
            }

            public Builder setAvatarIndex(int value) {
                this.avatarIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvatarIndex() {
                this.avatarIndex_ = 0;
                onChanged();
                return this;
            }

            public int getAvatarBkgIndex() {
                return this.avatarBkgIndex_;
            }

            public Builder setAvatarBkgIndex(int value) {
                this.avatarBkgIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvatarBkgIndex() {
                this.avatarBkgIndex_ = 0;
                onChanged();
                return this;
            }

            public int getUserStatus() {
                return this.userStatus_;
            }

            public Builder setUserStatus(int value) {
                this.userStatus_ = value;
                onChanged();
                return this;
            }

            public Builder clearUserStatus() {
                this.userStatus_ = 0;
                onChanged();
                return this;
            }

            public boolean getVerified() {
                return this.verified_;
            }

            public Builder setVerified(boolean value) {
                this.verified_ = value;
                onChanged();
                return this;
            }

            public Builder clearVerified() {
                this.verified_ = false;
                onChanged();
                return this;
            }

            public boolean getMakeMatcher() {
                return this.makeMatcher_;
            }

            public Builder setMakeMatcher(boolean value) {
                this.makeMatcher_ = value;
                onChanged();
                return this;
            }

            public Builder clearMakeMatcher() {
                this.makeMatcher_ = false;
                onChanged();
                return this;
            }

            public boolean getVerifiedPerson() {
                return this.verifiedPerson_;
            }

            public Builder setVerifiedPerson(boolean value) {
                this.verifiedPerson_ = value;
                onChanged();
                return this;
            }

            public Builder clearVerifiedPerson() {
                this.verifiedPerson_ = false;
                onChanged();
                return this;
            }

            public String getCity() {
                Object ref = this.city_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.city_ = s;
                return s;
            }

            public ByteString getCityBytes() {
                Object ref = this.city_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.city_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setCity(String value) {
                if (value != null) {
                    this.city_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCity() {
                this.city_ = UserInfoBase.getDefaultInstance().getCity();
                onChanged();
                return this;
            }

            public Builder setCityBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.city_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getProvince() {
                Object ref = this.province_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.province_ = s;
                return s;
            }

            public ByteString getProvinceBytes() {
                Object ref = this.province_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.province_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setProvince(String value) {
                if (value != null) {
                    this.province_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearProvince() {
                this.province_ = UserInfoBase.getDefaultInstance().getProvince();
                onChanged();
                return this;
            }

            public Builder setProvinceBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.province_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getFullName() {
                Object ref = this.fullName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.fullName_ = s;
                return s;
            }

            public ByteString getFullNameBytes() {
                Object ref = this.fullName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fullName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFullName(String value) {
                if (value != null) {
                    this.fullName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFullName() {
                this.fullName_ = UserInfoBase.getDefaultInstance().getFullName();
                onChanged();
                return this;
            }

            public Builder setFullNameBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.fullName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getIdentificationNum() {
                Object ref = this.identificationNum_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.identificationNum_ = s;
                return s;
            }

            public ByteString getIdentificationNumBytes() {
                Object ref = this.identificationNum_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.identificationNum_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setIdentificationNum(String value) {
                if (value != null) {
                    this.identificationNum_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIdentificationNum() {
                this.identificationNum_ = UserInfoBase.getDefaultInstance().getIdentificationNum();
                onChanged();
                return this;
            }

            public Builder setIdentificationNumBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.identificationNum_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getImgApprovalStatus() {
                return this.imgApprovalStatus_;
            }

            public Builder setImgApprovalStatus(int value) {
                this.imgApprovalStatus_ = value;
                onChanged();
                return this;
            }

            public Builder clearImgApprovalStatus() {
                this.imgApprovalStatus_ = 0;
                onChanged();
                return this;
            }

            public String getImgDstUrl() {
                Object ref = this.imgDstUrl_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.imgDstUrl_ = s;
                return s;
            }

            public ByteString getImgDstUrlBytes() {
                Object ref = this.imgDstUrl_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.imgDstUrl_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setImgDstUrl(String value) {
                if (value != null) {
                    this.imgDstUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearImgDstUrl() {
                this.imgDstUrl_ = UserInfoBase.getDefaultInstance().getImgDstUrl();
                onChanged();
                return this;
            }

            public Builder setImgDstUrlBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.imgDstUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public long getProperty() {
                return this.property_;
            }

            public Builder setProperty(long value) {
                this.property_ = value;
                onChanged();
                return this;
            }

            public Builder clearProperty() {
                this.property_ = 0;
                onChanged();
                return this;
            }

            public String getSelfIntro() {
                Object ref = this.selfIntro_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.selfIntro_ = s;
                return s;
            }

            public ByteString getSelfIntroBytes() {
                Object ref = this.selfIntro_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.selfIntro_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSelfIntro(String value) {
                if (value != null) {
                    this.selfIntro_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSelfIntro() {
                this.selfIntro_ = UserInfoBase.getDefaultInstance().getSelfIntro();
                onChanged();
                return this;
            }

            public Builder setSelfIntroBytes(ByteString value) {
                if (value != null) {
                    UserInfoBase.checkByteStringIsUtf8(value);
                    this.selfIntro_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public long getQzMasterUid() {
                return this.qzMasterUid_;
            }

            public Builder setQzMasterUid(long value) {
                this.qzMasterUid_ = value;
                onChanged();
                return this;
            }

            public Builder clearQzMasterUid() {
                this.qzMasterUid_ = 0;
                onChanged();
                return this;
            }

            public long getQzMasterBindTime() {
                return this.qzMasterBindTime_;
            }

            public Builder setQzMasterBindTime(long value) {
                this.qzMasterBindTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearQzMasterBindTime() {
                this.qzMasterBindTime_ = 0;
                onChanged();
                return this;
            }

            public int getUserGroupValue() {
                return this.userGroup_;
            }

            public Builder setUserGroupValue(int value) {
                this.userGroup_ = value;
                onChanged();
                return this;
            }

            public MvpUserComm.UserGroupType getUserGroup() {
                MvpUserComm.UserGroupType result = MvpUserComm.UserGroupType.valueOf(this.userGroup_);
                return result == null ? MvpUserComm.UserGroupType.UNRECOGNIZED : result;
            }

            public Builder setUserGroup(MvpUserComm.UserGroupType value) {
                if (value != null) {
                    this.userGroup_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUserGroup() {
                this.userGroup_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface UserInfoBaseOrBuilder extends MessageOrBuilder {
        int getAvatarBkgIndex();

        int getAvatarIndex();

        String getBirthDate();

        ByteString getBirthDateBytes();

        String getBizID();

        ByteString getBizIDBytes();

        String getCity();

        ByteString getCityBytes();

        String getFullName();

        ByteString getFullNameBytes();

        long getGender();

        int getIDType();

        String getIMSig();

        ByteString getIMSigBytes();

        String getIconUrl();

        ByteString getIconUrlBytes();

        String getIdentificationNum();

        ByteString getIdentificationNumBytes();

        int getImgApprovalStatus();

        String getImgDstUrl();

        ByteString getImgDstUrlBytes();

        String getIntroduction();

        ByteString getIntroductionBytes();

        int getLoginType();

        String getMJTag();

        ByteString getMJTagBytes();

        boolean getMakeMatcher();

        String getNickName();

        ByteString getNickNameBytes();

        String getPhoneNo();

        ByteString getPhoneNoBytes();

        long getProperty();

        String getProvince();

        ByteString getProvinceBytes();

        String getQQOpenID();

        ByteString getQQOpenIDBytes();

        String getQQOpenToken();

        ByteString getQQOpenTokenBytes();

        long getQzMasterBindTime();

        long getQzMasterUid();

        long getRegisterTime();

        String getSelfIntro();

        ByteString getSelfIntroBytes();

        String getSkey();

        ByteString getSkeyBytes();

        String getUUID();

        ByteString getUUIDBytes();

        MvpUserComm.UserGroupType getUserGroup();

        int getUserGroupValue();

        int getUserStatus();

        boolean getVerified();

        boolean getVerifiedPerson();

        String getWXOpenID();

        ByteString getWXOpenIDBytes();

        String getWXOpenToken();

        ByteString getWXOpenTokenBytes();
    }
}

package com.zennora.ap.trace.api.lalotrace;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * This class only holds the nested message types and the interface they share. The private
 * constructor keeps it from being instantiated.
 */
public final class LaloTraceApiRequestOuterClass {

  private LaloTraceApiRequestOuterClass() {
  }

  /**
   * No extensions are declared in this file, so this leaves the registry unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code LaloTraceApiRequestOuterClass.LaloTraceApiRequest}
   */
  public static final class LaloTraceApiRequest extends
      GeneratedMessageLite<
          LaloTraceApiRequest, LaloTraceApiRequest.Builder> implements
      // @@protoc_insertion_point(message_implements:LaloTraceApiRequestOuterClass.LaloTraceApiRequest)
      LaloTraceApiRequestOrBuilder {

    /**
     * Instances come only from DEFAULT_INSTANCE, from parsing, and from builders. Every string
     * field starts as "" through its initializer, and writeTo treats "" as absent.
     */
    private LaloTraceApiRequest() {
    }

    /**
     * PbApInfo and its Builder share this read side, so code that only reads can accept either
     * one.
     */
    public interface PbApInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo)
        MessageLiteOrBuilder {

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      String getSsid();

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      com.google.protobuf.ByteString getSsidBytes();

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      String getBssid();

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      com.google.protobuf.ByteString getBssidBytes();

      /**
       * <pre>
       * 安全标记
       * </pre>
       *
       * <code>int32 securityLevel = 3;</code>
       */
      int getSecurityLevel();

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      String getRssi();

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      com.google.protobuf.ByteString getRssiBytes();

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      String getSecLevelDesc();

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      com.google.protobuf.ByteString getSecLevelDescBytes();

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      String getCfgType();

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      com.google.protobuf.ByteString getCfgTypeBytes();
    }

    /**
     * Protobuf type {@code LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo}
     */
    public static final class PbApInfo extends
        GeneratedMessageLite<
            PbApInfo, PbApInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo)
        PbApInfoOrBuilder {

      /**
       * These five fields have no initializers, so this constructor is what makes them non-null.
       * writeTo, getSerializedSize and VISIT call isEmpty() on each one and would throw
       * NullPointerException on a null. securityLevel_ needs no line here because an int field
       * already starts at 0. Any further constructor must assign the same five strings.
       */
      private PbApInfo() {
        ssid_ = "";
        bssid_ = "";
        rssi_ = "";
        secLevelDesc_ = "";
        cfgType_ = "";
      }

      /**
       * Protobuf type {@code LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
              PbApInfo, Builder> implements
          // @@protoc_insertion_point(builder_implements:LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo)
          PbApInfoOrBuilder {

        // Construct using com.zennora.ap.trace.api.lalotrace.LaloTraceApiRequestOuterClass.LaloTraceApiRequest.PbApInfo.newBuilder()
        private Builder() {
          // The builder starts from the shared default instance. Every mutator below calls
          // copyOnWrite() before touching instance, so the default is never edited in place.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 热点Ssid
         * </pre>
         *
         * <code>string ssid = 1;</code>
         */
        @Override
        public String getSsid() {
          return instance.getSsid();
        }

        /**
         * <pre>
         * 热点Ssid
         * </pre>
         *
         * <code>string ssid = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString getSsidBytes() {
          return instance.getSsidBytes();
        }

        /**
         * <pre>
         * 热点Ssid
         * </pre>
         *
         * <code>string ssid = 1;</code>
         */
        public Builder setSsid(
            String value) {
          // copyOnWrite() must run before the write. Calling instance.setSsid first would change
          // the message this builder was created from or has already built.
          copyOnWrite();
          // A null value is rejected with NullPointerException inside PbApInfo.setSsid, after the
          // copy has already been made.
          instance.setSsid(value);
          // The builder returns itself so that calls can be chained.
          return this;
        }

        /**
         * <pre>
         * 热点Ssid
         * </pre>
         *
         * <code>string ssid = 1;</code>
         */
        public Builder clearSsid() {
          copyOnWrite();
          // The field is reset to the default instance's value, which is "", so it is no longer
          // written out.
          instance.clearSsid();
          return this;
        }

        /**
         * <pre>
         * 热点Ssid
         * </pre>
         *
         * <code>string ssid = 1;</code>
         */
        public Builder setSsidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          // Null is rejected, and so are bytes that are not valid UTF-8, so a string field never
          // holds text that cannot be decoded.
          instance.setSsidBytes(value);
          return this;
        }

        /**
         * <pre>
         * 热点Bssid
         * </pre>
         *
         * <code>string bssid = 2;</code>
         */
        @Override
        public String getBssid() {
          return instance.getBssid();
        }

        /**
         * <pre>
         * 热点Bssid
         * </pre>
         *
         * <code>string bssid = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString getBssidBytes() {
          return instance.getBssidBytes();
        }

        /**
         * <pre>
         * 热点Bssid
         * </pre>
         *
         * <code>string bssid = 2;</code>
         */
        public Builder setBssid(
            String value) {
          copyOnWrite();
          instance.setBssid(value);
          return this;
        }

        /**
         * <pre>
         * 热点Bssid
         * </pre>
         *
         * <code>string bssid = 2;</code>
         */
        public Builder clearBssid() {
          copyOnWrite();
          instance.clearBssid();
          return this;
        }

        /**
         * <pre>
         * 热点Bssid
         * </pre>
         *
         * <code>string bssid = 2;</code>
         */
        public Builder setBssidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setBssidBytes(value);
          return this;
        }

        /**
         * <pre>
         * 安全标记
         * </pre>
         *
         * <code>int32 securityLevel = 3;</code>
         */
        @Override
        public int getSecurityLevel() {
          // securityLevel is the only int in this message. Its default of 0 is never serialized.
          return instance.getSecurityLevel();
        }

        /**
         * <pre>
         * 安全标记
         * </pre>
         *
         * <code>int32 securityLevel = 3;</code>
         */
        public Builder setSecurityLevel(int value) {
          // Any int is accepted, including negative values and 0. Being a primitive, it needs no
          // null check.
          copyOnWrite();
          instance.setSecurityLevel(value);
          return this;
        }

        /**
         * <pre>
         * 安全标记
         * </pre>
         *
         * <code>int32 securityLevel = 3;</code>
         */
        public Builder clearSecurityLevel() {
          copyOnWrite();
          // Clearing sets 0, which writeTo skips, so the field disappears from the output.
          instance.clearSecurityLevel();
          return this;
        }

        /**
         * <pre>
         * 信号强度
         * </pre>
         *
         * <code>string rssi = 4;</code>
         */
        @Override
        public String getRssi() {
          // rssi is kept as text. No numeric format is checked or required anywhere here.
          return instance.getRssi();
        }

        /**
         * <pre>
         * 信号强度
         * </pre>
         *
         * <code>string rssi = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString getRssiBytes() {
          return instance.getRssiBytes();
        }

        /**
         * <pre>
         * 信号强度
         * </pre>
         *
         * <code>string rssi = 4;</code>
         */
        public Builder setRssi(
            String value) {
          copyOnWrite();
          instance.setRssi(value);
          return this;
        }

        /**
         * <pre>
         * 信号强度
         * </pre>
         *
         * <code>string rssi = 4;</code>
         */
        public Builder clearRssi() {
          copyOnWrite();
          instance.clearRssi();
          return this;
        }

        /**
         * <pre>
         * 信号强度
         * </pre>
         *
         * <code>string rssi = 4;</code>
         */
        public Builder setRssiBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setRssiBytes(value);
          return this;
        }

        /**
         * <pre>
         * 标签信息
         * </pre>
         *
         * <code>string secLevelDesc = 5;</code>
         */
        @Override
        public String getSecLevelDesc() {
          return instance.getSecLevelDesc();
        }

        /**
         * <pre>
         * 标签信息
         * </pre>
         *
         * <code>string secLevelDesc = 5;</code>
         */
        @Override
        public com.google.protobuf.ByteString getSecLevelDescBytes() {
          return instance.getSecLevelDescBytes();
        }

        /**
         * <pre>
         * 标签信息
         * </pre>
         *
         * <code>string secLevelDesc = 5;</code>
         */
        public Builder setSecLevelDesc(
            String value) {
          copyOnWrite();
          instance.setSecLevelDesc(value);
          return this;
        }

        /**
         * <pre>
         * 标签信息
         * </pre>
         *
         * <code>string secLevelDesc = 5;</code>
         */
        public Builder clearSecLevelDesc() {
          copyOnWrite();
          instance.clearSecLevelDesc();
          return this;
        }

        /**
         * <pre>
         * 标签信息
         * </pre>
         *
         * <code>string secLevelDesc = 5;</code>
         */
        public Builder setSecLevelDescBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setSecLevelDescBytes(value);
          return this;
        }

        /**
         * <pre>
         * 是否已保存
         * </pre>
         *
         * <code>string cfgType = 6;</code>
         */
        @Override
        public String getCfgType() {
          // cfgType is free text. Nothing here limits it to a fixed set of values.
          return instance.getCfgType();
        }

        /**
         * <pre>
         * 是否已保存
         * </pre>
         *
         * <code>string cfgType = 6;</code>
         */
        @Override
        public com.google.protobuf.ByteString getCfgTypeBytes() {
          return instance.getCfgTypeBytes();
        }

        /**
         * <pre>
         * 是否已保存
         * </pre>
         *
         * <code>string cfgType = 6;</code>
         */
        public Builder setCfgType(
            String value) {
          copyOnWrite();
          instance.setCfgType(value);
          return this;
        }

        /**
         * <pre>
         * 是否已保存
         * </pre>
         *
         * <code>string cfgType = 6;</code>
         */
        public Builder clearCfgType() {
          copyOnWrite();
          instance.clearCfgType();
          return this;
        }

        /**
         * <pre>
         * 是否已保存
         * </pre>
         *
         * <code>string cfgType = 6;</code>
         */
        public Builder setCfgTypeBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setCfgTypeBytes(value);
          return this;
        }

        // @@protoc_insertion_point(builder_scope:LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo)
      }

      /**
       * A single entry point handles every operation kind named by method. Kinds with no case here
       * reach the UnsupportedOperationException at the end.
       */
      @SuppressWarnings("unchecked")
      @Override
      protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // A new instance goes through the private constructor, so its strings start as "".
            return new PbApInfo();
          }
          case IS_INITIALIZED: {
            // No field here is marked required, so nothing is checked before returning.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // All fields are Strings or an int, and Java Strings cannot change, so there is
            // nothing to freeze.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            // arg0 must be a Visitor and arg1 a PbApInfo. Anything else fails with
            // ClassCastException.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            PbApInfo other = (PbApInfo) arg1;
            // Each string is paired with a flag that is true only when it is non-empty. An empty
            // string therefore counts as unset on both sides.
            ssid_ = visitor.visitString(
                !ssid_.isEmpty(), ssid_,
                !other.ssid_.isEmpty(), other.ssid_);
            bssid_ = visitor.visitString(
                !bssid_.isEmpty(), bssid_,
                !other.bssid_.isEmpty(), other.bssid_);
            // For the int field, 0 plays the role that "" plays for the strings.
            securityLevel_ = visitor.visitInt(securityLevel_ != 0, securityLevel_,
                other.securityLevel_ != 0, other.securityLevel_);
            rssi_ = visitor.visitString(
                !rssi_.isEmpty(), rssi_,
                !other.rssi_.isEmpty(), other.rssi_);
            secLevelDesc_ = visitor.visitString(
                !secLevelDesc_.isEmpty(), secLevelDesc_,
                !other.secLevelDesc_.isEmpty(), other.secLevelDesc_);
            cfgType_ = visitor.visitString(
                !cfgType_.isEmpty(), cfgType_,
                !other.cfgType_.isEmpty(), other.cfgType_);
            GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                // A tag is the field number times 8 plus the wire type. The loop reads tags until
                // input.readTag() returns 0 or input.skipField(tag) returns false.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // This default is listed before the numbered cases, but Java matches every case
                  // label first. Only tags not listed below land here.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  // 10 = field 1 × 8 + wire type 2 (length-delimited), which is ssid. If the same
                  // tag appears again, the later value overwrites the earlier one.
                  case 10: {
                    String ss = input.readStringRequireUtf8();

                    ssid_ = ss;
                    break;
                  }
                  // 18 = field 2 × 8 + 2, which is bssid.
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    bssid_ = s;
                    break;
                  }
                  // 24 = field 3 × 8 + wire type 0 (varint), which is securityLevel. It is the
                  // only non-string field of this message.
                  case 24: {
                    securityLevel_ = input.readSInt32();
                    break;
                  }
                  // 34 = field 4 × 8 + 2, which is rssi.
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    rssi_ = s;
                    break;
                  }
                  // 42 = field 5 × 8 + 2, which is secLevelDesc.
                  case 42: {
                    String s = input.readStringRequireUtf8();

                    secLevelDesc_ = s;
                    break;
                  }
                  // 50 = field 6 × 8 + 2, which is cfgType.
                  case 50: {
                    String s = input.readStringRequireUtf8();

                    cfgType_ = s;
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                // Every failure leaves as an unchecked RuntimeException because dynamicMethod
                // declares no checked exceptions. Callers of this case never see InvalidProtocolBufferException or IOException
                // directly.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // Only the message text of the IOException is passed to the new InvalidProtocolBufferException. The IOException
                // object itself is not handed on.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
            // The fields were filled on this. The value returned here is DEFAULT_INSTANCE, not the
            // parsed message.
            return DEFAULT_INSTANCE;
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // This is double-checked locking. PARSER is volatile, so a thread that sees it
            // non-null also sees a fully built parser.
            if (PARSER == null) {
              synchronized (PbApInfo.class) {
                if (PARSER == null) {
                  // The parser is created at most once for the class and then shared by every
                  // caller.
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      @Override
      public String getSsid() {
        return ssid_;
      }

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getSsidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
      }

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      private void setSsid(
          String value) {
        // Null is refused before the assignment, so ssid_ keeps the non-null value set in the
        // constructor.
        if (value == null) {
          throw new NullPointerException();
        }

        ssid_ = value;
      }

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      private void clearSsid() {

        // Resetting through the default instance gives "", the same value the constructor assigns.
        ssid_ = getDefaultInstance().getSsid();
      }

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      private void setSsidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The bytes are checked as UTF-8 before being stored, so an invalid value leaves ssid_
        // unchanged.
        checkByteStringIsUtf8(value);

        ssid_ = value.toStringUtf8();
      }

      public static final int BSSID_FIELD_NUMBER = 2;
      private String bssid_;

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      @Override
      public String getBssid() {
        return bssid_;
      }

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getBssidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
      }

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      private void setBssid(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        bssid_ = value;
      }

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      private void clearBssid() {

        bssid_ = getDefaultInstance().getBssid();
      }

      /**
       * <pre>
       * 热点Bssid
       * </pre>
       *
       * <code>string bssid = 2;</code>
       */
      private void setBssidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        bssid_ = value.toStringUtf8();
      }

      public static final int SECURITYLEVEL_FIELD_NUMBER = 3;
      private int securityLevel_;

      /**
       * <pre>
       * 安全标记
       * </pre>
       *
       * <code>int32 securityLevel = 3;</code>
       */
      @Override
      public int getSecurityLevel() {
        return securityLevel_;
      }

      /**
       * <pre>
       * 安全标记
       * </pre>
       *
       * <code>int32 securityLevel = 3;</code>
       */
      private void setSecurityLevel(int value) {

        // This stores the value with no range check. A value of 0 will not be serialized.
        securityLevel_ = value;
      }

      /**
       * <pre>
       * 安全标记
       * </pre>
       *
       * <code>int32 securityLevel = 3;</code>
       */
      private void clearSecurityLevel() {

        securityLevel_ = 0;
      }

      public static final int RSSI_FIELD_NUMBER = 4;
      private String rssi_;

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      @Override
      public String getRssi() {
        return rssi_;
      }

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getRssiBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rssi_);
      }

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      private void setRssi(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        rssi_ = value;
      }

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      private void clearRssi() {

        rssi_ = getDefaultInstance().getRssi();
      }

      /**
       * <pre>
       * 信号强度
       * </pre>
       *
       * <code>string rssi = 4;</code>
       */
      private void setRssiBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        rssi_ = value.toStringUtf8();
      }

      public static final int SECLEVELDESC_FIELD_NUMBER = 5;
      private String secLevelDesc_;

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      @Override
      public String getSecLevelDesc() {
        return secLevelDesc_;
      }

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getSecLevelDescBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(secLevelDesc_);
      }

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      private void setSecLevelDesc(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        secLevelDesc_ = value;
      }

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      private void clearSecLevelDesc() {

        secLevelDesc_ = getDefaultInstance().getSecLevelDesc();
      }

      /**
       * <pre>
       * 标签信息
       * </pre>
       *
       * <code>string secLevelDesc = 5;</code>
       */
      private void setSecLevelDescBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        secLevelDesc_ = value.toStringUtf8();
      }

      public static final int CFGTYPE_FIELD_NUMBER = 6;
      private String cfgType_;

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      @Override
      public String getCfgType() {
        return cfgType_;
      }

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getCfgTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(cfgType_);
      }

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      private void setCfgType(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        cfgType_ = value;
      }

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      private void clearCfgType() {

        cfgType_ = getDefaultInstance().getCfgType();
      }

      /**
       * <pre>
       * 是否已保存
       * </pre>
       *
       * <code>string cfgType = 6;</code>
       */
      private void setCfgTypeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        cfgType_ = value.toStringUtf8();
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws IOException {
        // Fields are written in field-number order and only when they hold a non-default value.
        // getSerializedSize must test exactly the same conditions, or its cached size will not
        // match the bytes written.
        if (!ssid_.isEmpty()) {
          output.writeString(1, getSsid());
        }
        if (!bssid_.isEmpty()) {
          output.writeString(2, getBssid());
        }
        // 0 is never written, so a reader cannot tell a securityLevel of 0 from one that was never
        // set.
        if (securityLevel_ != 0) {
          output.writeSInt32(3, securityLevel_);
        }
        if (!rssi_.isEmpty()) {
          output.writeString(4, getRssi());
        }
        if (!secLevelDesc_.isEmpty()) {
          output.writeString(5, getSecLevelDesc());
        }
        if (!cfgType_.isEmpty()) {
          output.writeString(6, getCfgType());
        }
      }

      @Override
      public int getSerializedSize() {
        // -1 marks a size that has not been computed yet. Once a size is stored, it is returned
        // without being recomputed.
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        if (!ssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, getSsid());
        }
        if (!bssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
              .computeStringSize(2, getBssid());
        }
        if (securityLevel_ != 0) {
          size += com.google.protobuf.CodedOutputStream
              .computeSInt32Size(3, securityLevel_);
        }
        if (!rssi_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
              .computeStringSize(4, getRssi());
        }
        if (!secLevelDesc_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
              .computeStringSize(5, getSecLevelDesc());
        }
        if (!cfgType_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
              .computeStringSize(6, getCfgType());
        }
        // The stored size is reused by every later call that finds it not equal to -1.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * The byte forms declare only InvalidProtocolBufferException, while the stream forms below also declare IOException.
       */
      public static LaloTraceApiRequest.PbApInfo parseFrom(
          com.google.protobuf.ByteString data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          com.google.protobuf.ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          byte[] data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * This expects the message to be preceded by its length, in the form a delimited writer
       * produces. The plain parseFrom reads the whole input as a single message.
       */
      public static LaloTraceApiRequest.PbApInfo parseDelimitedFrom(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static LaloTraceApiRequest.PbApInfo parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static LaloTraceApiRequest.PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(LaloTraceApiRequest.PbApInfo prototype) {
        // Starts from the default instance and merges prototype into it. prototype itself is not
        // modified.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }


      /**
       * This declaration sits apart from the other field numbers. Its value 1 must match tag 10 in
       * the stream switch and output.writeString(1, …) in writeTo.
       */
      public static final int SSID_FIELD_NUMBER = 1;

      /**
       * <pre>
       * 热点Ssid
       * </pre>
       *
       * <code>string ssid = 1;</code>
       */
      private String ssid_;

      private static final PbApInfo DEFAULT_INSTANCE;

      static {
        // The default is built once, when the class loads, and then frozen. clearSsid and the
        // other clear methods read their reset values from it, and Builder starts from it.
        DEFAULT_INSTANCE = new PbApInfo();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static LaloTraceApiRequest.PbApInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<LaloTraceApiRequest.PbApInfo> PARSER;

      public static Parser<PbApInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * apInfo is field 1, so every entry arrives and leaves with tag 10 = 1 × 8 + 2.
     */
    public static final int APINFO_FIELD_NUMBER = 1;

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private Internal.ProtobufList<PbApInfo> apInfo_ = emptyProtobufList();

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    @Override
    public List<PbApInfo> getApInfoList() {
      // This returns the stored list itself, not a copy. Builder.getApInfoList wraps the same list
      // as read-only.
      return apInfo_;
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    public List<? extends PbApInfoOrBuilder>
    getApInfoOrBuilderList() {
      return apInfo_;
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    @Override
    public int getApInfoCount() {
      return apInfo_.size();
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    @Override
    public PbApInfo getApInfo(int index) {
      // An index outside 0 to count − 1 throws IndexOutOfBoundsException, as the List contract
      // requires.
      return apInfo_.get(index);
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    public PbApInfoOrBuilder getApInfoOrBuilder(
        int index) {
      return apInfo_.get(index);
    }

    /**
     * When apInfo_.isModifiable() is false, the list is replaced by mutableCopy(apInfo_). Every set, add
     * and remove calls this before writing.
     */
    private void ensureApInfoIsMutable() {
      if (!apInfo_.isModifiable()) {
        apInfo_ = GeneratedMessageLite.mutableCopy(apInfo_);
      }
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void setApInfo(
        int index, PbApInfo value) {
      // Null is rejected before the list is touched, so a failed call leaves apInfo_ as it was.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureApInfoIsMutable();
      apInfo_.set(index, value);
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void setApInfo(
        int index, PbApInfo.Builder builderForValue) {
      // This overload has no null check. A null builder throws NullPointerException at build(),
      // after the list has been made mutable.
      ensureApInfoIsMutable();
      // The value stored is what build() returns at this moment.
      apInfo_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void addApInfo(PbApInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureApInfoIsMutable();
      // The new entry goes at the end, so it is written last by writeTo.
      apInfo_.add(value);
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void addApInfo(
        int index, PbApInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureApInfoIsMutable();
      // The index may equal the current count, which appends. A larger index throws
      // IndexOutOfBoundsException.
      apInfo_.add(index, value);
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void addApInfo(
        PbApInfo.Builder builderForValue) {
      ensureApInfoIsMutable();
      apInfo_.add(builderForValue.build());
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void addApInfo(
        int index, PbApInfo.Builder builderForValue) {
      ensureApInfoIsMutable();
      apInfo_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void addAllApInfo(
        Iterable<? extends PbApInfo> values) {
      // The list is made mutable before the values are added to it.
      ensureApInfoIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, apInfo_);
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void clearApInfo() {
      // A fresh empty list is swapped in instead of clearing the old one, so no mutable copy is
      // needed first.
      apInfo_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    private void removeApInfo(int index) {
      ensureApInfoIsMutable();
      // Removing an entry shifts every later entry down by one index.
      apInfo_.remove(index);
    }

    public static final int LA_FIELD_NUMBER = 2;
    private String la_ = "";

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    @Override
    public String getLa() {
      return la_;
    }

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getLaBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(la_);
    }

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    private void setLa(
        String value) {
      // Latitude is stored as text. No numeric format or range is checked, and any non-null string
      // is kept as given.
      if (value == null) {
        throw new NullPointerException();
      }

      la_ = value;
    }

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    private void clearLa() {

      la_ = getDefaultInstance().getLa();
    }

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    private void setLaBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The bytes must be valid UTF-8 before la_ changes.
      checkByteStringIsUtf8(value);

      la_ = value.toStringUtf8();
    }

    public static final int LO_FIELD_NUMBER = 3;
    private String lo_ = "";

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    @Override
    public String getLo() {
      return lo_;
    }

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getLoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(lo_);
    }

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    private void setLo(
        String value) {
      // Longitude follows the same rule as la: it is text, with no range check.
      if (value == null) {
        throw new NullPointerException();
      }

      lo_ = value;
    }

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    private void clearLo() {

      lo_ = getDefaultInstance().getLo();
    }

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    private void setLoBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      lo_ = value.toStringUtf8();
    }

    public static final int SN_FIELD_NUMBER = 4;
    private String sn_ = "";

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    @Override
    public String getSn() {
      return sn_;
    }

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getSnBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sn_);
    }

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    private void setSn(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      sn_ = value;
    }

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    private void clearSn() {

      sn_ = getDefaultInstance().getSn();
    }

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    private void setSnBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      sn_ = value.toStringUtf8();
    }

    public static final int LAC_FIELD_NUMBER = 5;
    private String lac_ = "";

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    @Override
    public String getLac() {
      return lac_;
    }

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getLacBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(lac_);
    }

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    private void setLac(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      lac_ = value;
    }

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    private void clearLac() {

      lac_ = getDefaultInstance().getLac();
    }

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    private void setLacBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      lac_ = value.toStringUtf8();
    }

    public static final int CID_FIELD_NUMBER = 6;
    private String cid_ = "";

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    @Override
    public String getCid() {
      return cid_;
    }

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getCidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cid_);
    }

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    private void setCid(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cid_ = value;
    }

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    private void clearCid() {

      cid_ = getDefaultInstance().getCid();
    }

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    private void setCidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      cid_ = value.toStringUtf8();
    }

    public static final int CTYPE_FIELD_NUMBER = 7;
    private String ctype_ = "";

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    @Override
    public String getCtype() {
      return ctype_;
    }

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getCtypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ctype_);
    }

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    private void setCtype(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      ctype_ = value;
    }

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    private void clearCtype() {

      ctype_ = getDefaultInstance().getCtype();
    }

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    private void setCtypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      ctype_ = value.toStringUtf8();
    }

    public static final int CTS_FIELD_NUMBER = 8;
    private String cts_ = "";

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    @Override
    public String getCts() {
      return cts_;
    }

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getCtsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cts_);
    }

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    private void setCts(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cts_ = value;
    }

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    private void clearCts() {

      cts_ = getDefaultInstance().getCts();
    }

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    private void setCtsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      cts_ = value.toStringUtf8();
    }

    public static final int LS_FIELD_NUMBER = 9;
    private String ls_ = "";

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    @Override
    public String getLs() {
      return ls_;
    }

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getLsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ls_);
    }

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    private void setLs(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      ls_ = value;
    }

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    private void clearLs() {

      ls_ = getDefaultInstance().getLs();
    }

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    private void setLsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      ls_ = value.toStringUtf8();
    }

    public static final int POI_FIELD_NUMBER = 10;
    private String poi_ = "";

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    @Override
    public String getPoi() {
      return poi_;
    }

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getPoiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(poi_);
    }

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    private void setPoi(
        String value) {
      // poi is stored as a single string. No separator is checked and no splitting happens in this
      // class.
      if (value == null) {
        throw new NullPointerException();
      }

      poi_ = value;
    }

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    private void clearPoi() {

      poi_ = getDefaultInstance().getPoi();
    }

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    private void setPoiBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      poi_ = value.toStringUtf8();
    }

    public static final int MAPSP_FIELD_NUMBER = 11;
    private String mapSp_ = "";

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    @Override
    public String getMapSp() {
      return mapSp_;
    }

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getMapSpBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mapSp_);
    }

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    private void setMapSp(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      mapSp_ = value;
    }

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    private void clearMapSp() {

      mapSp_ = getDefaultInstance().getMapSp();
    }

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    private void setMapSpBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      mapSp_ = value.toStringUtf8();
    }

    public static final int SR_FIELD_NUMBER = 12;
    private String sr_ = "";

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    @Override
    public String getSr() {
      return sr_;
    }

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getSrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sr_);
    }

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    private void setSr(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      sr_ = value;
    }

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    private void clearSr() {

      sr_ = getDefaultInstance().getSr();
    }

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    private void setSrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      sr_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws IOException {
      // Each apInfo entry becomes its own field-1 record, in list order. An empty list writes
      // nothing.
      for (int i = 0; i < apInfo_.size(); i++) {
        output.writeMessage(1, apInfo_.get(i));
      }
      // An empty string is skipped, so "" and an unset field look the same to a reader.
      if (!la_.isEmpty()) {
        output.writeString(2, getLa());
      }
      if (!lo_.isEmpty()) {
        output.writeString(3, getLo());
      }
      if (!sn_.isEmpty()) {
        output.writeString(4, getSn());
      }
      if (!lac_.isEmpty()) {
        output.writeString(5, getLac());
      }
      if (!cid_.isEmpty()) {
        output.writeString(6, getCid());
      }
      if (!ctype_.isEmpty()) {
        output.writeString(7, getCtype());
      }
      if (!cts_.isEmpty()) {
        output.writeString(8, getCts());
      }
      if (!ls_.isEmpty()) {
        output.writeString(9, getLs());
      }
      if (!poi_.isEmpty()) {
        output.writeString(10, getPoi());
      }
      if (!mapSp_.isEmpty()) {
        output.writeString(11, getMapSp());
      }
      if (!sr_.isEmpty()) {
        output.writeString(12, getSr());
      }
    }

    @Override
    public int getSerializedSize() {
      // The same -1 convention applies as in PbApInfo. The value stored at the end is returned on
      // later calls.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // This loop must mirror the apInfo loop in writeTo, adding one field-1 entry per element.
      for (int i = 0; i < apInfo_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(1, apInfo_.get(i));
      }
      if (!la_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(2, getLa());
      }
      if (!lo_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3, getLo());
      }
      if (!sn_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(4, getSn());
      }
      if (!lac_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(5, getLac());
      }
      if (!cid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(6, getCid());
      }
      if (!ctype_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(7, getCtype());
      }
      if (!cts_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(8, getCts());
      }
      if (!ls_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(9, getLs());
      }
      if (!poi_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(10, getPoi());
      }
      if (!mapSp_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(11, getMapSp());
      }
      if (!sr_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(12, getSr());
      }
      // The stored size must describe the same fields that writeTo emits.
      memoizedSerializedSize = size;
      return size;
    }

    public static LaloTraceApiRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LaloTraceApiRequest parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LaloTraceApiRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LaloTraceApiRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LaloTraceApiRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LaloTraceApiRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LaloTraceApiRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LaloTraceApiRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LaloTraceApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LaloTraceApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LaloTraceApiRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code LaloTraceApiRequestOuterClass.LaloTraceApiRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            LaloTraceApiRequest, Builder> implements
        // @@protoc_insertion_point(builder_implements:LaloTraceApiRequestOuterClass.LaloTraceApiRequest)
        LaloTraceApiRequestOrBuilder {
      // Construct using com.zennora.ap.trace.api.lalotrace.LaloTraceApiRequestOuterClass.LaloTraceApiRequest.newBuilder()
      private Builder() {
        // The builder starts from the outer default instance. Every mutator below copies it before
        // writing.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      @Override
      public List<PbApInfo> getApInfoList() {
        // The list is wrapped so that callers cannot change instance's list without going through
        // copyOnWrite().
        return Collections.unmodifiableList(
            instance.getApInfoList());
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      @Override
      public int getApInfoCount() {
        return instance.getApInfoCount();
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      @Override
      public PbApInfo getApInfo(int index) {
        // This reads straight from instance, so it sees all changes made through this builder so
        // far.
        return instance.getApInfo(index);
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder setApInfo(
          int index, PbApInfo value) {
        // The copy is made before the index and null checks inside instance.setApInfo run.
        copyOnWrite();
        instance.setApInfo(index, value);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder setApInfo(
          int index, PbApInfo.Builder builderForValue) {
        copyOnWrite();
        // The PbApInfo builder is built now. Later changes to builderForValue do not reach this
        // list.
        instance.setApInfo(index, builderForValue);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder addApInfo(PbApInfo value) {
        copyOnWrite();
        // A null value throws NullPointerException inside instance.addApInfo.
        instance.addApInfo(value);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder addApInfo(
          int index, PbApInfo value) {
        copyOnWrite();
        instance.addApInfo(index, value);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder addApInfo(
          PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addApInfo(builderForValue);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder addApInfo(
          int index, PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addApInfo(index, builderForValue);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder addAllApInfo(
          Iterable<? extends PbApInfo> values) {
        copyOnWrite();
        // The values are appended after any existing entries, in iteration order.
        instance.addAllApInfo(values);
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder clearApInfo() {
        copyOnWrite();
        // Clearing leaves an empty list, so nothing is written for field 1.
        instance.clearApInfo();
        return this;
      }

      /**
       * <pre>
       * 当前wifi热点
       * </pre>
       *
       * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
       */
      public Builder removeApInfo(int index) {
        copyOnWrite();
        // An index outside the current list throws IndexOutOfBoundsException, and the copy has
        // already been made by then.
        instance.removeApInfo(index);
        return this;
      }

      /**
       * <pre>
       * gps-纬度
       * </pre>
       *
       * <code>string la = 2;</code>
       */
      @Override
      public String getLa() {
        return instance.getLa();
      }

      /**
       * <pre>
       * gps-纬度
       * </pre>
       *
       * <code>string la = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getLaBytes() {
        return instance.getLaBytes();
      }

      /**
       * <pre>
       * gps-纬度
       * </pre>
       *
       * <code>string la = 2;</code>
       */
      public Builder setLa(
          String value) {
        copyOnWrite();
        // A null value throws NullPointerException from the message's setLa. Any string, including
        // "", is accepted otherwise.
        instance.setLa(value);
        return this;
      }

      /**
       * <pre>
       * gps-纬度
       * </pre>
       *
       * <code>string la = 2;</code>
       */
      public Builder clearLa() {
        copyOnWrite();
        // After clearing, la is "" and is left out when the message is written.
        instance.clearLa();
        return this;
      }

      /**
       * <pre>
       * gps-纬度
       * </pre>
       *
       * <code>string la = 2;</code>
       */
      public Builder setLaBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 is rejected before la changes.
        instance.setLaBytes(value);
        return this;
      }

      /**
       * <pre>
       * gps-经度
       * </pre>
       *
       * <code>string lo = 3;</code>
       */
      @Override
      public String getLo() {
        return instance.getLo();
      }

      /**
       * <pre>
       * gps-经度
       * </pre>
       *
       * <code>string lo = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getLoBytes() {
        return instance.getLoBytes();
      }

      /**
       * <pre>
       * gps-经度
       * </pre>
       *
       * <code>string lo = 3;</code>
       */
      public Builder setLo(
          String value) {
        copyOnWrite();
        instance.setLo(value);
        return this;
      }

      /**
       * <pre>
       * gps-经度
       * </pre>
       *
       * <code>string lo = 3;</code>
       */
      public Builder clearLo() {
        copyOnWrite();
        instance.clearLo();
        return this;
      }

      /**
       * <pre>
       * gps-经度
       * </pre>
       *
       * <code>string lo = 3;</code>
       */
      public Builder setLoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLoBytes(value);
        return this;
      }

      /**
       * <pre>
       * 设备号
       * </pre>
       *
       * <code>string sn = 4;</code>
       */
      @Override
      public String getSn() {
        return instance.getSn();
      }

      /**
       * <pre>
       * 设备号
       * </pre>
       *
       * <code>string sn = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getSnBytes() {
        return instance.getSnBytes();
      }

      /**
       * <pre>
       * 设备号
       * </pre>
       *
       * <code>string sn = 4;</code>
       */
      public Builder setSn(
          String value) {
        copyOnWrite();
        instance.setSn(value);
        return this;
      }

      /**
       * <pre>
       * 设备号
       * </pre>
       *
       * <code>string sn = 4;</code>
       */
      public Builder clearSn() {
        copyOnWrite();
        instance.clearSn();
        return this;
      }

      /**
       * <pre>
       * 设备号
       * </pre>
       *
       * <code>string sn = 4;</code>
       */
      public Builder setSnBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSnBytes(value);
        return this;
      }

      /**
       * <pre>
       * 位置区码
       * </pre>
       *
       * <code>string lac = 5;</code>
       */
      @Override
      public String getLac() {
        return instance.getLac();
      }

      /**
       * <pre>
       * 位置区码
       * </pre>
       *
       * <code>string lac = 5;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getLacBytes() {
        return instance.getLacBytes();
      }

      /**
       * <pre>
       * 位置区码
       * </pre>
       *
       * <code>string lac = 5;</code>
       */
      public Builder setLac(
          String value) {
        copyOnWrite();
        instance.setLac(value);
        return this;
      }

      /**
       * <pre>
       * 位置区码
       * </pre>
       *
       * <code>string lac = 5;</code>
       */
      public Builder clearLac() {
        copyOnWrite();
        instance.clearLac();
        return this;
      }

      /**
       * <pre>
       * 位置区码
       * </pre>
       *
       * <code>string lac = 5;</code>
       */
      public Builder setLacBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLacBytes(value);
        return this;
      }

      /**
       * <pre>
       * 小区标识
       * </pre>
       *
       * <code>string cid = 6;</code>
       */
      @Override
      public String getCid() {
        return instance.getCid();
      }

      /**
       * <pre>
       * 小区标识
       * </pre>
       *
       * <code>string cid = 6;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getCidBytes() {
        return instance.getCidBytes();
      }

      /**
       * <pre>
       * 小区标识
       * </pre>
       *
       * <code>string cid = 6;</code>
       */
      public Builder setCid(
          String value) {
        copyOnWrite();
        instance.setCid(value);
        return this;
      }

      /**
       * <pre>
       * 小区标识
       * </pre>
       *
       * <code>string cid = 6;</code>
       */
      public Builder clearCid() {
        copyOnWrite();
        instance.clearCid();
        return this;
      }

      /**
       * <pre>
       * 小区标识
       * </pre>
       *
       * <code>string cid = 6;</code>
       */
      public Builder setCidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCidBytes(value);
        return this;
      }

      /**
       * <pre>
       * 基站类型
       * </pre>
       *
       * <code>string ctype = 7;</code>
       */
      @Override
      public String getCtype() {
        return instance.getCtype();
      }

      /**
       * <pre>
       * 基站类型
       * </pre>
       *
       * <code>string ctype = 7;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getCtypeBytes() {
        return instance.getCtypeBytes();
      }

      /**
       * <pre>
       * 基站类型
       * </pre>
       *
       * <code>string ctype = 7;</code>
       */
      public Builder setCtype(
          String value) {
        copyOnWrite();
        instance.setCtype(value);
        return this;
      }

      /**
       * <pre>
       * 基站类型
       * </pre>
       *
       * <code>string ctype = 7;</code>
       */
      public Builder clearCtype() {
        copyOnWrite();
        instance.clearCtype();
        return this;
      }

      /**
       * <pre>
       * 基站类型
       * </pre>
       *
       * <code>string ctype = 7;</code>
       */
      public Builder setCtypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCtypeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 类型识别信息
       * </pre>
       *
       * <code>string cts = 8;</code>
       */
      @Override
      public String getCts() {
        return instance.getCts();
      }

      /**
       * <pre>
       * 类型识别信息
       * </pre>
       *
       * <code>string cts = 8;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getCtsBytes() {
        return instance.getCtsBytes();
      }

      /**
       * <pre>
       * 类型识别信息
       * </pre>
       *
       * <code>string cts = 8;</code>
       */
      public Builder setCts(
          String value) {
        copyOnWrite();
        instance.setCts(value);
        return this;
      }

      /**
       * <pre>
       * 类型识别信息
       * </pre>
       *
       * <code>string cts = 8;</code>
       */
      public Builder clearCts() {
        copyOnWrite();
        instance.clearCts();
        return this;
      }

      /**
       * <pre>
       * 类型识别信息
       * </pre>
       *
       * <code>string cts = 8;</code>
       */
      public Builder setCtsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCtsBytes(value);
        return this;
      }

      /**
       * <pre>
       * 基站强度
       * </pre>
       *
       * <code>string ls = 9;</code>
       */
      @Override
      public String getLs() {
        return instance.getLs();
      }

      /**
       * <pre>
       * 基站强度
       * </pre>
       *
       * <code>string ls = 9;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getLsBytes() {
        return instance.getLsBytes();
      }

      /**
       * <pre>
       * 基站强度
       * </pre>
       *
       * <code>string ls = 9;</code>
       */
      public Builder setLs(
          String value) {
        copyOnWrite();
        instance.setLs(value);
        return this;
      }

      /**
       * <pre>
       * 基站强度
       * </pre>
       *
       * <code>string ls = 9;</code>
       */
      public Builder clearLs() {
        copyOnWrite();
        instance.clearLs();
        return this;
      }

      /**
       * <pre>
       * 基站强度
       * </pre>
       *
       * <code>string ls = 9;</code>
       */
      public Builder setLsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLsBytes(value);
        return this;
      }

      /**
       * <pre>
       * 收集点识别坐标,\";\"分隔
       * </pre>
       *
       * <code>string poi = 10;</code>
       */
      @Override
      public String getPoi() {
        return instance.getPoi();
      }

      /**
       * <pre>
       * 收集点识别坐标,\";\"分隔
       * </pre>
       *
       * <code>string poi = 10;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getPoiBytes() {
        return instance.getPoiBytes();
      }

      /**
       * <pre>
       * 收集点识别坐标,\";\"分隔
       * </pre>
       *
       * <code>string poi = 10;</code>
       */
      public Builder setPoi(
          String value) {
        copyOnWrite();
        // The value is passed through unchanged. Whatever separators it contains are kept as
        // written.
        instance.setPoi(value);
        return this;
      }

      /**
       * <pre>
       * 收集点识别坐标,\";\"分隔
       * </pre>
       *
       * <code>string poi = 10;</code>
       */
      public Builder clearPoi() {
        copyOnWrite();
        instance.clearPoi();
        return this;
      }

      /**
       * <pre>
       * 收集点识别坐标,\";\"分隔
       * </pre>
       *
       * <code>string poi = 10;</code>
       */
      public Builder setPoiBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPoiBytes(value);
        return this;
      }

      /**
       * <pre>
       * 地图供应商
       * </pre>
       *
       * <code>string mapSp = 11;</code>
       */
      @Override
      public String getMapSp() {
        return instance.getMapSp();
      }

      /**
       * <pre>
       * 地图供应商
       * </pre>
       *
       * <code>string mapSp = 11;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getMapSpBytes() {
        return instance.getMapSpBytes();
      }

      /**
       * <pre>
       * 地图供应商
       * </pre>
       *
       * <code>string mapSp = 11;</code>
       */
      public Builder setMapSp(
          String value) {
        copyOnWrite();
        instance.setMapSp(value);
        return this;
      }

      /**
       * <pre>
       * 地图供应商
       * </pre>
       *
       * <code>string mapSp = 11;</code>
       */
      public Builder clearMapSp() {
        copyOnWrite();
        instance.clearMapSp();
        return this;
      }

      /**
       * <pre>
       * 地图供应商
       * </pre>
       *
       * <code>string mapSp = 11;</code>
       */
      public Builder setMapSpBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMapSpBytes(value);
        return this;
      }

      /**
       * <pre>
       * 上报空间标识
       * </pre>
       *
       * <code>string sr = 12;</code>
       */
      @Override
      public String getSr() {
        return instance.getSr();
      }

      /**
       * <pre>
       * 上报空间标识
       * </pre>
       *
       * <code>string sr = 12;</code>
       */
      @Override
      public com.google.protobuf.ByteString
      getSrBytes() {
        return instance.getSrBytes();
      }

      /**
       * <pre>
       * 上报空间标识
       * </pre>
       *
       * <code>string sr = 12;</code>
       */
      public Builder setSr(
          String value) {
        copyOnWrite();
        instance.setSr(value);
        return this;
      }

      /**
       * <pre>
       * 上报空间标识
       * </pre>
       *
       * <code>string sr = 12;</code>
       */
      public Builder clearSr() {
        copyOnWrite();
        instance.clearSr();
        return this;
      }

      /**
       * <pre>
       * 上报空间标识
       * </pre>
       *
       * <code>string sr = 12;</code>
       */
      public Builder setSrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSrBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:LaloTraceApiRequestOuterClass.LaloTraceApiRequest)
    }

    /**
     * This is the same dispatch as in PbApInfo, plus freezing of the list and the handling of
     * bitField0_.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // A new instance gets "" for every string and an empty apInfo_ list from the field
        // initializers.
        case NEW_MUTABLE_INSTANCE: {
          return new LaloTraceApiRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // apInfo_ is the only collection field, so it is the only one handled when the message
          // is frozen. The strings are already immutable.
          apInfo_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          LaloTraceApiRequest other = (LaloTraceApiRequest) arg1;
          // The repeated field is passed whole with no emptiness flags, because an empty list
          // already stands for absent.
          apInfo_ = visitor.visitList(apInfo_, other.apInfo_);
          // The string fields use the same rule as in PbApInfo: only a non-empty value counts as
          // set.
          la_ = visitor.visitString(
              !la_.isEmpty(), la_,
              !other.la_.isEmpty(), other.la_);
          lo_ = visitor.visitString(
              !lo_.isEmpty(), lo_,
              !other.lo_.isEmpty(), other.lo_);
          sn_ = visitor.visitString(
              !sn_.isEmpty(), sn_,
              !other.sn_.isEmpty(), other.sn_);
          lac_ = visitor.visitString(
              !lac_.isEmpty(), lac_,
              !other.lac_.isEmpty(), other.lac_);
          cid_ = visitor.visitString(
              !cid_.isEmpty(), cid_,
              !other.cid_.isEmpty(), other.cid_);
          ctype_ = visitor.visitString(
              !ctype_.isEmpty(), ctype_,
              !other.ctype_.isEmpty(), other.ctype_);
          cts_ = visitor.visitString(
              !cts_.isEmpty(), cts_,
              !other.cts_.isEmpty(), other.cts_);
          ls_ = visitor.visitString(
              !ls_.isEmpty(), ls_,
              !other.ls_.isEmpty(), other.ls_);
          poi_ = visitor.visitString(
              !poi_.isEmpty(), poi_,
              !other.poi_.isEmpty(), other.poi_);
          mapSp_ = visitor.visitString(
              !mapSp_.isEmpty(), mapSp_,
              !other.mapSp_.isEmpty(), other.mapSp_);
          sr_ = visitor.visitString(
              !sr_.isEmpty(), sr_,
              !other.sr_.isEmpty(), other.sr_);
          // bitField0_ is combined only when the visitor is MergeFromVisitor.INSTANCE. Other visitors leave it as it
          // is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // 10 = field 1 × 8 + 2. Each occurrence appends one PbApInfo, so duplicates are
                // kept and entries stay in arrival order.
                case 10: {
                  // The list is made mutable before the first append, by the same test that
                  // ensureApInfoIsMutable uses.
                  if (!apInfo_.isModifiable()) {
                    apInfo_ = GeneratedMessageLite.mutableCopy(apInfo_);
                  }
                  // The nested message is read with the same extensionRegistry that was passed to
                  // this parse.
                  apInfo_.add(input.readMessage(PbApInfo.parser(), extensionRegistry));
                  break;
                }
                // 18 = field 2 × 8 + 2, which is la.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  la_ = s;
                  break;
                }
                // 26 = field 3 × 8 + 2, which is lo.
                case 26: {
                  String s = input.readStringRequireUtf8();

                  lo_ = s;
                  break;
                }
                // 34 = field 4 × 8 + 2, which is sn here. The same number means rssi inside
                // PbApInfo, because tags belong to one message type only.
                case 34: {
                  String s = input.readStringRequireUtf8();

                  sn_ = s;
                  break;
                }
                // 42 = field 5 × 8 + 2, which is lac.
                case 42: {
                  String s = input.readStringRequireUtf8();

                  lac_ = s;
                  break;
                }
                // 50 = field 6 × 8 + 2, which is cid.
                case 50: {
                  String s = input.readStringRequireUtf8();

                  cid_ = s;
                  break;
                }
                // 58 = field 7 × 8 + 2, which is ctype.
                case 58: {
                  String s = input.readStringRequireUtf8();

                  ctype_ = s;
                  break;
                }
                // 66 = field 8 × 8 + 2, which is cts.
                case 66: {
                  String s = input.readStringRequireUtf8();

                  cts_ = s;
                  break;
                }
                // 74 = field 9 × 8 + 2, which is ls.
                case 74: {
                  String s = input.readStringRequireUtf8();

                  ls_ = s;
                  break;
                }
                // 82 = field 10 × 8 + 2, which is poi.
                case 82: {
                  String s = input.readStringRequireUtf8();

                  poi_ = s;
                  break;
                }
                // 90 = field 11 × 8 + 2, which is mapSp.
                case 90: {
                  String s = input.readStringRequireUtf8();

                  mapSp_ = s;
                  break;
                }
                // 98 = field 12 × 8 + 2, which is sr. Any field number added later needs its own
                // case here, or it falls to default.
                case 98: {
                  String s = input.readStringRequireUtf8();

                  sr_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // As in PbApInfo, parse failures are rethrown unchecked because dynamicMethod
              // declares no checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Only the message of the IOException is carried into InvalidProtocolBufferException. The exception object itself
              // is not passed on.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Parsed values were stored on this. The return value is DEFAULT_INSTANCE, not the
          // filled message.
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The same double-checked creation is used as for PbApInfo, relying on PARSER being
          // volatile.
          if (PARSER == null) {
            synchronized (LaloTraceApiRequest.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static LaloTraceApiRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final LaloTraceApiRequest DEFAULT_INSTANCE;

    static {
      // This is the shared default for the outer message. Builders and the parse methods start
      // from it, and the clear methods read "" back from it.
      DEFAULT_INSTANCE = new LaloTraceApiRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<LaloTraceApiRequest> PARSER;

    /**
     * bitField0_ is changed only by the VISIT case, and only for the MergeFromVisitor.INSTANCE visitor.
     */
    private int bitField0_;
    /**
     * Returns the parser that DEFAULT_INSTANCE provides, created at most once by the GET_PARSER
     * case.
     */
    public static Parser<LaloTraceApiRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Protobuf type {@code LaloTraceApiRequestOuterClass.LaloTraceApiRequest}
   */
  public interface LaloTraceApiRequestOrBuilder extends
      // @@protoc_insertion_point(interface_extends:LaloTraceApiRequestOuterClass.LaloTraceApiRequest)
      MessageLiteOrBuilder {

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    List<LaloTraceApiRequest.PbApInfo> getApInfoList();

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    LaloTraceApiRequest.PbApInfo getApInfo(int index);

    /**
     * <pre>
     * 当前wifi热点
     * </pre>
     *
     * <code>repeated .LaloTraceApiRequestOuterClass.LaloTraceApiRequest.pbApInfo apInfo = 1;</code>
     */
    int getApInfoCount();

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    String getLa();

    /**
     * <pre>
     * gps-纬度
     * </pre>
     *
     * <code>string la = 2;</code>
     */
    com.google.protobuf.ByteString
    getLaBytes();

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    String getLo();

    /**
     * <pre>
     * gps-经度
     * </pre>
     *
     * <code>string lo = 3;</code>
     */
    com.google.protobuf.ByteString
    getLoBytes();

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    String getSn();

    /**
     * <pre>
     * 设备号
     * </pre>
     *
     * <code>string sn = 4;</code>
     */
    com.google.protobuf.ByteString
    getSnBytes();

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    String getLac();

    /**
     * <pre>
     * 位置区码
     * </pre>
     *
     * <code>string lac = 5;</code>
     */
    com.google.protobuf.ByteString
    getLacBytes();

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    String getCid();

    /**
     * <pre>
     * 小区标识
     * </pre>
     *
     * <code>string cid = 6;</code>
     */
    com.google.protobuf.ByteString
    getCidBytes();

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    String getCtype();

    /**
     * <pre>
     * 基站类型
     * </pre>
     *
     * <code>string ctype = 7;</code>
     */
    com.google.protobuf.ByteString
    getCtypeBytes();

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    String getCts();

    /**
     * <pre>
     * 类型识别信息
     * </pre>
     *
     * <code>string cts = 8;</code>
     */
    com.google.protobuf.ByteString
    getCtsBytes();

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    String getLs();

    /**
     * <pre>
     * 基站强度
     * </pre>
     *
     * <code>string ls = 9;</code>
     */
    com.google.protobuf.ByteString
    getLsBytes();

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    String getPoi();

    /**
     * <pre>
     * 收集点识别坐标,\";\"分隔
     * </pre>
     *
     * <code>string poi = 10;</code>
     */
    com.google.protobuf.ByteString
    getPoiBytes();

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    String getMapSp();

    /**
     * <pre>
     * 地图供应商
     * </pre>
     *
     * <code>string mapSp = 11;</code>
     */
    com.google.protobuf.ByteString
    getMapSpBytes();

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    String getSr();

    /**
     * <pre>
     * 上报空间标识
     * </pre>
     *
     * <code>string sr = 12;</code>
     */
    com.google.protobuf.ByteString
    getSrBytes();
  }
}

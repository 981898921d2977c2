/*
 * Defines Input, a protobuf-lite message with one string field, business, numbered 1, together
 * with its Builder and static parse methods. A Builder holds a working Input and copies it before
 * each change, so messages already built do not change, and in this class the private setters are
 * called only from the Builder. Encoding goes through writeTo and getSerializedSize. Decoding and
 * merging go through the GeneratedMessageLite base class, which calls dynamicMethod to create
 * instances, merge fields and read the stream. A frozen DEFAULT_INSTANCE and a lazily built PARSER
 * are shared by every caller.
 */
package com.elbebex.auth.pb;

public final class InputOuterClass {
  private InputOuterClass() {}
  /**
   * Input declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface InputOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Input)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string business = 1;</code>
     * @return The business.
     */
    java.lang.String getBusiness();
    /**
     * <code>string business = 1;</code>
     * @return The bytes for business.
     */
    com.google.protobuf.ByteString
        getBusinessBytes();
  }
  /**
   * Protobuf type {@code Input}
   */
  public  static final class Input extends
      com.google.protobuf.GeneratedMessageLite<
          Input, Input.Builder> implements
      // @@protoc_insertion_point(message_implements:Input)
      InputOrBuilder {
    private Input() {
      // Starting from "" rather than null lets every isEmpty check below run without a null test.
      business_ = "";
    }
    /**
     * Field number 1 with the length-delimited wire type 2 gives the tag (1 << 3) | 2 = 10 that
     * MERGE_FROM_STREAM matches.
     */
    public static final int BUSINESS_FIELD_NUMBER = 1;
    private java.lang.String business_;
    /**
     * <code>string business = 1;</code>
     * @return The business.
     */
    @java.lang.Override
    public java.lang.String getBusiness() {
      return business_;
    }
    /**
     * <code>string business = 1;</code>
     * @return The bytes for business.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBusinessBytes() {
      // Builds a new UTF-8 ByteString on every call; nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(business_);
    }
    /**
     * <code>string business = 1;</code>
     * @param value The business to set.
     */
    private void setBusiness(
        java.lang.String value) {
      // Rejecting null keeps business_ non-null; use clearBusiness to empty the field.
      if (value == null) {
    throw new NullPointerException();
  }

      business_ = value;
    }
    /**
     * <code>string business = 1;</code>
     */
    private void clearBusiness() {

      // The default instance holds "", so clearing makes the field empty, and writeTo then leaves
      // it out.
      business_ = getDefaultInstance().getBusiness();
    }
    /**
     * <code>string business = 1;</code>
     * @param value The bytes for business to set.
     */
    private void setBusinessBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before decoding, so the field only ever holds text
  // decoded from valid UTF-8.
  checkByteStringIsUtf8(value);
      business_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Empty is the field's default and is not written, so an Input with business "" encodes to
      // zero bytes. For "ab" the output is tag 0x0A, length 2, then the two characters: four
      // bytes.
      if (!business_.isEmpty()) {
        output.writeString(1, getBusiness());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed. Caching is sound because a built message is not mutated;
      // Builder copies before any setter runs.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!business_.isEmpty()) {
        // For "ab" this adds one tag byte, one length byte and two data bytes, giving 4.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getBusiness());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype.
     * Malformed input surfaces as InvalidProtocolBufferException.
     */
    public static Input parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Input parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Input parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Input parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Input parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Input parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Input parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix before the message, so several Inputs can be read in turn
      // from one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Input parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Input parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Input parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default message, so business is "" until it is set.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Input prototype) {
      // Merging the prototype copies its business only when it is non-empty, following the VISIT
      // case.
      return DEFAULT_INSTANCE.toBuilder()
          .mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Input}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Input, Builder> implements
        // @@protoc_insertion_point(builder_implements:Input)
        InputOrBuilder {
      // Construct using com.elbebex.auth.pb.InputOuterClass.Input.newBuilder()
      private Builder() {
        // The base Builder keeps a working Input in the instance field, which the methods below
        // read and change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string business = 1;</code>
       * @return The business.
       */
      @java.lang.Override
      public java.lang.String getBusiness() {
        return instance.getBusiness();
      }
      /**
       * <code>string business = 1;</code>
       * @return The bytes for business.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBusinessBytes() {
        return instance.getBusinessBytes();
      }
      /**
       * <code>string business = 1;</code>
       * @param value The business to set.
       */
      public Builder setBusiness(
          java.lang.String value) {
        // copyOnWrite gives the builder its own copy before the first change, so Inputs it has
        // already built keep their values.
        copyOnWrite();
        instance.setBusiness(value);
        return this;
      }
      /**
       * <code>string business = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearBusiness() {
        copyOnWrite();
        instance.clearBusiness();
        return this;
      }
      /**
       * <code>string business = 1;</code>
       * @param value The bytes for business to set.
       * @return This builder for chaining.
       */
      public Builder setBusinessBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBusinessBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Input)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // The base class reaches every per-type operation through this switch: creating instances,
      // checking initialization, freezing, building, merging, parsing and fetching the parser.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh empty message used as the working copy for builders and parsing.
          return new Input();
        }
        case IS_INITIALIZED: {
          // Input has no required fields, so this case answers with a non-null object.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // The only field is a String, so there is nothing extra to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          Input other = (Input) arg1;
          // Both presence flags are "non-empty". With a merging visitor, a non-empty value in
          // other replaces this one and an empty one keeps it: "a" merged with "" stays "a", and
          // merged with "b" becomes "b".
          business_ = visitor.visitString(!business_.isEmpty(), business_,
              !other.business_.isEmpty(), other.business_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
              com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          // The loop stops at tag 0, which means end of input, or when skipField returns false.
          // Any tag other than 10 is skipped, so unknown fields do not stop the parse.
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 10) {
                // field 1 (business), length-delimited
                business_ = input.readStringRequireUtf8();
              } else if (!input.skipField(tag)) {
                done = true;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so errors are wrapped in
              // RuntimeException with the partly parsed message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // A plain IOException is first turned into InvalidProtocolBufferException so that
              // callers see one error type carrying the partial message.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Breaking out of the switch reaches the final return of DEFAULT_INSTANCE, and
          // GET_DEFAULT_INSTANCE relies on the same path.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // Double-checked lazy creation: reading the volatile field once into a local avoids the
          // lock on the fast path, and the second check under the class lock makes sure only one
          // parser is created.
          com.google.protobuf.Parser<Input> parser = PARSER;
          if (parser == null) {
            synchronized (Input.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          // Any method that is not handled above is reported as unsupported rather than silently
          // ignored.
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    // @@protoc_insertion_point(class_scope:Input)
    private static final Input DEFAULT_INSTANCE;
    static {
      // The static block creates and freezes the default instance before any parseFrom, newBuilder
      // or getDefaultInstance call can use it.
      DEFAULT_INSTANCE = new Input();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Input getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Input> PARSER;

    public static com.google.protobuf.Parser<Input> parser() {
      // getParserForType routes back into the GET_PARSER case, so every caller gets the same
      // lazily created parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}

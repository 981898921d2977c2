/*
 * Defines two protocol buffer lite message types and their builders: QueryGeoApApiResponse, with
 * five string fields and a repeated list of GeoAp records, and the nested GeoAp, with nine string
 * fields plus a double and a long. Incoming bytes go through the static parseFrom methods to a
 * parser built on each type's frozen DEFAULT_INSTANCE, and that parser reaches the
 * MERGE_FROM_STREAM case of dynamicMethod, which reads one tag at a time into the private fields.
 * Outgoing bytes come from writeTo, while getSerializedSize computes and caches the matching
 * length, and both skip any field that holds its default value. Builders wrap a message instance
 * and call copyOnWrite before each change, which then goes to the message's private setters.
 */
package com.zennora.ap.map.api.overseas;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class QueryGeoApApiResponseOuterClass {
  /**
   * The private constructor keeps this holder from being created; it exists only to group the
   * nested message types and their read-only interfaces under one outer name.
   */
  private QueryGeoApApiResponseOuterClass() {}
  /**
   * The body is empty, so a call leaves the registry exactly as it was passed in; neither message
   * type here declares extensions that would need registering.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Both QueryGeoApApiResponse and its Builder implement this read-only view, so code that only
   * needs the getters can accept either a built message or a builder still being filled in without
   * caring which one it gets.
   */
  public interface QueryGeoApApiResponseOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string limit = 1;</code>
     */
    String getLimit();
    /**
     * <code>string limit = 1;</code>
     */
    com.google.protobuf.ByteString
        getLimitBytes();

    /**
     * <code>string count = 2;</code>
     */
    String getCount();
    /**
     * <code>string count = 2;</code>
     */
    com.google.protobuf.ByteString
        getCountBytes();

    /**
     * <code>string displayCount = 3;</code>
     */
    String getDisplayCount();
    /**
     * <code>string displayCount = 3;</code>
     */
    com.google.protobuf.ByteString
        getDisplayCountBytes();

    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    java.util.List<QueryGeoApApiResponse.GeoAp> 
        getDataList();
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    QueryGeoApApiResponse.GeoAp getData(int index);
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    int getDataCount();

    /**
     * <code>string code = 5;</code>
     */
    String getCode();
    /**
     * <code>string code = 5;</code>
     */
    com.google.protobuf.ByteString
        getCodeBytes();

    /**
     * <code>string msg = 6;</code>
     */
    String getMsg();
    /**
     * <code>string msg = 6;</code>
     */
    com.google.protobuf.ByteString
        getMsgBytes();
  }
  /**
   * Protobuf type {@code QueryGeoApApiResponse}
   */
  public  static final class QueryGeoApApiResponse extends
      GeneratedMessageLite<
          QueryGeoApApiResponse, QueryGeoApApiResponse.Builder> implements
      QueryGeoApApiResponseOrBuilder {
    /**
     * Every string starts as "" and data_ as the shared empty list, so writeTo, getSerializedSize
     * and the VISIT case can call isEmpty and size on these fields without null checks.
     */
    private QueryGeoApApiResponse() {
      limit_ = "";
      count_ = "";
      displayCount_ = "";
      data_ = emptyProtobufList();
      code_ = "";
      msg_ = "";
    }
    /**
     * Only the VISIT case touches this field, where a merge ORs in the other message's bits; none
     * of the setters or parse cases in this class change it.
     */
    private int bitField0_;
    /**
     * The field numbers decide the wire tags as number shifted left by three, OR the wire type, so
     * field 1 with the length-delimited type 2 gives tag 10, the value the parse switch matches
     * for limit.
     */
    public static final int LIMIT_FIELD_NUMBER = 1;
    private String limit_;
    /**
     * <code>string limit = 1;</code>
     */
    public String getLimit() {
      // Returns the stored reference directly; the constructor default and the null checks in the
      // setters keep it non-null, so callers can test isEmpty without guarding.
      return limit_;
    }
    /**
     * <code>string limit = 1;</code>
     */
    public com.google.protobuf.ByteString
        getLimitBytes() {
      // The UTF-8 bytes are encoded again on every call, so each call produces a new ByteString
      // and nothing is cached on the message.
      return com.google.protobuf.ByteString.copyFromUtf8(limit_);
    }
    /**
     * <code>string limit = 1;</code>
     */
    private void setLimit(
        String value) {
      // Null is refused before assignment because writeTo and getSerializedSize call
      // limit_.isEmpty() and would fail later, far from the call that stored the null.
      if (value == null) { throw new NullPointerException(); }
      limit_ = value;
    }
    /**
     * <code>string limit = 1;</code>
     */
    private void clearLimit() {
      
      // The default instance's constructor stored "", so clearing restores the empty string, and
      // writeTo then omits field 1 from the output.
      limit_ = getDefaultInstance().getLimit();
    }
    /**
     * <code>string limit = 1;</code>
     */
    private void setLimitBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Validation comes before the assignment, so bytes that are not valid UTF-8 raise an
      // exception and leave limit_ unchanged; this matches the parse path, which also requires
      // UTF-8 for this field.
      checkByteStringIsUtf8(value);
      limit_ = value.toStringUtf8();
    }

    /**
     * Field 2 uses the same length-delimited wire type, giving tag 2 shifted left by three, OR 2,
     * which is 18.
     */
    public static final int COUNT_FIELD_NUMBER = 2;
    private String count_;
    /**
     * <code>string count = 2;</code>
     */
    public String getCount() {
      return count_;
    }
    /**
     * <code>string count = 2;</code>
     */
    public com.google.protobuf.ByteString
        getCountBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(count_);
    }
    /**
     * <code>string count = 2;</code>
     */
    private void setCount(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Any non-null string is accepted, including "", which writeTo treats the same as a cleared
      // field and leaves out of the output.
      count_ = value;
    }
    /**
     * <code>string count = 2;</code>
     */
    private void clearCount() {
      
      count_ = getDefaultInstance().getCount();
    }
    /**
     * <code>string count = 2;</code>
     */
    private void setCountBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      count_ = value.toStringUtf8();
    }

    /**
     * Field 3 maps to tag 26, since 3 shifted left by three is 24, plus wire type 2.
     */
    public static final int DISPLAYCOUNT_FIELD_NUMBER = 3;
    private String displayCount_;
    /**
     * <code>string displayCount = 3;</code>
     */
    public String getDisplayCount() {
      return displayCount_;
    }
    /**
     * <code>string displayCount = 3;</code>
     */
    public com.google.protobuf.ByteString
        getDisplayCountBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(displayCount_);
    }
    /**
     * <code>string displayCount = 3;</code>
     */
    private void setDisplayCount(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      displayCount_ = value;
    }
    /**
     * <code>string displayCount = 3;</code>
     */
    private void clearDisplayCount() {
      
      displayCount_ = getDefaultInstance().getDisplayCount();
    }
    /**
     * <code>string displayCount = 3;</code>
     */
    private void setDisplayCountBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      // As with the other byte setters, a failed UTF-8 check throws before displayCount_ is
      // touched.
      displayCount_ = value.toStringUtf8();
    }

    /**
     * The repeated field 4 holds nested messages, so each element is written under tag 34, which
     * is 4 shifted left by three, plus the length-delimited wire type 2.
     */
    public static final int DATA_FIELD_NUMBER = 4;
    /**
     * The list object may be the shared empty list or a list frozen by MAKE_IMMUTABLE, so every
     * mutator below goes through ensureDataIsMutable before touching it.
     */
    private Internal.ProtobufList<GeoAp> data_;
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    public java.util.List<GeoAp> getDataList() {
      // Returns the live list rather than a copy; once MAKE_IMMUTABLE has frozen it, attempts to
      // change it through this reference are refused by the list itself.
      return data_;
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    public java.util.List<? extends GeoApOrBuilder>
        getDataOrBuilderList() {
      // Hands back the same list object under the wider OrBuilder element type; no wrapper or copy
      // is made.
      return data_;
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    public int getDataCount() {
      // An empty response, whether freshly built, cleared, or parsed with no tag-34 entries,
      // reports 0 here.
      return data_.size();
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    public GeoAp getData(int index) {
      // Indexes follow the java.util.List rules, so an index below 0 or at or above getDataCount()
      // fails with IndexOutOfBoundsException.
      return data_.get(index);
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    public GeoApOrBuilder getDataOrBuilder(
        int index) {
      return data_.get(index);
    }
    /**
     * Every list mutator calls this before changing data_. The list is replaced by mutableCopy
     * when data_.isModifiable() is false, so the change lands on that copy and not on the list held before.
     */
    private void ensureDataIsMutable() {
      if (!data_.isModifiable()) {
        data_ = 
          GeneratedMessageLite.mutableCopy(data_);
       }
    }

    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void setData(
        int index, GeoAp value) {
      // The null check runs before ensureDataIsMutable, so a rejected call does not copy the list
      // or change it in any way.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataIsMutable();
      data_.set(index, value);
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void setData(
        int index, GeoAp.Builder builderForValue) {
      // There is no explicit null check; a null builder fails with NullPointerException at
      // build(), after the list may already have been copied but before any element changes.
      ensureDataIsMutable();
      data_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void addData(GeoAp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataIsMutable();
      // Appends at the end without checking for duplicates, so the same GeoAp object can appear
      // more than once and is written once per occurrence.
      data_.add(value);
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void addData(
        int index, GeoAp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataIsMutable();
      // The index may range from 0 to the current size inclusive; inserting at index 1 into a list
      // of three shifts the old elements at 1 and 2 to 2 and 3.
      data_.add(index, value);
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void addData(
        GeoAp.Builder builderForValue) {
      ensureDataIsMutable();
      // The builder is turned into a message at the moment of the call, and the resulting GeoAp is
      // what gets stored in the list.
      data_.add(builderForValue.build());
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void addData(
        int index, GeoAp.Builder builderForValue) {
      ensureDataIsMutable();
      data_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void addAllData(
        Iterable<? extends GeoAp> values) {
      ensureDataIsMutable();
      // The list is made modifiable first, then every element of values is appended after the
      // existing ones in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, data_);
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void clearData() {
      // Instead of emptying the current list in place, data_ is pointed back at the shared empty
      // list, so no copy is needed and the next add goes through ensureDataIsMutable again.
      data_ = emptyProtobufList();
    }
    /**
     * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
     */
    private void removeData(int index) {
      ensureDataIsMutable();
      // Removing shifts later elements down by one; an out-of-range index fails in the list's
      // remove.
      data_.remove(index);
    }

    /**
     * Field 5 maps to tag 42, which is 5 shifted left by three, plus 2.
     */
    public static final int CODE_FIELD_NUMBER = 5;
    private String code_;
    /**
     * <code>string code = 5;</code>
     */
    public String getCode() {
      return code_;
    }
    /**
     * <code>string code = 5;</code>
     */
    public com.google.protobuf.ByteString
        getCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(code_);
    }
    /**
     * <code>string code = 5;</code>
     */
    private void setCode(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      code_ = value;
    }
    /**
     * <code>string code = 5;</code>
     */
    private void clearCode() {
      
      code_ = getDefaultInstance().getCode();
    }
    /**
     * <code>string code = 5;</code>
     */
    private void setCodeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      code_ = value.toStringUtf8();
    }

    /**
     * Field 6 maps to tag 50, which is 6 shifted left by three, plus 2.
     */
    public static final int MSG_FIELD_NUMBER = 6;
    private String msg_;
    /**
     * <code>string msg = 6;</code>
     */
    public String getMsg() {
      return msg_;
    }
    /**
     * <code>string msg = 6;</code>
     */
    public com.google.protobuf.ByteString
        getMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
    /**
     * <code>string msg = 6;</code>
     */
    private void setMsg(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      msg_ = value;
    }
    /**
     * <code>string msg = 6;</code>
     */
    private void clearMsg() {
      
      msg_ = getDefaultInstance().getMsg();
    }
    /**
     * <code>string msg = 6;</code>
     */
    private void setMsgBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      msg_ = value.toStringUtf8();
    }

    /**
     * Fields are written in ascending field-number order, and each string is written only when
     * non-empty; for example, limit "10" becomes tag byte 10, length byte 2 and the two
     * characters, while an empty limit writes nothing at all.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      if (!limit_.isEmpty()) {
        output.writeString(1, getLimit());
      }
      if (!count_.isEmpty()) {
        output.writeString(2, getCount());
      }
      if (!displayCount_.isEmpty()) {
        output.writeString(3, getDisplayCount());
      }
      // Each element becomes its own length-delimited record under field 4, in list order; an
      // element whose fields are all default is still written as a tag followed by length 0, and
      // an empty list writes no bytes.
      for (int i = 0; i < data_.size(); i++) {
        output.writeMessage(4, data_.get(i));
      }
      if (!code_.isEmpty()) {
        output.writeString(5, getCode());
      }
      if (!msg_.isEmpty()) {
        output.writeString(6, getMsg());
      }
    }

    @Override
    public int getSerializedSize() {
      // The inherited memoizedSerializedSize holds -1 until a size has been computed, so any other
      // value is returned as is without walking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Every condition here mirrors one in writeTo, and the two must be changed together, or the
      // declared length stops matching the bytes actually written.
      size = 0;
      if (!limit_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getLimit());
      }
      if (!count_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getCount());
      }
      if (!displayCount_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getDisplayCount());
      }
      // Each element costs one tag byte, a varint length and its own size; an element of 20 bytes
      // adds 1 + 1 + 20 = 22.
      for (int i = 0; i < data_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, data_.get(i));
      }
      if (!code_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getCode());
      }
      if (!msg_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getMsg());
      }
      // None of the setters in this class reset the cache, so the stored number describes the
      // fields as they were at the first computation.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype, so fields missing from the
     * input keep their defaults and malformed input surfaces as InvalidProtocolBufferException.
     */
    public static QueryGeoApApiResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryGeoApApiResponse parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryGeoApApiResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryGeoApApiResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryGeoApApiResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryGeoApApiResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length and then exactly that many bytes, which
     * matches output written with writeDelimitedTo; at end of stream the library returns null
     * rather than a message.
     */
    public static QueryGeoApApiResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryGeoApApiResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * This overload reads from the stream's current position, so the caller decides where the
     * message begins and is responsible for any limit on how far it runs.
     */
    public static QueryGeoApApiResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryGeoApApiResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The returned builder starts with every field at its default, taken from the shared frozen
     * instance.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QueryGeoApApiResponse prototype) {
      // Because the builder starts from the default values, merging the prototype leaves the
      // builder holding the prototype's non-empty strings and all of its data elements.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code QueryGeoApApiResponse}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QueryGeoApApiResponse, Builder>
        implements
        QueryGeoApApiResponseOrBuilder {
      // Construct using com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse.newBuilder()
      private Builder() {
        // The builder keeps its working message in the inherited instance field, starting from
        // DEFAULT_INSTANCE; getters read it directly and setters modify it after copyOnWrite.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string limit = 1;</code>
       */
      public String getLimit() {
        // Getters do not call copyOnWrite, because reading never changes the instance and so needs
        // no private copy.
        return instance.getLimit();
      }
      /**
       * <code>string limit = 1;</code>
       */
      public com.google.protobuf.ByteString
          getLimitBytes() {
        return instance.getLimitBytes();
      }
      /**
       * <code>string limit = 1;</code>
       */
      public Builder setLimit(
          String value) {
        // copyOnWrite runs before the change so that a message already handed out by build() is
        // not altered; a null value still throws from the instance setter, after the copy has been
        // made.
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      /**
       * <code>string limit = 1;</code>
       */
      public Builder clearLimit() {
        // Clearing also goes through copyOnWrite, so resetting a field on this builder does not
        // reach back into messages built earlier.
        copyOnWrite();
        instance.clearLimit();
        return this;
      }
      /**
       * <code>string limit = 1;</code>
       */
      public Builder setLimitBytes(
          com.google.protobuf.ByteString value) {
        // An invalid UTF-8 ByteString throws from the instance setter, leaving limit on the
        // builder's current copy unchanged.
        copyOnWrite();
        instance.setLimitBytes(value);
        return this;
      }

      /**
       * <code>string count = 2;</code>
       */
      public String getCount() {
        return instance.getCount();
      }
      /**
       * <code>string count = 2;</code>
       */
      public com.google.protobuf.ByteString
          getCountBytes() {
        return instance.getCountBytes();
      }
      /**
       * <code>string count = 2;</code>
       */
      public Builder setCount(
          String value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }
      /**
       * <code>string count = 2;</code>
       */
      public Builder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }
      /**
       * <code>string count = 2;</code>
       */
      public Builder setCountBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCountBytes(value);
        return this;
      }

      /**
       * <code>string displayCount = 3;</code>
       */
      public String getDisplayCount() {
        return instance.getDisplayCount();
      }
      /**
       * <code>string displayCount = 3;</code>
       */
      public com.google.protobuf.ByteString
          getDisplayCountBytes() {
        return instance.getDisplayCountBytes();
      }
      /**
       * <code>string displayCount = 3;</code>
       */
      public Builder setDisplayCount(
          String value) {
        copyOnWrite();
        instance.setDisplayCount(value);
        return this;
      }
      /**
       * <code>string displayCount = 3;</code>
       */
      public Builder clearDisplayCount() {
        copyOnWrite();
        instance.clearDisplayCount();
        return this;
      }
      /**
       * <code>string displayCount = 3;</code>
       */
      public Builder setDisplayCountBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDisplayCountBytes(value);
        return this;
      }

      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public java.util.List<GeoAp> getDataList() {
        // The unmodifiable wrapper stops callers from adding or removing elements behind the
        // builder's back, which would bypass copyOnWrite; changes must go through the add, set and
        // remove methods.
        return java.util.Collections.unmodifiableList(
            instance.getDataList());
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public int getDataCount() {
        return instance.getDataCount();
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public GeoAp getData(int index) {
        return instance.getData(index);
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder setData(
          int index, GeoAp value) {
        // The same index rules apply as for java.util.List.set: the index must already exist, so
        // setting at getDataCount() fails instead of appending.
        copyOnWrite();
        instance.setData(index, value);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder setData(
          int index, GeoAp.Builder builderForValue) {
        copyOnWrite();
        instance.setData(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder addData(GeoAp value) {
        copyOnWrite();
        instance.addData(value);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder addData(
          int index, GeoAp value) {
        copyOnWrite();
        instance.addData(index, value);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder addData(
          GeoAp.Builder builderForValue) {
        copyOnWrite();
        instance.addData(builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder addData(
          int index, GeoAp.Builder builderForValue) {
        copyOnWrite();
        instance.addData(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder addAllData(
          Iterable<? extends GeoAp> values) {
        // The copy happens first, then every value is appended after the existing elements; the
        // message from an earlier build() keeps its own list.
        copyOnWrite();
        instance.addAllData(values);
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder clearData() {
        // After clearing, getDataCount() on this builder reports 0, and a later build() writes no
        // field-4 records.
        copyOnWrite();
        instance.clearData();
        return this;
      }
      /**
       * <code>repeated .QueryGeoApApiResponse.GeoAp data = 4;</code>
       */
      public Builder removeData(int index) {
        // Removal shifts later elements down, so removing index 0 twice drops the first two
        // original elements.
        copyOnWrite();
        instance.removeData(index);
        return this;
      }

      /**
       * <code>string code = 5;</code>
       */
      public String getCode() {
        return instance.getCode();
      }
      /**
       * <code>string code = 5;</code>
       */
      public com.google.protobuf.ByteString
          getCodeBytes() {
        return instance.getCodeBytes();
      }
      /**
       * <code>string code = 5;</code>
       */
      public Builder setCode(
          String value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>string code = 5;</code>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }
      /**
       * <code>string code = 5;</code>
       */
      public Builder setCodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCodeBytes(value);
        return this;
      }

      /**
       * <code>string msg = 6;</code>
       */
      public String getMsg() {
        return instance.getMsg();
      }
      /**
       * <code>string msg = 6;</code>
       */
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      /**
       * <code>string msg = 6;</code>
       */
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      /**
       * <code>string msg = 6;</code>
       */
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      /**
       * <code>string msg = 6;</code>
       */
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }
    }
    /**
     * The library calls this single method with an operation code to create instances, builders
     * and parsers, to freeze the message, and to merge from a visitor or a stream, so each case
     * below answers one of those requests.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh message with all default field values, which parsing and merging then fill in.
          return new QueryGeoApApiResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing, since the Java strings held in the other fields cannot
          // be changed; after this, list mutators must make a copy through ensureDataIsMutable
          // before adding.
          data_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // The new builder wraps DEFAULT_INSTANCE through its private constructor, the same
          // starting point that newBuilder uses.
          return new Builder();
        }
        case VISIT: {
          // arg0 carries the visitor that decides how values are combined and arg1 the message
          // being visited against; both casts assume the library passes these types.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          QueryGeoApApiResponse other = (QueryGeoApApiResponse) arg1;
          // The presence flags are non-emptiness tests, so on both sides an empty string counts as
          // an absent value when the visitor chooses which string to keep.
          limit_ = visitor.visitString(
              !limit_.isEmpty(), limit_,
              !other.limit_.isEmpty(), other.limit_);
          count_ = visitor.visitString(
              !count_.isEmpty(), count_,
              !other.count_.isEmpty(), other.count_);
          displayCount_ = visitor.visitString(
              !displayCount_.isEmpty(), displayCount_,
              !other.displayCount_.isEmpty(), other.displayCount_);
          // The repeated field goes through the list hook, which for a merge combines the two
          // lists instead of choosing one of them.
          data_= visitor.visitList(data_, other.data_);
          code_ = visitor.visitString(
              !code_.isEmpty(), code_,
              !other.code_.isEmpty(), other.code_);
          msg_ = visitor.visitString(
              !msg_.isEmpty(), msg_,
              !other.msg_.isEmpty(), other.msg_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // arg0 is the input stream and arg1 the extension registry, which is passed along so
          // that nested GeoAp records are parsed with the same registry.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 once the input runs out, and the case 0 branch below ends the
              // loop on that value.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // The default label comes first, but Java matches the exact case labels wherever
                // they stand. Only tags not listed below come here, including field numbers this
                // schema does not know. When input.skipField returns false the loop stops.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2; if the tag appears twice, the later value
                // overwrites the earlier, so "a" followed by "b" leaves limit_ as "b".
                case 10: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8,
                  // which the catch below wraps in a RuntimeException.
                  String s = input.readStringRequireUtf8();

                  limit_ = s;
                  break;
                }
                // Tag 18 carries field 2, count, with the same last-value-wins rule for repeated
                // occurrences.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  count_ = s;
                  break;
                }
                // Tag 26 carries field 3, displayCount, read the same way.
                case 26: {
                  String s = input.readStringRequireUtf8();

                  displayCount_ = s;
                  break;
                }
                case 34: {
                  // This is the same check ensureDataIsMutable makes, written inline. The list is
                  // copied through mutableCopy before the first element is added, and later
                  // additions reuse the copy.
                  if (!data_.isModifiable()) {
                    data_ = 
                        GeneratedMessageLite.mutableCopy(data_);
                  }
                  // The element is parsed with GeoAp's own parser and appended, so elements keep
                  // their order on the wire and duplicates are all kept.
                  data_.add(
                      input.readMessage(GeoAp.parser(), extensionRegistry));
                  break;
                }
                // Tag 42 carries field 5, code.
                case 42: {
                  String s = input.readStringRequireUtf8();

                  code_ = s;
                  break;
                }
                // Tag 50 carries field 6, msg.
                case 50: {
                  String s = input.readStringRequireUtf8();

                  msg_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave this method as unchecked RuntimeExceptions. e.setUnfinishedMessage(this) is given
            // the partly filled message, and fields read before the failure keep their new values.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is first turned into an InvalidProtocolBufferException carrying the same message text, then
            // wrapped, so callers receive the same wrapper type as for the InvalidProtocolBufferException case above.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // When the parse loop above ends without an exception, control falls through into this
        // case and returns DEFAULT_INSTANCE; the fallthrough entry in the suppression annotation
        // covers this path.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The unsynchronized check skips the lock once PARSER is set; the second check inside
          // the lock keeps two threads from each creating a parser, and the volatile field makes
          // the stored parser visible to all threads.
          if (PARSER == null) {    synchronized (QueryGeoApApiResponse.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          // Any operation not listed above is refused with UnsupportedOperationException.
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Created once when the class loads and used as the prototype for parsing, for new builders
     * and for the values the clear methods restore.
     */
    private static final QueryGeoApApiResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryGeoApApiResponse();
      // Freezing the shared instance locks its data list, so code that holds the default cannot
      // add elements to it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every call returns the same frozen object, so identity comparison with it is stable for the
     * life of the class.
     */
    public static QueryGeoApApiResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QueryGeoApApiResponse> PARSER;

    public static Parser<QueryGeoApApiResponse> parser() {
      // getParserForType reaches dynamicMethod's GET_PARSER case, which creates the shared parser
      // on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code QueryGeoApApiResponse.GeoAp}
     */
    public  static final class GeoAp extends
        GeneratedMessageLite<
            GeoAp, GeoAp.Builder> implements
        GeoApOrBuilder {
      /**
       * Only the strings need setting here; dist_ and lastUpdateTime_ keep Java's defaults of 0.0
       * and 0, the same values writeTo treats as absent.
       */
      private GeoAp() {
        longi_ = "";
        lati_ = "";
        apRefId_ = "";
        ssid_ = "";
        bssid_ = "";
        securityLevel_ = "";
        owner_ = "";
        siteType_ = "";
        img_ = "";
      }
      /**
       * The eleven field numbers run from 1 to 11; the string fields use wire type 2, so longi's
       * tag is 10 and img's is 11 shifted left by three plus 2, which is 90.
       */
      public static final int LONGI_FIELD_NUMBER = 1;
      private String longi_;
      /**
       * <code>string longi = 1;</code>
       */
      public String getLongi() {
        return longi_;
      }
      /**
       * <code>string longi = 1;</code>
       */
      public com.google.protobuf.ByteString
          getLongiBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(longi_);
      }
      /**
       * <code>string longi = 1;</code>
       */
      private void setLongi(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        // As in the outer message, a null is refused so that isEmpty in writeTo and
        // getSerializedSize cannot fail.
        longi_ = value;
      }
      /**
       * <code>string longi = 1;</code>
       */
      private void clearLongi() {
        
        longi_ = getDefaultInstance().getLongi();
      }
      /**
       * <code>string longi = 1;</code>
       */
      private void setLongiBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        // The UTF-8 check precedes the assignment, so a failing value leaves longi_ untouched.
        longi_ = value.toStringUtf8();
      }

      public static final int LATI_FIELD_NUMBER = 2;
      private String lati_;
      /**
       * <code>string lati = 2;</code>
       */
      public String getLati() {
        return lati_;
      }
      /**
       * <code>string lati = 2;</code>
       */
      public com.google.protobuf.ByteString
          getLatiBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(lati_);
      }
      /**
       * <code>string lati = 2;</code>
       */
      private void setLati(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        // Accepts any non-null string, including "", which writeTo omits as the field's default.
        lati_ = value;
      }
      /**
       * <code>string lati = 2;</code>
       */
      private void clearLati() {
        
        lati_ = getDefaultInstance().getLati();
      }
      /**
       * <code>string lati = 2;</code>
       */
      private void setLatiBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        lati_ = value.toStringUtf8();
      }

      public static final int APREFID_FIELD_NUMBER = 3;
      private String apRefId_;
      /**
       * <code>string apRefId = 3;</code>
       */
      public String getApRefId() {
        return apRefId_;
      }
      /**
       * <code>string apRefId = 3;</code>
       */
      public com.google.protobuf.ByteString
          getApRefIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(apRefId_);
      }
      /**
       * <code>string apRefId = 3;</code>
       */
      private void setApRefId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        apRefId_ = value;
      }
      /**
       * <code>string apRefId = 3;</code>
       */
      private void clearApRefId() {
        
        // Restores the "" set by the default instance's constructor.
        apRefId_ = getDefaultInstance().getApRefId();
      }
      /**
       * <code>string apRefId = 3;</code>
       */
      private void setApRefIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        apRefId_ = value.toStringUtf8();
      }

      public static final int SSID_FIELD_NUMBER = 4;
      private String ssid_;
      /**
       * <code>string ssid = 4;</code>
       */
      public String getSsid() {
        return ssid_;
      }
      /**
       * <code>string ssid = 4;</code>
       */
      public com.google.protobuf.ByteString
          getSsidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
      }
      /**
       * <code>string ssid = 4;</code>
       */
      private void setSsid(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ssid_ = value;
      }
      /**
       * <code>string ssid = 4;</code>
       */
      private void clearSsid() {
        
        ssid_ = getDefaultInstance().getSsid();
      }
      /**
       * <code>string ssid = 4;</code>
       */
      private void setSsidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        // Invalid UTF-8 throws before assignment, as with the other byte setters.
        ssid_ = value.toStringUtf8();
      }

      public static final int BSSID_FIELD_NUMBER = 5;
      private String bssid_;
      /**
       * <code>string bssid = 5;</code>
       */
      public String getBssid() {
        return bssid_;
      }
      /**
       * <code>string bssid = 5;</code>
       */
      public com.google.protobuf.ByteString
          getBssidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
      }
      /**
       * <code>string bssid = 5;</code>
       */
      private void setBssid(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bssid_ = value;
      }
      /**
       * <code>string bssid = 5;</code>
       */
      private void clearBssid() {
        
        bssid_ = getDefaultInstance().getBssid();
      }
      /**
       * <code>string bssid = 5;</code>
       */
      private void setBssidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        bssid_ = value.toStringUtf8();
      }

      public static final int SECURITYLEVEL_FIELD_NUMBER = 6;
      private String securityLevel_;
      /**
       * <code>string securityLevel = 6;</code>
       */
      public String getSecurityLevel() {
        return securityLevel_;
      }
      /**
       * <code>string securityLevel = 6;</code>
       */
      public com.google.protobuf.ByteString
          getSecurityLevelBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(securityLevel_);
      }
      /**
       * <code>string securityLevel = 6;</code>
       */
      private void setSecurityLevel(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        securityLevel_ = value;
      }
      /**
       * <code>string securityLevel = 6;</code>
       */
      private void clearSecurityLevel() {
        
        securityLevel_ = getDefaultInstance().getSecurityLevel();
      }
      /**
       * <code>string securityLevel = 6;</code>
       */
      private void setSecurityLevelBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        securityLevel_ = value.toStringUtf8();
      }

      public static final int OWNER_FIELD_NUMBER = 7;
      private String owner_;
      /**
       * <code>string owner = 7;</code>
       */
      public String getOwner() {
        return owner_;
      }
      /**
       * <code>string owner = 7;</code>
       */
      public com.google.protobuf.ByteString
          getOwnerBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(owner_);
      }
      /**
       * <code>string owner = 7;</code>
       */
      private void setOwner(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        owner_ = value;
      }
      /**
       * <code>string owner = 7;</code>
       */
      private void clearOwner() {
        
        owner_ = getDefaultInstance().getOwner();
      }
      /**
       * <code>string owner = 7;</code>
       */
      private void setOwnerBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        owner_ = value.toStringUtf8();
      }

      public static final int SITETYPE_FIELD_NUMBER = 8;
      private String siteType_;
      /**
       * <code>string siteType = 8;</code>
       */
      public String getSiteType() {
        return siteType_;
      }
      /**
       * <code>string siteType = 8;</code>
       */
      public com.google.protobuf.ByteString
          getSiteTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(siteType_);
      }
      /**
       * <code>string siteType = 8;</code>
       */
      private void setSiteType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        siteType_ = value;
      }
      /**
       * <code>string siteType = 8;</code>
       */
      private void clearSiteType() {
        
        siteType_ = getDefaultInstance().getSiteType();
      }
      /**
       * <code>string siteType = 8;</code>
       */
      private void setSiteTypeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        siteType_ = value.toStringUtf8();
      }

      public static final int DIST_FIELD_NUMBER = 9;
      /**
       * Tag 73 on the wire is 9 shifted left by three, plus wire type 1, the fixed 8-byte encoding
       * used for doubles.
       */
      private double dist_;
      /**
       * <code>double dist = 9;</code>
       */
      public double getDist() {
        return dist_;
      }
      /**
       * <code>double dist = 9;</code>
       */
      private void setDist(double value) {
        
        // No value is rejected: NaN, infinities and negative numbers are all stored as given.
        dist_ = value;
      }
      /**
       * <code>double dist = 9;</code>
       */
      private void clearDist() {
        
        // Resetting to 0D makes writeTo and getSerializedSize skip field 9 entirely.
        dist_ = 0D;
      }

      public static final int LASTUPDATETIME_FIELD_NUMBER = 10;
      /**
       * Written and read as a zigzag varint, as writeTo and the tag-80 parse case show, so the
       * stored long may be negative.
       */
      private long lastUpdateTime_;
      /**
       * <code>uint64 lastUpdateTime = 10;</code>
       */
      public long getLastUpdateTime() {
        return lastUpdateTime_;
      }
      /**
       * <code>uint64 lastUpdateTime = 10;</code>
       */
      private void setLastUpdateTime(long value) {
        
        // Any long is accepted, including negative values, since the zigzag encoding used in
        // writeTo handles both signs.
        lastUpdateTime_ = value;
      }
      /**
       * <code>uint64 lastUpdateTime = 10;</code>
       */
      private void clearLastUpdateTime() {
        
        lastUpdateTime_ = 0L;
      }

      public static final int IMG_FIELD_NUMBER = 11;
      private String img_;
      /**
       * <code>string img = 11;</code>
       */
      public String getImg() {
        return img_;
      }
      /**
       * <code>string img = 11;</code>
       */
      public com.google.protobuf.ByteString
          getImgBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(img_);
      }
      /**
       * <code>string img = 11;</code>
       */
      private void setImg(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        img_ = value;
      }
      /**
       * <code>string img = 11;</code>
       */
      private void clearImg() {
        
        img_ = getDefaultInstance().getImg();
      }
      /**
       * <code>string img = 11;</code>
       */
      private void setImgBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);
        img_ = value.toStringUtf8();
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws IOException {
        // Mirrors the outer writeTo: fields go out in ascending number order and only when they
        // differ from their default.
        if (!longi_.isEmpty()) {
          output.writeString(1, getLongi());
        }
        if (!lati_.isEmpty()) {
          output.writeString(2, getLati());
        }
        if (!apRefId_.isEmpty()) {
          output.writeString(3, getApRefId());
        }
        if (!ssid_.isEmpty()) {
          output.writeString(4, getSsid());
        }
        if (!bssid_.isEmpty()) {
          output.writeString(5, getBssid());
        }
        if (!securityLevel_.isEmpty()) {
          output.writeString(6, getSecurityLevel());
        }
        if (!owner_.isEmpty()) {
          output.writeString(7, getOwner());
        }
        if (!siteType_.isEmpty()) {
          output.writeString(8, getSiteType());
        }
        // The test uses Java's double comparison, so -0.0, which equals 0D, is not written, while
        // NaN, which is never equal to 0D, is written as its 8 bytes under tag 73.
        if (dist_ != 0D) {
          output.writeDouble(9, dist_);
        }
        if (lastUpdateTime_ != 0L) {
          // encodeZigZag64 maps 0, -1, 1, -2 to 0, 1, 2, 3, and the result is then written as a
          // varint under tag 80; the tag-80 parse case reads it back with readSInt64, so writer
          // and reader must change together.
          output.writeUInt64(10, com.google.protobuf.CodedOutputStream.encodeZigZag64(lastUpdateTime_));
        }
        if (!img_.isEmpty()) {
          output.writeString(11, getImg());
        }
      }

      @Override
      public int getSerializedSize() {
        // The cached -1 marks that no size has been computed yet, and any other value is returned
        // without walking the fields.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!longi_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(1, getLongi());
        }
        if (!lati_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(2, getLati());
        }
        if (!apRefId_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3, getApRefId());
        }
        if (!ssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(4, getSsid());
        }
        if (!bssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(5, getBssid());
        }
        if (!securityLevel_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(6, getSecurityLevel());
        }
        if (!owner_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(7, getOwner());
        }
        if (!siteType_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(8, getSiteType());
        }
        // A double costs one tag byte plus 8 fixed bytes, so a non-zero dist_ adds 9 to the size.
        if (dist_ != 0D) {
          size += com.google.protobuf.CodedOutputStream
            .computeDoubleSize(9, dist_);
        }
        if (lastUpdateTime_ != 0L) {
          // computeSInt64Size counts the same zigzag bytes that writeTo emits: 1 becomes 2, taking
          // one byte plus the tag for 2 in total, and 1,000,000 becomes 2,000,000, a three-byte
          // varint plus the tag for 4.
          size += com.google.protobuf.CodedOutputStream
            .computeSInt64Size(10, lastUpdateTime_);
        }
        if (!img_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(11, getImg());
        }
        // The cached size is not reset by any GeoAp setter, so it reflects the fields as they were
        // at the first computation.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Like the outer overloads, each parse uses DEFAULT_INSTANCE as the prototype, so absent
       * fields read back as "", 0.0 or 0.
       */
      public static GeoAp parseFrom(
          com.google.protobuf.ByteString data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static GeoAp parseFrom(
          com.google.protobuf.ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static GeoAp parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static GeoAp parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static GeoAp parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static GeoAp parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a varint length prefix before the record; at end of stream the library returns null
       * rather than a GeoAp.
       */
      public static GeoAp parseDelimitedFrom(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static GeoAp parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static GeoAp parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static GeoAp parseFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * A new builder starts from the shared default with every field empty or zero.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(GeoAp prototype) {
        // Since the builder starts from defaults, merging the prototype leaves the builder holding
        // its non-default values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code QueryGeoApApiResponse.GeoAp}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            GeoAp, Builder> implements
          GeoApOrBuilder {
        // Construct using com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse.GeoAp.newBuilder()
        private Builder() {
          // The working GeoAp lives in the inherited instance field, seeded from DEFAULT_INSTANCE.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string longi = 1;</code>
         */
        public String getLongi() {
          return instance.getLongi();
        }
        /**
         * <code>string longi = 1;</code>
         */
        public com.google.protobuf.ByteString
            getLongiBytes() {
          return instance.getLongiBytes();
        }
        /**
         * <code>string longi = 1;</code>
         */
        public Builder setLongi(
            String value) {
          // copyOnWrite before the change keeps GeoAp objects from an earlier build(), including
          // ones already added to a response's data list, from changing.
          copyOnWrite();
          instance.setLongi(value);
          return this;
        }
        /**
         * <code>string longi = 1;</code>
         */
        public Builder clearLongi() {
          copyOnWrite();
          instance.clearLongi();
          return this;
        }
        /**
         * <code>string longi = 1;</code>
         */
        public Builder setLongiBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setLongiBytes(value);
          return this;
        }

        /**
         * <code>string lati = 2;</code>
         */
        public String getLati() {
          return instance.getLati();
        }
        /**
         * <code>string lati = 2;</code>
         */
        public com.google.protobuf.ByteString
            getLatiBytes() {
          return instance.getLatiBytes();
        }
        /**
         * <code>string lati = 2;</code>
         */
        public Builder setLati(
            String value) {
          copyOnWrite();
          instance.setLati(value);
          return this;
        }
        /**
         * <code>string lati = 2;</code>
         */
        public Builder clearLati() {
          copyOnWrite();
          instance.clearLati();
          return this;
        }
        /**
         * <code>string lati = 2;</code>
         */
        public Builder setLatiBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setLatiBytes(value);
          return this;
        }

        /**
         * <code>string apRefId = 3;</code>
         */
        public String getApRefId() {
          return instance.getApRefId();
        }
        /**
         * <code>string apRefId = 3;</code>
         */
        public com.google.protobuf.ByteString
            getApRefIdBytes() {
          return instance.getApRefIdBytes();
        }
        /**
         * <code>string apRefId = 3;</code>
         */
        public Builder setApRefId(
            String value) {
          copyOnWrite();
          instance.setApRefId(value);
          return this;
        }
        /**
         * <code>string apRefId = 3;</code>
         */
        public Builder clearApRefId() {
          copyOnWrite();
          instance.clearApRefId();
          return this;
        }
        /**
         * <code>string apRefId = 3;</code>
         */
        public Builder setApRefIdBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setApRefIdBytes(value);
          return this;
        }

        /**
         * <code>string ssid = 4;</code>
         */
        public String getSsid() {
          return instance.getSsid();
        }
        /**
         * <code>string ssid = 4;</code>
         */
        public com.google.protobuf.ByteString
            getSsidBytes() {
          return instance.getSsidBytes();
        }
        /**
         * <code>string ssid = 4;</code>
         */
        public Builder setSsid(
            String value) {
          copyOnWrite();
          instance.setSsid(value);
          return this;
        }
        /**
         * <code>string ssid = 4;</code>
         */
        public Builder clearSsid() {
          copyOnWrite();
          instance.clearSsid();
          return this;
        }
        /**
         * <code>string ssid = 4;</code>
         */
        public Builder setSsidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setSsidBytes(value);
          return this;
        }

        /**
         * <code>string bssid = 5;</code>
         */
        public String getBssid() {
          return instance.getBssid();
        }
        /**
         * <code>string bssid = 5;</code>
         */
        public com.google.protobuf.ByteString
            getBssidBytes() {
          return instance.getBssidBytes();
        }
        /**
         * <code>string bssid = 5;</code>
         */
        public Builder setBssid(
            String value) {
          copyOnWrite();
          instance.setBssid(value);
          return this;
        }
        /**
         * <code>string bssid = 5;</code>
         */
        public Builder clearBssid() {
          copyOnWrite();
          instance.clearBssid();
          return this;
        }
        /**
         * <code>string bssid = 5;</code>
         */
        public Builder setBssidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setBssidBytes(value);
          return this;
        }

        /**
         * <code>string securityLevel = 6;</code>
         */
        public String getSecurityLevel() {
          return instance.getSecurityLevel();
        }
        /**
         * <code>string securityLevel = 6;</code>
         */
        public com.google.protobuf.ByteString
            getSecurityLevelBytes() {
          return instance.getSecurityLevelBytes();
        }
        /**
         * <code>string securityLevel = 6;</code>
         */
        public Builder setSecurityLevel(
            String value) {
          copyOnWrite();
          instance.setSecurityLevel(value);
          return this;
        }
        /**
         * <code>string securityLevel = 6;</code>
         */
        public Builder clearSecurityLevel() {
          copyOnWrite();
          instance.clearSecurityLevel();
          return this;
        }
        /**
         * <code>string securityLevel = 6;</code>
         */
        public Builder setSecurityLevelBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setSecurityLevelBytes(value);
          return this;
        }

        /**
         * <code>string owner = 7;</code>
         */
        public String getOwner() {
          return instance.getOwner();
        }
        /**
         * <code>string owner = 7;</code>
         */
        public com.google.protobuf.ByteString
            getOwnerBytes() {
          return instance.getOwnerBytes();
        }
        /**
         * <code>string owner = 7;</code>
         */
        public Builder setOwner(
            String value) {
          copyOnWrite();
          instance.setOwner(value);
          return this;
        }
        /**
         * <code>string owner = 7;</code>
         */
        public Builder clearOwner() {
          copyOnWrite();
          instance.clearOwner();
          return this;
        }
        /**
         * <code>string owner = 7;</code>
         */
        public Builder setOwnerBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setOwnerBytes(value);
          return this;
        }

        /**
         * <code>string siteType = 8;</code>
         */
        public String getSiteType() {
          return instance.getSiteType();
        }
        /**
         * <code>string siteType = 8;</code>
         */
        public com.google.protobuf.ByteString
            getSiteTypeBytes() {
          return instance.getSiteTypeBytes();
        }
        /**
         * <code>string siteType = 8;</code>
         */
        public Builder setSiteType(
            String value) {
          copyOnWrite();
          instance.setSiteType(value);
          return this;
        }
        /**
         * <code>string siteType = 8;</code>
         */
        public Builder clearSiteType() {
          copyOnWrite();
          instance.clearSiteType();
          return this;
        }
        /**
         * <code>string siteType = 8;</code>
         */
        public Builder setSiteTypeBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setSiteTypeBytes(value);
          return this;
        }

        /**
         * <code>double dist = 9;</code>
         */
        public double getDist() {
          return instance.getDist();
        }
        /**
         * <code>double dist = 9;</code>
         */
        public Builder setDist(double value) {
          // The double passes straight through; no range check is made on the builder side either.
          copyOnWrite();
          instance.setDist(value);
          return this;
        }
        /**
         * <code>double dist = 9;</code>
         */
        public Builder clearDist() {
          copyOnWrite();
          instance.clearDist();
          return this;
        }

        /**
         * <code>uint64 lastUpdateTime = 10;</code>
         */
        public long getLastUpdateTime() {
          return instance.getLastUpdateTime();
        }
        /**
         * <code>uint64 lastUpdateTime = 10;</code>
         */
        public Builder setLastUpdateTime(long value) {
          // Negative values pass through unchanged and are zigzag-encoded when the record is
          // written.
          copyOnWrite();
          instance.setLastUpdateTime(value);
          return this;
        }
        /**
         * <code>uint64 lastUpdateTime = 10;</code>
         */
        public Builder clearLastUpdateTime() {
          copyOnWrite();
          instance.clearLastUpdateTime();
          return this;
        }

        /**
         * <code>string img = 11;</code>
         */
        public String getImg() {
          return instance.getImg();
        }
        /**
         * <code>string img = 11;</code>
         */
        public com.google.protobuf.ByteString
            getImgBytes() {
          return instance.getImgBytes();
        }
        /**
         * <code>string img = 11;</code>
         */
        public Builder setImg(
            String value) {
          copyOnWrite();
          instance.setImg(value);
          return this;
        }
        /**
         * <code>string img = 11;</code>
         */
        public Builder clearImg() {
          copyOnWrite();
          instance.clearImg();
          return this;
        }
        /**
         * <code>string img = 11;</code>
         */
        public Builder setImgBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setImgBytes(value);
          return this;
        }
      }
      /**
       * The same dispatch as in the outer message, but GeoAp has no repeated or nested fields,
       * which keeps the freeze and parse cases simpler.
       */
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new GeoAp();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Nothing needs freezing: every field is a Java string or a primitive, and none of
            // them can be changed through a shared reference.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            GeoAp other = (GeoAp) arg1;
            // Presence for strings again means non-empty, so an empty value on either side is
            // treated as absent by the visitor.
            longi_ = visitor.visitString(
                !longi_.isEmpty(), longi_,
                !other.longi_.isEmpty(), other.longi_);
            lati_ = visitor.visitString(
                !lati_.isEmpty(), lati_,
                !other.lati_.isEmpty(), other.lati_);
            apRefId_ = visitor.visitString(
                !apRefId_.isEmpty(), apRefId_,
                !other.apRefId_.isEmpty(), other.apRefId_);
            ssid_ = visitor.visitString(
                !ssid_.isEmpty(), ssid_,
                !other.ssid_.isEmpty(), other.ssid_);
            bssid_ = visitor.visitString(
                !bssid_.isEmpty(), bssid_,
                !other.bssid_.isEmpty(), other.bssid_);
            securityLevel_ = visitor.visitString(
                !securityLevel_.isEmpty(), securityLevel_,
                !other.securityLevel_.isEmpty(), other.securityLevel_);
            owner_ = visitor.visitString(
                !owner_.isEmpty(), owner_,
                !other.owner_.isEmpty(), other.owner_);
            siteType_ = visitor.visitString(
                !siteType_.isEmpty(), siteType_,
                !other.siteType_.isEmpty(), other.siteType_);
            // For the double and the long, presence means not equal to zero, the same test writeTo
            // uses to decide whether to write them.
            dist_ = visitor.visitDouble(dist_ != 0D, dist_,
                other.dist_ != 0D, other.dist_);
            lastUpdateTime_ = visitor.visitLong(lastUpdateTime_ != 0L, lastUpdateTime_,
                other.lastUpdateTime_ != 0L, other.lastUpdateTime_);
            img_ = visitor.visitString(
                !img_.isEmpty(), img_,
                !other.img_.isEmpty(), other.img_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            // Only the stream is read from the arguments; GeoAp has no message fields, so the
            // extension registry in arg1 is not needed.
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            try {
              boolean done = false;
              while (!done) {
                // A 0 tag at end of input stops the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tags that match no case below, such as unknown field numbers or a known number
                  // with an unexpected wire type, are handed to input.skipField. A false result ends the
                  // loop.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is longi; like every string case here, a repeated tag overwrites the
                  // earlier value and invalid UTF-8 throws.
                  case 10: {
                    String s = input.readStringRequireUtf8();

                    longi_ = s;
                    break;
                  }
                  // Tag 18 carries field 2, lati.
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    lati_ = s;
                    break;
                  }
                  // Tag 26 carries field 3, apRefId.
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    apRefId_ = s;
                    break;
                  }
                  // Tag 34 carries field 4, ssid; inside GeoAp this number means a string, unlike
                  // tag 34 in the outer message, where it means a nested record.
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    ssid_ = s;
                    break;
                  }
                  // Tag 42 carries field 5, bssid.
                  case 42: {
                    String s = input.readStringRequireUtf8();

                    bssid_ = s;
                    break;
                  }
                  // Tag 50 carries field 6, securityLevel.
                  case 50: {
                    String s = input.readStringRequireUtf8();

                    securityLevel_ = s;
                    break;
                  }
                  // Tag 58 carries field 7, owner.
                  case 58: {
                    String s = input.readStringRequireUtf8();

                    owner_ = s;
                    break;
                  }
                  // Tag 66 carries field 8, siteType.
                  case 66: {
                    String s = input.readStringRequireUtf8();

                    siteType_ = s;
                    break;
                  }
                  // Tag 73 is field 9 with wire type 1, so readDouble consumes exactly 8 bytes; a
                  // field 9 sent with another wire type produces a different tag and goes to
                  // skipField instead.
                  case 73: {

                    dist_ = input.readDouble();
                    break;
                  }
                  case 80: {

                    // Tag 80 is field 10 with wire type 0; readSInt64 undoes the zigzag step, so a
                    // varint of 2 reads back as 1 and a varint of 1 as -1.
                    lastUpdateTime_ = input.readSInt64();
                    break;
                  }
                  // Tag 90 carries field 11, img, which is 11 shifted left by three plus 2.
                  case 90: {
                    String s = input.readStringRequireUtf8();

                    img_ = s;
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The message passed along as unfinished is this GeoAp, holding whatever fields were
              // read before the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // The IOException's message text is carried over into the
              // InvalidProtocolBufferException, so both failure kinds reach the caller with the
              // same wrapper type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Reached directly and also by falling through from MERGE_FROM_STREAM once its loop
          // ends.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // The same double-checked creation as the outer type, locked on GeoAp.class so the two
            // parsers are created independently.
            if (PARSER == null) {    synchronized (GeoAp.class) {
                if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
          default: {
            throw new UnsupportedOperationException();
          }
        }
      }


      /**
       * Built at class load and frozen, then shared by the parser, newBuilder and the clear
       * methods.
       */
      private static final GeoAp DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new GeoAp();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static GeoAp getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<GeoAp> PARSER;

      /**
       * The parser is created on first request through dynamicMethod's GET_PARSER case and reused
       * after that.
       */
      public static Parser<GeoAp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Implemented by both GeoAp and its Builder, giving read access to all eleven fields without
     * exposing any setters.
     */
    public interface GeoApOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <code>string longi = 1;</code>
       */
      String getLongi();
      /**
       * <code>string longi = 1;</code>
       */
      com.google.protobuf.ByteString
          getLongiBytes();

      /**
       * <code>string lati = 2;</code>
       */
      String getLati();
      /**
       * <code>string lati = 2;</code>
       */
      com.google.protobuf.ByteString
          getLatiBytes();

      /**
       * <code>string apRefId = 3;</code>
       */
      String getApRefId();
      /**
       * <code>string apRefId = 3;</code>
       */
      com.google.protobuf.ByteString
          getApRefIdBytes();

      /**
       * <code>string ssid = 4;</code>
       */
      String getSsid();
      /**
       * <code>string ssid = 4;</code>
       */
      com.google.protobuf.ByteString
          getSsidBytes();

      /**
       * <code>string bssid = 5;</code>
       */
      String getBssid();
      /**
       * <code>string bssid = 5;</code>
       */
      com.google.protobuf.ByteString
          getBssidBytes();

      /**
       * <code>string securityLevel = 6;</code>
       */
      String getSecurityLevel();
      /**
       * <code>string securityLevel = 6;</code>
       */
      com.google.protobuf.ByteString
          getSecurityLevelBytes();

      /**
       * <code>string owner = 7;</code>
       */
      String getOwner();
      /**
       * <code>string owner = 7;</code>
       */
      com.google.protobuf.ByteString
          getOwnerBytes();

      /**
       * <code>string siteType = 8;</code>
       */
      String getSiteType();
      /**
       * <code>string siteType = 8;</code>
       */
      com.google.protobuf.ByteString
          getSiteTypeBytes();

      /**
       * <code>double dist = 9;</code>
       */
      double getDist();

      /**
       * <code>uint64 lastUpdateTime = 10;</code>
       */
      long getLastUpdateTime();

      /**
       * <code>string img = 11;</code>
       */
      String getImg();
      /**
       * <code>string img = 11;</code>
       */
      com.google.protobuf.ByteString
          getImgBytes();
    }
  }
}

/*
 * Holds the Java types for a protocol-buffers query response: a top-level message with a cacheTime
 * string, retCd and retMsg strings and a repeated list of nested DomainHost entries, where each
 * DomainHost pairs a domain string with a repeated list of host strings. Each message keeps its
 * fields in private members, exposes read-only getters, and routes every change through its
 * Builder. The Builder copies its instance before writing and then calls the message's private
 * setters. Parsing, merging, freezing and parser creation all pass through dynamicMethod, keyed by
 * the library's MethodToInvoke values. writeTo and getSerializedSize walk the same fields in the
 * same order.
 */
package com.fenrovio.httpdns.web.protobuf;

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
 * Outer holder class that only groups the response message, its nested DomainHost message and
 * their read-only interfaces.
 */
public final class HttpdnsQueryResponseModelOuterClass {
  /**
   * The private constructor keeps the holder from being instantiated; callers reach everything
   * through the nested static types.
   */
  private HttpdnsQueryResponseModelOuterClass() {}
  /**
   * Has an empty body because none of the types here declare extensions, so there is nothing to
   * add to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both HttpdnsQueryResponseModel and its Builder implement, so code that
   * only reads the four fields can accept either one.
   */
  public interface HttpdnsQueryResponseModelOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string cacheTime = 1;</code>
     */
    String getCacheTime();
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    com.google.protobuf.ByteString
        getCacheTimeBytes();

    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    List<HttpdnsQueryResponseModel.DomainHost> 
        getDomainHostsList();
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    HttpdnsQueryResponseModel.DomainHost getDomainHosts(int index);
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    int getDomainHostsCount();

    /**
     * <code>optional string retCd = 3;</code>
     */
    String getRetCd();
    /**
     * <code>optional string retCd = 3;</code>
     */
    com.google.protobuf.ByteString
        getRetCdBytes();

    /**
     * <code>optional string retMsg = 4;</code>
     */
    String getRetMsg();
    /**
     * <code>optional string retMsg = 4;</code>
     */
    com.google.protobuf.ByteString
        getRetMsgBytes();
  }
  /**
   * Message whose instances are built through Builder or parsed from bytes. The private setters
   * are reached only from the Builder or from dynamicMethod, never by outside callers.
   */
  public  static final class HttpdnsQueryResponseModel extends
      GeneratedMessageLite<
        HttpdnsQueryResponseModel, HttpdnsQueryResponseModel.Builder> implements
      HttpdnsQueryResponseModelOrBuilder {
    /**
     * Starts every field at a non-null empty value, so getters, writeTo and the isEmpty tests in
     * VISIT can use the fields without null checks.
     */
    private HttpdnsQueryResponseModel() {
      cacheTime_ = "";
      domainHosts_ = emptyProtobufList();
      retCd_ = "";
      retMsg_ = "";
    }
    private int bitField0_;
    /**
     * Field numbers used on the wire. Each field here is length-delimited (wire type 2), so its
     * tag byte is number shifted left 3, OR 2: for example 1 gives 10 and 2 gives 18, matching the
     * cases in MERGE_FROM_STREAM.
     */
    public static final int CACHETIME_FIELD_NUMBER = 1;
    private String cacheTime_;
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    public final String getCacheTime() {
      // Returns the stored String as it is; it cannot be null, because the constructor sets it and
      // every setter rejects null.
      return cacheTime_;
    }
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    public final com.google.protobuf.ByteString
        getCacheTimeBytes() {
      // Encodes the string to UTF-8 again on every call, so each call builds a fresh ByteString
      // instead of returning a cached one.
      return com.google.protobuf.ByteString.copyFromUtf8(cacheTime_);
    }
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    private void setCacheTime(
        String value) {
      // The null check comes before the assignment, so a rejected call leaves the old value in
      // place.
      if (value == null) {
    throw new NullPointerException();
  }
  
      cacheTime_ = value;
    }
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    private void clearCacheTime() {
      
      // Resets to the default instance's value, which the private constructor set to the empty
      // string; writeTo then leaves this field out.
      cacheTime_ = getDefaultInstance().getCacheTime();
    }
    /**
     * <code>optional string cacheTime = 1;</code>
     */
    private void setCacheTimeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before the assignment, so bytes that fail it throw and leave cacheTime_
  // unchanged.
  checkByteStringIsUtf8(value);
      
      cacheTime_ = value.toStringUtf8();
    }

    public static final int DOMAINHOSTS_FIELD_NUMBER = 2;
    /**
     * Backing list for repeated field 2. It may be frozen by MAKE_IMMUTABLE, so every mutator goes
     * through ensureDomainHostsIsMutable first.
     */
    private Internal.ProtobufList<DomainHost> domainHosts_;
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    public final List<DomainHost> getDomainHostsList() {
      // Returns the internal list itself, not a copy; the Builder's version wraps it as
      // unmodifiable before handing it out.
      return domainHosts_;
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    public final List<? extends DomainHostOrBuilder> 
        getDomainHostsOrBuilderList() {
      // Same list object under a wider element type; no conversion is needed, because DomainHost
      // implements DomainHostOrBuilder.
      return domainHosts_;
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    public final int getDomainHostsCount() {
      return domainHosts_.size();
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    public final DomainHost getDomainHosts(int index) {
      // An index outside 0 to size minus 1 throws from the list's get; there is no bounds check of
      // its own.
      return domainHosts_.get(index);
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    public final DomainHostOrBuilder getDomainHostsOrBuilder(
        int index) {
      return domainHosts_.get(index);
    }
    private void ensureDomainHostsIsMutable() {
      // Any list that fails the isModifiable() check is swapped for a mutableCopy before use, so every set,
      // add and remove below runs on the copy rather than the shared or frozen list.
      if (!domainHosts_.isModifiable()) {
        domainHosts_ = 
            GeneratedMessageLite.mutableCopy(domainHosts_);
       }
    }

    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void setDomainHosts(
        int index, DomainHost value) {
      // Null is rejected before the mutable copy is made, so a failed call neither copies nor
      // changes the list.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDomainHostsIsMutable();
      domainHosts_.set(index, value);
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void setDomainHosts(
        int index, DomainHost.Builder builderForValue) {
      ensureDomainHostsIsMutable();
      // Builds the element from the given builder at call time; later changes to that builder do
      // not reach the stored element.
      domainHosts_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void addDomainHosts(DomainHost value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDomainHostsIsMutable();
      // Appends at the end; the same DomainHost may be added more than once and appears once per
      // add.
      domainHosts_.add(value);
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void addDomainHosts(
        int index, DomainHost value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDomainHostsIsMutable();
      // Inserts at index and shifts later elements up by one; index may equal the current size,
      // which appends.
      domainHosts_.add(index, value);
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void addDomainHosts(
        DomainHost.Builder builderForValue) {
      ensureDomainHostsIsMutable();
      domainHosts_.add(builderForValue.build());
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void addDomainHosts(
        int index, DomainHost.Builder builderForValue) {
      ensureDomainHostsIsMutable();
      domainHosts_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void addAllDomainHosts(
        Iterable<? extends DomainHost> values) {
      ensureDomainHostsIsMutable();
      // Copies each element of values into the list after the mutable copy is in place; the list's
      // existing entries are kept ahead of them.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, domainHosts_);
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void clearDomainHosts() {
      // Points the field at a new empty list instead of clearing in place, so a list object still
      // held elsewhere keeps its contents.
      domainHosts_ = emptyProtobufList();
    }
    /**
     * <code>repeated DomainHost domainHosts = 2;</code>
     */
    private void removeDomainHosts(int index) {
      ensureDomainHostsIsMutable();
      // Removes by position and shifts later elements down by one; an out-of-range index throws
      // from the list.
      domainHosts_.remove(index);
    }

    public static final int RETCD_FIELD_NUMBER = 3;
    private String retCd_;
    /**
     * <code>optional string retCd = 3;</code>
     */
    public final String getRetCd() {
      // Returns the stored retCd string, never null for the same reasons as cacheTime.
      return retCd_;
    }
    /**
     * <code>optional string retCd = 3;</code>
     */
    public final com.google.protobuf.ByteString
        getRetCdBytes() {
      // Encodes to UTF-8 again on each call, like getCacheTimeBytes.
      return com.google.protobuf.ByteString.copyFromUtf8(retCd_);
    }
    /**
     * <code>optional string retCd = 3;</code>
     */
    private void setRetCd(
        String value) {
      // Null is rejected before the field is touched.
      if (value == null) {
    throw new NullPointerException();
  }
  
      retCd_ = value;
    }
    /**
     * <code>optional string retCd = 3;</code>
     */
    private void clearRetCd() {
      
      // Restores the default instance's empty value, so writeTo drops field 3.
      retCd_ = getDefaultInstance().getRetCd();
    }
    /**
     * <code>optional string retCd = 3;</code>
     */
    private void setRetCdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs ahead of the assignment, so invalid bytes throw and leave retCd_ as it
  // was.
  checkByteStringIsUtf8(value);
      
      retCd_ = value.toStringUtf8();
    }

    public static final int RETMSG_FIELD_NUMBER = 4;
    private String retMsg_;
    /**
     * <code>optional string retMsg = 4;</code>
     */
    public final String getRetMsg() {
      // Returns the stored retMsg string, which is never null.
      return retMsg_;
    }
    /**
     * <code>optional string retMsg = 4;</code>
     */
    public final com.google.protobuf.ByteString
        getRetMsgBytes() {
      // Builds a new UTF-8 ByteString on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(retMsg_);
    }
    /**
     * <code>optional string retMsg = 4;</code>
     */
    private void setRetMsg(
        String value) {
      // Null is rejected before the field is touched.
      if (value == null) {
    throw new NullPointerException();
  }
  
      retMsg_ = value;
    }
    /**
     * <code>optional string retMsg = 4;</code>
     */
    private void clearRetMsg() {
      
      // Restores the default instance's empty value, so field 4 is no longer written.
      retMsg_ = getDefaultInstance().getRetMsg();
    }
    /**
     * <code>optional string retMsg = 4;</code>
     */
    private void setRetMsgBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before the assignment, so a failing value leaves retMsg_ unchanged.
  checkByteStringIsUtf8(value);
      
      retMsg_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order. getSerializedSize must count exactly the same
     * entries, because the length prefix an enclosing writer emits comes from that size.
     */
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // An empty string is skipped, so after a round trip an empty value and a field that was
      // never set read back the same.
      if (!cacheTime_.isEmpty()) {
        output.writeString(1, getCacheTime());
      }
      // Each element becomes its own tag-18 length-delimited entry, written in list order; there
      // is no emptiness test, so even an all-empty DomainHost is written.
      for (int i = 0; i < domainHosts_.size(); i++) {
        output.writeMessage(2, domainHosts_.get(i));
      }
      if (!retCd_.isEmpty()) {
        output.writeString(3, getRetCd());
      }
      if (!retMsg_.isEmpty()) {
        output.writeString(4, getRetMsg());
      }
    }

    /**
     * Computes the byte count writeTo will produce and stores it in memoizedSerializedSize so
     * later calls return at once.
     */
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A stored value of -1 means no size has been computed yet; any other value is returned
      // without walking the fields again.
      if (size != -1) return size;

      size = 0;
      if (!cacheTime_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getCacheTime());
      }
      // computeMessageSize counts the tag, the varint length and the nested body; the nested body
      // size comes from DomainHost.getSerializedSize, which is memoized on that instance as well.
      for (int i = 0; i < domainHosts_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, domainHosts_.get(i));
      }
      if (!retCd_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getRetCd());
      }
      if (!retMsg_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getRetMsg());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which makes a new instance
     * through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
     */
    public static HttpdnsQueryResponseModel parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static HttpdnsQueryResponseModel parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HttpdnsQueryResponseModel parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static HttpdnsQueryResponseModel parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HttpdnsQueryResponseModel parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static HttpdnsQueryResponseModel parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static HttpdnsQueryResponseModel parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static HttpdnsQueryResponseModel parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static HttpdnsQueryResponseModel parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static HttpdnsQueryResponseModel parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so a new builder begins with every field empty.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(HttpdnsQueryResponseModel prototype) {
      // Takes a builder on the default instance and merges the prototype in through VISIT, so its
      // non-empty strings and its list entries are carried over.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a message instance named instance. Each mutator calls copyOnWrite before using the
     * message's private setter, so an instance that has already been handed out is never changed.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          HttpdnsQueryResponseModel, Builder> implements
        HttpdnsQueryResponseModelOrBuilder {
      // Construct using com.fenrovio.httpdns.web.protobuf.HttpdnsQueryResponseModelOuterClass.HttpdnsQueryResponseModel.newBuilder()
      private Builder() {
        // Begins pointed at DEFAULT_INSTANCE; the first copyOnWrite swaps in a private copy before
        // anything is written.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string cacheTime = 1;</code>
       */
      public final String getCacheTime() {
        // Getters read instance directly and do not copy, so they are cheap before and after any
        // mutation.
        return instance.getCacheTime();
      }
      /**
       * <code>optional string cacheTime = 1;</code>
       */
      public final com.google.protobuf.ByteString
          getCacheTimeBytes() {
        return instance.getCacheTimeBytes();
      }
      /**
       * <code>optional string cacheTime = 1;</code>
       */
      public final Builder setCacheTime(
          String value) {
        // Without copyOnWrite first, setCacheTime would write into the shared default instance or
        // into a message already returned by build.
        copyOnWrite();
        instance.setCacheTime(value);
        return this;
      }
      /**
       * <code>optional string cacheTime = 1;</code>
       */
      public final Builder clearCacheTime() {
        copyOnWrite();
        instance.clearCacheTime();
        return this;
      }
      /**
       * <code>optional string cacheTime = 1;</code>
       */
      public final Builder setCacheTimeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCacheTimeBytes(value);
        return this;
      }

      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final List<DomainHost> getDomainHostsList() {
        // Wrapped as unmodifiable so callers cannot change the list while bypassing copyOnWrite.
        return Collections.unmodifiableList(
            instance.getDomainHostsList());
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final int getDomainHostsCount() {
        return instance.getDomainHostsCount();
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final DomainHost getDomainHosts(int index) {
        return instance.getDomainHosts(index);
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder setDomainHosts(
          int index, DomainHost value) {
        // Copies the instance, then replaces the element at index; the message's setter rejects
        // null before changing the list.
        copyOnWrite();
        instance.setDomainHosts(index, value);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder setDomainHosts(
          int index, DomainHost.Builder builderForValue) {
        copyOnWrite();
        instance.setDomainHosts(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder addDomainHosts(DomainHost value) {
        // Copies the instance first, then appends; a null value throws NullPointerException from
        // the message's setter.
        copyOnWrite();
        instance.addDomainHosts(value);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder addDomainHosts(
          int index, DomainHost value) {
        copyOnWrite();
        instance.addDomainHosts(index, value);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder addDomainHosts(
          DomainHost.Builder builderForValue) {
        copyOnWrite();
        instance.addDomainHosts(builderForValue);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder addDomainHosts(
          int index, DomainHost.Builder builderForValue) {
        copyOnWrite();
        instance.addDomainHosts(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder addAllDomainHosts(
          Iterable<? extends DomainHost> values) {
        // Copies the instance, then appends every element of values after the existing entries.
        copyOnWrite();
        instance.addAllDomainHosts(values);
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder clearDomainHosts() {
        // Copies the instance, then gives it a new empty list, so lists held by earlier built
        // messages are untouched.
        copyOnWrite();
        instance.clearDomainHosts();
        return this;
      }
      /**
       * <code>repeated DomainHost domainHosts = 2;</code>
       */
      public final Builder removeDomainHosts(int index) {
        // Copies the instance, then removes the element at index; an invalid index throws from the
        // list.
        copyOnWrite();
        instance.removeDomainHosts(index);
        return this;
      }

      /**
       * <code>optional string retCd = 3;</code>
       */
      public final String getRetCd() {
        return instance.getRetCd();
      }
      /**
       * <code>optional string retCd = 3;</code>
       */
      public final com.google.protobuf.ByteString
          getRetCdBytes() {
        return instance.getRetCdBytes();
      }
      /**
       * <code>optional string retCd = 3;</code>
       */
      public final Builder setRetCd(
          String value) {
        // Same order as every other mutator: copy the instance first, then let the private setter
        // check for null and assign.
        copyOnWrite();
        instance.setRetCd(value);
        return this;
      }
      /**
       * <code>optional string retCd = 3;</code>
       */
      public final Builder clearRetCd() {
        copyOnWrite();
        instance.clearRetCd();
        return this;
      }
      /**
       * <code>optional string retCd = 3;</code>
       */
      public final Builder setRetCdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRetCdBytes(value);
        return this;
      }

      /**
       * <code>optional string retMsg = 4;</code>
       */
      public final String getRetMsg() {
        return instance.getRetMsg();
      }
      /**
       * <code>optional string retMsg = 4;</code>
       */
      public final com.google.protobuf.ByteString
          getRetMsgBytes() {
        return instance.getRetMsgBytes();
      }
      /**
       * <code>optional string retMsg = 4;</code>
       */
      public final Builder setRetMsg(
          String value) {
        // Copies the instance before setting retMsg, so earlier built messages keep their value.
        copyOnWrite();
        instance.setRetMsg(value);
        return this;
      }
      /**
       * <code>optional string retMsg = 4;</code>
       */
      public final Builder clearRetMsg() {
        copyOnWrite();
        instance.clearRetMsg();
        return this;
      }
      /**
       * <code>optional string retMsg = 4;</code>
       */
      public final Builder setRetMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRetMsgBytes(value);
        return this;
      }
    }
    /**
     * Single entry point the library calls for its operations on this type; each case handles one
     * MethodToInvoke value, and any value without a case throws.
     */
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh instance with the constructor's empty defaults, used as the target for parsing
          // and for builders' copies.
          return new HttpdnsQueryResponseModel();
        }
        case IS_INITIALIZED: {
          // Always returns a non-null value; this case makes no per-field check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the repeated list; the string fields need no step here because Java strings
          // cannot change.
          domainHosts_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor that decides how each pair of fields is combined, and arg1 is the
          // other message of the same type.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          HttpdnsQueryResponseModel other = (HttpdnsQueryResponseModel) arg1;
          // The boolean arguments are isEmpty tests, so an empty string counts as absent when the
          // visitor picks between the two values.
          cacheTime_ = visitor.visitString(
              !cacheTime_.isEmpty(), cacheTime_,
              !other.cacheTime_.isEmpty(), other.cacheTime_);
          // The visitor decides how the two lists combine; this call passes only the two lists,
          // with no emptiness flags.
          domainHosts_= visitor.visitList(
              domainHosts_, other.domainHosts_);
          retCd_ = visitor.visitString(
              !retCd_.isEmpty(), retCd_,
              !other.retCd_.isEmpty(), other.retCd_);
          retMsg_ = visitor.visitString(
              !retMsg_.isEmpty(), retMsg_,
              !other.retMsg_.isEmpty(), other.retMsg_);
          // bitField0_ is combined only for the MergeFromVisitor.INSTANCE visitor; for any other visitor it is left as
          // it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags until end of input or until skipField reports that the group has ended,
        // storing each known field as it arrives.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at end of input, which the case 0 branch turns into loop exit.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Java matches default only when no case label matches, so listing it before the
                // numbered cases does not change which branch runs. Tags for unknown fields land
                // here and are handed to input.skipField; a false result ends the loop just as tag 0 does.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 shifted left 3 is 8, plus 2).
                case 10: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                  // not valid UTF-8; that exception is caught below.
                  String s = input.readStringRequireUtf8();

                  // A later occurrence of the same tag overwrites an earlier one, so the last
                  // value read is kept.
                  cacheTime_ = s;
                  break;
                }
                case 18: {
                  // Takes a mutable copy if the list is frozen, as happens when it came from
                  // another instance, before appending.
                  if (!domainHosts_.isModifiable()) {
                    domainHosts_ = GeneratedMessageLite.mutableCopy(domainHosts_);
                  }
                  domainHosts_.add(
                      input.readMessage(DomainHost.parser(), extensionRegistry));
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  retCd_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  retMsg_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception and wraps it, since
            // dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain IOException is first turned into InvalidProtocolBufferException, keeping
            // only its message text, so callers see one exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // The fields were written into this instance; the returned value itself carries none of
          // the parsed data.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {


          // Double-checked locking: the unlocked test skips the lock once PARSER is set, and the
          // second test inside the lock keeps two racing threads from both creating one. It relies
          // on PARSER being volatile.
          if (PARSER == null) {    synchronized (HttpdnsQueryResponseModel.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
      }
      // Reached only for a MethodToInvoke value that no case above handles.
      throw new UnsupportedOperationException();
    }



    /**
     * Read-only view of a DomainHost that both the message and its Builder implement.
     */
    public interface DomainHostOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <code>optional string domain = 1;</code>
       */
      String getDomain();
      /**
       * <code>optional string domain = 1;</code>
       */
      com.google.protobuf.ByteString
          getDomainBytes();

      /**
       * <code>repeated string host = 2;</code>
       */
      List<String>
          getHostList();
      /**
       * <code>repeated string host = 2;</code>
       */
      int getHostCount();
      /**
       * <code>repeated string host = 2;</code>
       */
      String getHost(int index);
      /**
       * <code>repeated string host = 2;</code>
       */
      com.google.protobuf.ByteString
          getHostBytes(int index);
    }
    /**
     * Nested message pairing one domain string with a list of host strings; it follows the same
     * builder and dynamicMethod layout as the outer message.
     */
    public  static final class DomainHost extends
        GeneratedMessageLite<
          DomainHost, DomainHost.Builder> implements
        DomainHostOrBuilder {
      /**
       * Non-null defaults so getters, writeTo and VISIT can run without null checks.
       */
      private DomainHost() {
        domain_ = "";
        host_ = GeneratedMessageLite.emptyProtobufList();
      }
      private int bitField0_;
      public static final int DOMAIN_FIELD_NUMBER = 1;
      private String domain_;
      /**
       * <code>optional string domain = 1;</code>
       */
      public final String getDomain() {
        return domain_;
      }
      /**
       * <code>optional string domain = 1;</code>
       */
      public final com.google.protobuf.ByteString
          getDomainBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(domain_);
      }
      /**
       * <code>optional string domain = 1;</code>
       */
      private void setDomain(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        domain_ = value;
      }
      /**
       * <code>optional string domain = 1;</code>
       */
      private void clearDomain() {
        
        domain_ = getDefaultInstance().getDomain();
      }
      /**
       * <code>optional string domain = 1;</code>
       */
      private void setDomainBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        domain_ = value.toStringUtf8();
      }

      public static final int HOST_FIELD_NUMBER = 2;
      /**
       * Backing list for repeated field 2; mutators pass through ensureHostIsMutable because the
       * list may have been frozen by MAKE_IMMUTABLE.
       */
      private Internal.ProtobufList<String> host_;
      /**
       * <code>repeated string host = 2;</code>
       */
      public final List<String>
          getHostList() {
        // Returns the internal list itself; the Builder wraps it as unmodifiable.
        return host_;
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      public final int getHostCount() {
        return host_.size();
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      public final String getHost(int index) {
        return host_.get(index);
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      public final com.google.protobuf.ByteString
          getHostBytes(int index) {
        // Encodes the chosen element to UTF-8 on each call; an invalid index throws from get
        // before any encoding.
        return com.google.protobuf.ByteString.copyFromUtf8(host_.get(index));
      }
      /**
       * The default instance's list is frozen in its static block, so a list reached from there is
       * copied before any write.
       */
      private void ensureHostIsMutable() {
        if (!host_.isModifiable()) {
          host_ = GeneratedMessageLite.mutableCopy(host_);
        }
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      private void setHost(
          int index, String value) {
        // The null check runs before ensureHostIsMutable, so a rejected value causes no copy.
        if (value == null) {
    throw new NullPointerException();
  }
  ensureHostIsMutable();
        host_.set(index, value);
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      private void addHost(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureHostIsMutable();
        // Appends; duplicate host strings are kept as separate entries.
        host_.add(value);
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      private void addAllHost(
          Iterable<String> values) {
        ensureHostIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, host_);
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      private void clearHost() {
        // Points the field at a new empty list instead of clearing in place.
        host_ = emptyProtobufList();
      }
      /**
       * <code>repeated string host = 2;</code>
       */
      private void addHostBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
      throw new NullPointerException();
    }
    // The UTF-8 check runs before the list is copied or appended to, so a failing value leaves
    // host_ unchanged.
    checkByteStringIsUtf8(value);
        ensureHostIsMutable();
        host_.add(value.toStringUtf8());
      }

      /**
       * Writes domain and then each host, in field-number order, the same order getSerializedSize
       * counts.
       */
      public final void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws IOException {
        // An empty domain is skipped, as with the outer message's strings.
        if (!domain_.isEmpty()) {
          output.writeString(1, getDomain());
        }
        // Each host is written as its own tag-18 entry with no isEmpty test, so empty host strings
        // are kept on the wire, unlike an empty domain.
        for (int i = 0; i < host_.size(); i++) {
          output.writeString(2, host_.get(i));
        }
      }

      /**
       * Same memoized-size scheme as the outer message, with -1 meaning not yet computed.
       */
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!domain_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(1, getDomain());
        }
        {
          int dataSize = 0;
          for (int i = 0; i < host_.size(); i++) {
            dataSize += com.google.protobuf.CodedOutputStream
              .computeStringSizeNoTag(host_.get(i));
          }
          size += dataSize;
          // Adds one byte per host for the tag, since tag 18 fits in a single varint byte; the
          // sizes above were computed without tags.
          size += 1 * getHostList().size();
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE, which reaches
       * MERGE_FROM_STREAM below.
       */
      public static DomainHost parseFrom(
          com.google.protobuf.ByteString data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static DomainHost parseFrom(
          com.google.protobuf.ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static DomainHost parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static DomainHost parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static DomainHost parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static DomainHost parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a varint length prefix, then parses just that many bytes as one DomainHost.
       */
      public static DomainHost parseDelimitedFrom(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static DomainHost parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static DomainHost parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static DomainHost parseFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Starts from the empty default instance.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Merges the prototype into a fresh builder through VISIT.
       */
      public static Builder newBuilder(DomainHost prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Wraps an instance and calls copyOnWrite before each change, the same as the outer Builder.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            DomainHost, Builder> implements
          DomainHostOrBuilder {
        // Construct using com.fenrovio.httpdns.web.protobuf.HttpdnsQueryResponseModelOuterClass.HttpdnsQueryResponseModel.DomainHost.newBuilder()
        private Builder() {
          // Begins on DEFAULT_INSTANCE; the first copyOnWrite replaces it with a private copy.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional string domain = 1;</code>
         */
        public final String getDomain() {
          return instance.getDomain();
        }
        /**
         * <code>optional string domain = 1;</code>
         */
        public final com.google.protobuf.ByteString
            getDomainBytes() {
          return instance.getDomainBytes();
        }
        /**
         * <code>optional string domain = 1;</code>
         */
        public final Builder setDomain(
            String value) {
          // Copying first keeps the shared default instance and any earlier built DomainHost
          // unchanged.
          copyOnWrite();
          instance.setDomain(value);
          return this;
        }
        /**
         * <code>optional string domain = 1;</code>
         */
        public final Builder clearDomain() {
          copyOnWrite();
          instance.clearDomain();
          return this;
        }
        /**
         * <code>optional string domain = 1;</code>
         */
        public final Builder setDomainBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setDomainBytes(value);
          return this;
        }

        /**
         * <code>repeated string host = 2;</code>
         */
        public final List<String>
            getHostList() {
          // Unmodifiable wrapper, so the host list can only change through the builder's
          // copy-first methods.
          return Collections.unmodifiableList(
              instance.getHostList());
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final int getHostCount() {
          return instance.getHostCount();
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final String getHost(int index) {
          return instance.getHost(index);
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final com.google.protobuf.ByteString
            getHostBytes(int index) {
          return instance.getHostBytes(index);
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final Builder setHost(
            int index, String value) {
          // Copies the instance, then replaces the host at index; null is rejected by the
          // message's setter.
          copyOnWrite();
          instance.setHost(index, value);
          return this;
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final Builder addHost(
            String value) {
          copyOnWrite();
          instance.addHost(value);
          return this;
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final Builder addAllHost(
            Iterable<String> values) {
          // Copies the instance, then appends every string in values after the existing hosts.
          copyOnWrite();
          instance.addAllHost(values);
          return this;
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final Builder clearHost() {
          // Copies the instance, then gives it a new empty host list.
          copyOnWrite();
          instance.clearHost();
          return this;
        }
        /**
         * <code>repeated string host = 2;</code>
         */
        public final Builder addHostBytes(
            com.google.protobuf.ByteString value) {
          // Copies the instance, then checks the bytes for UTF-8 and appends them as one host.
          copyOnWrite();
          instance.addHostBytes(value);
          return this;
        }
      }
      /**
       * Dispatch point for the library's operations on DomainHost, with the same cases as the
       * outer message.
       */
      protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new DomainHost();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Freezes the host list; the domain string needs no step.
            host_.makeImmutable();
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            DomainHost other = (DomainHost) arg1;
            domain_ = visitor.visitString(
                !domain_.isEmpty(), domain_,
                !other.domain_.isEmpty(), other.domain_);
            // The visitor combines the two host lists; no emptiness flags are passed for lists.
            host_= visitor.visitList(
                host_, other.host_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            // arg1, the extension registry, is not read in this case; only the input stream is
            // used.
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;

            try {
              boolean done = false;
              while (!done) {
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
                  case 10: {
                    String s = input.readStringRequireUtf8();

                    domain_ = s;
                    break;
                  }
                  case 18: {
                    // Each tag-18 entry holds exactly one host string; it is checked for UTF-8
                    // before the list is touched.
                    String s = input.readStringRequireUtf8();
                    if (!host_.isModifiable()) {
                      host_ = GeneratedMessageLite.mutableCopy(host_);
                    }
                    // Appends in wire order, so hosts keep the order in which they were written.
                    host_.add(s);
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the exception with the partly filled DomainHost attached, as the outer
              // message does.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
            // The parsed data lives in this instance; the return value carries none of it.
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {


            // Double-checked locking on the class, relying on PARSER being volatile, creates the
            // parser at most once.
            if (PARSER == null) {    synchronized (DomainHost.class) {
                if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
        }
        throw new UnsupportedOperationException();
      }

      /**
       * Shared empty instance used as the parse prototype, the builder starting point and the
       * source of cleared field values.
       */
      private static final DomainHost DEFAULT_INSTANCE;
      static {

        DEFAULT_INSTANCE = new DomainHost();
        // Freezes the default instance's list so any later write through a builder or mutator has
        // to copy it first.
        DEFAULT_INSTANCE.makeImmutable();
      }


      public static DomainHost getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Created lazily by GET_PARSER; volatile so a thread that sees it non-null also sees a fully
       * built parser.
       */
      private static volatile Parser<DomainHost> PARSER;

      public static Parser<DomainHost> parser() {
        // Goes through the library's getParserForType, which asks dynamicMethod for GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Shared empty top-level instance, built and frozen once when the class is initialized.
     */
    private static final HttpdnsQueryResponseModel DEFAULT_INSTANCE;
    static {

      DEFAULT_INSTANCE = new HttpdnsQueryResponseModel();
      // Freezes the default's domainHosts_ list, so writes made through a builder or a mutator
      // work on a copy.
      DEFAULT_INSTANCE.makeImmutable();
    }


    public static HttpdnsQueryResponseModel getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Lazily created parser; volatile for the double-checked locking in GET_PARSER.
     */
    private static volatile Parser<HttpdnsQueryResponseModel> PARSER;

    /**
     * Returns the parser via getParserForType, which asks dynamicMethod for GET_PARSER and creates
     * it on first use.
     */
    public static Parser<HttpdnsQueryResponseModel> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}

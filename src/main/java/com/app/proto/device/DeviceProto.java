/*
 * Defines a tree of protobuf-lite messages for device data, with the encode, size and decode logic
 * for each. A Bundle2 carries a list of Item entries, and each Item may hold a DeviceInfo. A
 * DeviceInfo may hold a Connection, whose geo, locations, address and endpoints parts end in
 * Location2 records. Report is a flat record of device, app, network and identifier fields with
 * three enums and a nested Carrier. Each class writes only non-default fields in writeTo, counts
 * the same fields in getSerializedSize and caches the total, and handles each library operation in
 * one dynamicMethod switch. A frozen default instance per class seeds its builders and parser and
 * stands in for unset sub-messages.
 */
package com.app.proto.device;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * 设备信息
 */
public final class DeviceProto {

    /**
     * Top-level container with a name (field 1), a label (field 2) and a repeated list of Item
     * messages (field 3). Only the item list has a public getter. Bytes come in through fromBytes
     * and are decoded by the MERGE_FROM_STREAM loop in dynamicMethod.
     */
    public static final class Bundle2 extends com.google.protobuf.GeneratedMessageLite<Bundle2, Bundle2.BundleBuilder>
            implements BundleOrBuilder {

        /**
         * Builder bound to Bundle2 that declares no setters of its own. Instances come from the
         * NEW_BUILDER case and can only use the operations inherited from the library Builder.
         */
        public static final class BundleBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Bundle2, BundleBuilder>
                implements BundleOrBuilder {

            private BundleBuilder() {
                // Passing the shared default instance lets the library builder copy it lazily on
                // the first write instead of allocating a fresh message up front.
                super(Bundle2.defaultInstance);
            }
        }

        /**
         * Strings start empty rather than null because writeTo, getSerializedSize and VISIT call
         * isEmpty on them with no null guard. The list starts as the library's shared empty list
         * and is swapped for a mutable copy when the first item is parsed.
         */
        private Bundle2() {
            name = "";
            label = "";
            items = emptyProtobufList();
        }

        /**
         * Returns the internal list itself, not a copy. After MAKE_IMMUTABLE has frozen it, adding
         * through this reference fails, so callers should treat it as read-only.
         */
        public List<Item> getItemsList() {
            return items;
        }

        /**
         * Emits fields in ascending field number and skips empty strings, so a default value never
         * reaches the wire and a reader sees it as unset. getSerializedSize must count exactly
         * these fields, because a parent writing this message as a nested record uses that size as
         * the length prefix.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // An empty name is left out entirely, and a reader of the bytes gets the empty string
            // back as its default.
            if (!name.isEmpty()) {
                output.writeString(1, name);
            }

            if (!label.isEmpty()) {
                output.writeString(2, label);
            }

            // Each item becomes its own length-delimited record under tag 26, which is field 3
            // with wire type 2. Three items produce three separate records in list order.
            for (int i = 0; i < items.size(); i++) {
                output.writeMessage(3, items.get(i));
            }
        }

        /**
         * Lazily created parser shared by every Bundle2. It is volatile so the double-checked
         * creation in GET_PARSER publishes a fully built object to other threads.
         */
        private static volatile Parser<Bundle2> parser;

        /**
         * Uses memoizedSerializedSize as a cache in which -1 means not yet computed. The total is
         * worked out once, so field values must not change after the first call or the cached
         * length would go stale.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!name.isEmpty()) {
                // computeStringSize counts the tag byte, the length varint and the UTF-8 bytes.
                // For a name of "ab" that is 1 + 1 + 2 = 4 bytes.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name);
            }

            if (!label.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, label);
            }

            // Each item adds one tag byte, a length varint and its own serialized size. An item
            // whose body is 5 bytes adds 1 + 1 + 5 = 7.
            for(int i = 0; i< items.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, items.get(i));
            }

            // Stores the total so later calls, including the one writeMessage makes when this
            // bundle is nested, return at once.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete byte array, starting from the default instance. Failures surface as
         * the InvalidProtocolBufferException declared here.
         */
        public static Bundle2 fromBytes(byte[] bytes) throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        /**
         * Single dispatch point the lite runtime calls for per-class behaviour. arg0 and arg1
         * change meaning by case: the visitor and the other message for VISIT, the input stream
         * and extension registry for MERGE_FROM_STREAM. Any operation not listed ends in
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance holding empty defaults, which the runtime then fills
                    // by parsing or merging.
                    return new Bundle2();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // String fields are already immutable Java objects, so the item list is the
                    // only member that needs freezing here.
                    items.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // The new builder wraps the default instance and copies it on its first write.
                    return new BundleBuilder();
                }
                // Serves both merging and comparison visitors. The boolean arguments tell the
                // visitor whether each side holds a non-default value. On a merge, a non-empty
                // string from other replaces this one, and an empty one leaves this one alone.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Bundle2 other = (Bundle2) arg1;
                    name = visitor.visitString(!name.isEmpty(), name,
                            !other.name.isEmpty(), other.name);
                    label = visitor.visitString(!label.isEmpty(), label,
                            !other.label.isEmpty(), other.label);
                    // On a merge, visitList appends other's items after this one's, so lists of 2
                    // and 3 items become one list of 5.
                    items = visitor.visitList(items, other.items);
                    // Presence bits are combined only for the merge visitor, so any other visitor
                    // leaves this message's bits untouched.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tags until the input ends and folds each recognised field into this
                // instance. This loop is the only place wire data enters a Bundle2.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs the field number and wire type as (field << 3) | type.
                            // So 10 is field 1 length-delimited, 18 is field 2 and 26 is field 3.
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Fields this class does not know are skipped rather than
                                // rejected, so extra fields in the input do not fail the parse.
                                // skipField returns false on an end-group tag, which also ends
                                // this message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // on malformed UTF-8, and the catch below wraps it. A second
                                    // occurrence of field 1 simply overwrites the earlier value,
                                    // so the last one on the wire wins.
                                    String s = input.readStringRequireUtf8();

                                    name = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    label = s;
                                    break;
                                }
                                case 26: {
                                    // The list may still be the shared empty list or a frozen one,
                                    // so it is replaced by a mutable copy before the first add.
                                    // Later adds in the same parse reuse that copy.
                                    if (!items.isModifiable()) {
                                        items = mutableCopy(items);
                                    }
                                    // readMessage reads a length prefix and then parses exactly
                                    // that many bytes with the Item parser. A truncated item
                                    // therefore fails here instead of running into the bundle's
                                    // remaining fields.
                                    items.add(input.readMessage(Item.getParser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no throws clause, so a parse error has to
                            // leave as an unchecked RuntimeException wrapping the InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // A plain I/O failure is first turned into an InvalidProtocolBufferException that carries the same
                            // message, so both failure paths throw the same shape.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so MERGE_FROM_STREAM
                    // also returns the default instance. The parsed data lives in this object, not
                    // in the returned value.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronised read keeps the common path free
                    // of locking, and the second check inside the lock stops two threads from each
                    // creating a parser.
                    if (parser == null) {
                        synchronized (Bundle2.class) {
                            if (parser == null) {
                                // The parser builds new messages starting from defaultInstance, so
                                // the static field must be assigned before the first parse, which
                                // class initialisation order ensures.
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Bundle2>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any MethodToInvoke value that has no case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Bundle2 that the builder and the parser both start from.
         */
        private static final Bundle2 defaultInstance = new Bundle2();

        static {
            // Freezing the shared instance makes adds through its getItemsList fail, so no caller
            // can change the default that every builder and parser starts from.
            defaultInstance.makeImmutable();
        }

        /**
         * Presence bits, which this class only ever ORs together during a merge. writeTo and
         * getSerializedSize decide presence from the field values instead.
         */
        private int bitField0;
        /**
         * Fields 1 and 2, never null once constructed; an empty string means unset.
         */
        private String name;
        private String label;
        /**
         * Field 3, repeated; may be the shared empty list until something is added.
         */
        private Internal.ProtobufList<Item> items;
    }

    /**
     * Marker interface shared by Bundle2 and its builder, adding nothing beyond
     * MessageLiteOrBuilder.
     */
    public interface BundleOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * 数据
     */
    public static final class Item extends com.google.protobuf.GeneratedMessageLite<Item, Item.ItemBuilder> implements ItemOrBuilder {

        /**
         * Builder for Item with no setters of its own. Instances come from NEW_BUILDER and start
         * from the default Item.
         */
        public static final class ItemBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Item, Item.ItemBuilder> implements ItemOrBuilder {

            private ItemBuilder() {
                super(Item.defaultInstance);
            }
        }

        /**
         * Item fields by number: id 1, path 2, info 3, tags 4, name 5, title 6, subtitle 7.
         * Strings start empty and tags start as the shared empty list. info alone stays null until
         * set, and getInfo covers that with the DeviceInfo default.
         */
        private Item() {
            id = "";
            name = "";
            path = "";
            title = "";
            subtitle = "";
            tags = emptyProtobufList();
        }

        /**
         * Returns the shared parser through getParserForType, which leads to the GET_PARSER case.
         * Bundle2 passes this parser to readMessage to decode its nested items.
         */
        public static Parser<Item> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Writes in field-number order, which differs from the order the fields are declared. info
         * is written whenever its reference is non-null, so a set but empty DeviceInfo still costs
         * two bytes: tag 26 and a zero length.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!id.isEmpty()) {
                output.writeString(1, id);
            }

            if (!path.isEmpty()) {
                output.writeString(2, path);
            }

            // Presence is judged by the null test, not by getInfo, which would return a default
            // for null.
            if (null != info) {
                output.writeMessage(3, getInfo());
            }

            // Repeated strings are not packed: every tag gets its own tag 34 and length prefix, so
            // three entries become three records.
            for(int i = 0; i < tags.size(); i++)
                output.writeString(4, tags.get(i));


            if (!name.isEmpty()) {
                output.writeString(5, name);
            }

            if (!title.isEmpty()) {
                output.writeString(6, title);
            }

            if (!subtitle.isEmpty()) {
                output.writeString(7, subtitle);
            }
        }

        /**
         * Parser cache for Item, created once in GET_PARSER under a class-level lock.
         */
        private static volatile Parser<Item> parser;

        /**
         * Counts the same fields as writeTo, in the same order, and caches the total in
         * memoizedSerializedSize.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!id.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, id);
            }

            if (!path.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, path);
            }

            // computeMessageSize adds the tag, the length varint and the nested size. getInfo
            // returns info itself here because the null case has already been excluded.
            if(null != info) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getInfo());
            }

            {
                // Repeated string sizing is split in two. computeStringSizeNoTag gives each
                // element's length varint plus its UTF-8 bytes, and the tag bytes are added once
                // below. For tags ["a", "bc"] the data is (1+1) + (1+2) = 5, plus 2 tag bytes, for
                // a total of 7.
                int dataSize = 0;
                for(int i = 0; i < tags.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(tags.get(i));
                }

                size += dataSize;
                // The multiplier is the encoded length of tag 34, one byte. A field number above
                // 15 would need two tag bytes per element.
                size += 1 * tags.size();
            }

            if (!name.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(5, name);
            }

            if (!title.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(6, title);
            }

            if (!subtitle.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(7, subtitle);
            }

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete byte array into an Item, starting from the default instance.
         * Malformed input surfaces as the declared InvalidProtocolBufferException.
         */
        public static Item fromBytes(byte[] bytes) throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        /**
         * Same dispatch shape as the other message classes. Item's one sub-message, info, is
         * merged rather than replaced by both VISIT and the stream loop.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Item();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // tags is the only collection in Item, so it is the only member frozen here.
                    tags.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new ItemBuilder();
                }
                // Strings merge so that other's non-empty value wins. info goes through
                // visitMessage, which on a merge combines both DeviceInfo values when both are set
                // and keeps whichever one exists otherwise. tags are appended.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Item other = (Item) arg1;
                    id = visitor.visitString(!id.isEmpty(), id,
                            !other.id.isEmpty(), other.id);
                    name = visitor.visitString(!name.isEmpty(), name,
                            !other.name.isEmpty(), other.name);
                    path = visitor.visitString(!path.isEmpty(), path,
                            !other.path.isEmpty(), other.path);
                    title = visitor.visitString(!title.isEmpty(), title,
                            !other.title.isEmpty(), other.title);
                    subtitle = visitor.visitString(!subtitle.isEmpty(), subtitle,
                            !other.subtitle.isEmpty(), other.subtitle);
                    info = visitor.visitMessage(info, other.info);
                    tags = visitor.visitList(tags, other.tags);
                    // Presence bits are folded in only when merging; other visitors leave them as
                    // they are.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Stream parse for Item. Every field here is length-delimited, so the tags run 10,
                // 18, 26, 34, 42, 50, 58 for fields 1 to 7.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Field numbers this class does not read are skipped rather
                                    // than failing the parse.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    id = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();
                                    path = s;
                                    break;
                                }
                                // A repeated occurrence of the singular field 3 must merge with
                                // the first, not replace it. So the existing value is turned into
                                // a builder before the new bytes are read, then the new value is
                                // merged on top, and fields set only in the earlier chunk survive.
                                case 26: {
                                    DeviceInfo.DeviceInfoBuilder subBuilder = null;
                                    if(null != info) {
                                        subBuilder = info.toBuilder();
                                    }
                                    // readMessage returns a fresh DeviceInfo parsed from the
                                    // length-prefixed bytes.
                                    info = input.readMessage(DeviceInfo.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(info);
                                        // buildPartial keeps the merged result without running an
                                        // initialisation check.
                                        info = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Each occurrence of field 4 appends one string, so list order
                                // matches wire order.
                                case 34: {
                                    String s = input.readStringRequireUtf8();
                                    // The list may still be the shared or frozen one, so it is
                                    // swapped for a mutable copy before the first add.
                                    if(!tags.isModifiable()) {
                                        tags = mutableCopy(tags);
                                    }
                                    tags.add(s);
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();
                                    name = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();
                                    title = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();
                                    subtitle = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaching this partly filled message to the exception with
                            // setUnfinishedMessage lets a caller inspect what was read before the
                            // failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // An I/O failure is recast as a protocol exception with the same
                            // message, so both failures reach the runtime in one shape.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the read data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Same double-checked creation as in Bundle2; the volatile field makes the
                    // second read under the lock see any parser another thread stored.
                    if (parser == null) {
                        synchronized (Item.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Item>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Item, the base for ItemBuilder and the parser.
         */
        private static final Item defaultInstance = new Item();

        static {
            // Freezes the default's tags list so nobody can alter the shared empty instance
            // through getTagsList.
            defaultInstance.makeImmutable();
        }

        /**
         * Presence bits, touched only by the merge visitor.
         */
        private int bitField0;
        /**
         * id and the strings below hold field values; empty means unset, and none of them is null
         * after construction.
         */
        private String id;
        private String name;
        private String path;
        private String title;
        private String subtitle;
        /**
         * Field 4; may be the shared empty list until the parser adds to it.
         */
        private Internal.ProtobufList<String> tags;
        /**
         * Field 3. Null means unset. Use hasInfo to tell unset apart from an empty DeviceInfo,
         * because getInfo returns a non-null value in both cases.
         */
        private DeviceInfo info;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        /**
         * Presence test for the sub-message. The string fields have no such test, and an unset
         * string simply reads as empty.
         */
        public boolean hasInfo() {
            return null != info;
        }

        /**
         * Returns the shared frozen DeviceInfo default when info is unset, so the result is
         * non-null.
         */
        public DeviceInfo getInfo() {
            return null == info ? DeviceInfo.getDefaultInstance() : info;
        }

        /**
         * Returns the live list; after freezing, adds through it fail.
         */
        public List<String> getTagsList() {
            return tags;
        }
    }

    /**
     * Marker interface shared by Item and its builder.
     */
    public interface ItemOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * 设备信息
     */
    public static final class DeviceInfo extends com.google.protobuf.GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements DeviceInfoOrBuilder {

        /**
         * Builder for DeviceInfo with no setters of its own; it starts from the default instance.
         */
        public static final class DeviceInfoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements DeviceInfoOrBuilder {

            private DeviceInfoBuilder() {
                super(DeviceInfo.defaultInstance);
            }
        }

        /**
         * Field numbers: id 1, model 2, brand 3, osVersion 4, serial 5, connection 6, mac 7, ip 8,
         * bssid 9, ssid 10, uuid 11, extras 12. Strings start empty so the isEmpty checks in
         * writeTo and VISIT never meet null. connection starts null, meaning unset.
         */
        private DeviceInfo() {
            id = "";
            model = "";
            brand = "";
            osVersion = "";
            serial = "";
            mac = "";
            ip = "";
            bssid = "";
            ssid = "";
            uuid = "";
            extras = emptyProtobufList();
        }

        /**
         * Shared frozen instance that Item.getInfo returns when no info is set.
         */
        public static DeviceInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parser that Item passes to readMessage when it meets field 3.
         */
        public static Parser<DeviceInfo> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Emits fields 1 to 12 in number order: ten strings when non-empty, connection when its
         * reference is set, and each extras entry.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!id.isEmpty()) {
                output.writeString(1, id);
            }

            if (!model.isEmpty()) {
                output.writeString(2, model);
            }

            if (!brand.isEmpty()) {
                output.writeString(3, brand);
            }

            if (!osVersion.isEmpty()) {
                output.writeString(4, osVersion);
            }

            if (!serial.isEmpty()) {
                output.writeString(5, serial);
            }

            // The null test decides presence. getConnection only turns a null into the default and
            // is called once presence is settled.
            if (connection != null) {
                output.writeMessage(6, getConnection());
            }

            // Written under tag 58, field 7 with wire type 2.
            if (!this.mac.isEmpty()) {
                output.writeString(7, mac);
            }

            if (!ip.isEmpty()) {
                output.writeString(8, ip);
            }

            if (!bssid.isEmpty()) {
                output.writeString(9, bssid);
            }

            if (!ssid.isEmpty()) {
                output.writeString(10, ssid);
            }

            if (!uuid.isEmpty()) {
                output.writeString(11, uuid);
            }

            // extras is repeated and unpacked: every entry gets its own tag 98, which is field 12
            // with wire type 2.
            for (int i = 0; i < extras.size(); i++) {
                output.writeString(12, extras.get(i));
            }
        }

        /**
         * Parser cache for DeviceInfo, created under a class-level lock on first request.
         */
        private static volatile Parser<DeviceInfo> parser;

        /**
         * Mirrors writeTo field by field and caches the total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!id.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, id);
            }

            if (!model.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, model);
            }

            if (!brand.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, brand);
            }

            if (!osVersion.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(4, osVersion);
            }

            if (!serial.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(5, serial);
            }

            if (connection != null) {
                // A set but empty Connection adds 1 tag byte and 1 length byte, for 2.
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, getConnection());
            }

            if (!mac.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(7, mac);
            }

            if (!ip.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(8, ip);
            }

            if (!bssid.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(9, bssid);
            }

            if (!ssid.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(10, ssid);
            }

            if (!uuid.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(11, uuid);
            }

            {
                // The tag for field 12 is 98, a single byte, so each extras entry adds 1 on top of
                // its length varint and bytes. ["x"] totals 1 + 1 + 1 = 3.
                int dataSize = 0;
                for (int i = 0; i < extras.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(extras.get(i));
                }

                size += dataSize;
                size += 1 * extras.size();
            }

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for DeviceInfo, with the same cases as the other messages; connection is its
         * only nested message.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // extras is the only collection, so it is the only member frozen here.
                    extras.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new DeviceInfoBuilder();
                }
                // Handles twelve fields. The ten strings merge so that other's non-empty value
                // wins, connection goes through visitMessage, and extras are appended.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    DeviceInfo other = (DeviceInfo) arg1;
                    id = visitor.visitString(!this.id.isEmpty(), this.id,
                            !other.id.isEmpty(), other.id);
                    model = visitor.visitString(!this.model.isEmpty(), this.model,
                            !other.model.isEmpty(), other.model);
                    brand = visitor.visitString(!this.brand.isEmpty(), this.brand,
                            !other.brand.isEmpty(), other.brand);
                    osVersion = visitor.visitString(!this.osVersion.isEmpty(), this.osVersion,
                            !other.osVersion.isEmpty(), other.osVersion);
                    serial = visitor.visitString(!this.serial.isEmpty(), this.serial,
                            !other.serial.isEmpty(), other.serial);
                    connection = visitor.visitMessage(this.connection, other.connection);
                    mac = visitor.visitString(!this.mac.isEmpty(), this.mac,
                            !other.mac.isEmpty(), other.mac);
                    ip = visitor.visitString(!this.ip.isEmpty(), this.ip,
                            !other.ip.isEmpty(), other.ip);
                    bssid = visitor.visitString(!this.bssid.isEmpty(), this.bssid,
                            !other.bssid.isEmpty(), other.bssid);
                    ssid = visitor.visitString(!this.ssid.isEmpty(), this.ssid,
                            !other.ssid.isEmpty(), other.ssid);
                    uuid = visitor.visitString(!this.uuid.isEmpty(), this.uuid,
                            !other.uuid.isEmpty(), other.uuid);
                    extras = visitor.visitList(this.extras, other.extras);
                    // Presence bits combine only on a merge.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // All fields are length-delimited, so the tags run 10, 18, 26 up to 98 in steps of
                // 8 for fields 1 to 12. 50 is connection (field 6), the only nested message.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Fields this class does not read are skipped; a false return
                                    // ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    id = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();
                                    model = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();
                                    brand = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();
                                    osVersion = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();
                                    serial = s;
                                    break;
                                }
                                // A second occurrence of field 6 merges into the earlier
                                // connection instead of replacing it, using the same
                                // builder-then-merge steps as Item.info.
                                case 50: {
                                    Connection.ConnectionBuilder subBuilder = null;
                                    if (connection != null) {
                                        subBuilder = connection.toBuilder();
                                    }
                                    // Parses exactly the length-prefixed bytes of one Connection
                                    // with its own parser.
                                    connection = input.readMessage(Connection.getParser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(connection);
                                        connection = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();
                                    mac = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();
                                    ip = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();
                                    bssid = s;
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8();
                                    ssid = s;
                                    break;
                                }
                                case 90: {
                                    String s = input.readStringRequireUtf8();
                                    uuid = s;
                                    break;
                                }
                                // Appends one extras entry per occurrence, after swapping a shared
                                // or frozen list for a mutable copy.
                                case 98: {
                                    String s = input.readStringRequireUtf8();
                                    if(!extras.isModifiable()) {
                                        extras = mutableCopy(extras);
                                    }
                                    extras.add(s);
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message rides along on the exception so the caller can
                            // see what was read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; parsed data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (DeviceInfo.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public String getId() {
            return id;
        }

        /**
         * Falls back to the shared Connection default when unset, so callers can chain getters
         * without null checks. Use the null test in this class to tell an unset connection apart.
         */
        public Connection getConnection() {
            return null == connection ? Connection.getDefaultInstance() : connection;
        }

        public String getMac() {
            return mac;
        }

        public String getIp() {
            return ip;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Live list; read-only once frozen.
         */
        public List<String> getExtrasList() {
            return extras;
        }

        /**
         * Shared empty DeviceInfo, used by the builder, the parser and Item.getInfo.
         */
        private static final DeviceInfo defaultInstance = new DeviceInfo();

        static {
            // Freezes the extras list of the shared default.
            defaultInstance.makeImmutable();
        }

        /**
         * Presence bits, changed only by the merge visitor.
         */
        private int bitField0;
        private String id;
        private String model;
        private String brand;
        private String osVersion;
        private String serial;
        /**
         * Field 6. Null when unset, and written and sized only when non-null.
         */
        private Connection connection;
        private String mac;
        private String ip;
        private String bssid;
        private String ssid;
        private String uuid;
        /**
         * Field 12; may be the shared empty list until the parser adds to it.
         */
        private Internal.ProtobufList<String> extras;

    }

    /**
     * Marker interface shared by DeviceInfo and its builder.
     */
    public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * 连接信息
     */
    public static final class Connection extends com.google.protobuf.GeneratedMessageLite<Connection, Connection.ConnectionBuilder> implements ConnectionOrBuilder {

        /**
         * Builder for Connection with no setters; it starts from the default instance.
         */
        public static final class ConnectionBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Connection, Connection.ConnectionBuilder> implements ConnectionOrBuilder {

            private ConnectionBuilder() {
                super(Connection.defaultInstance);
            }
        }

        /**
         * Field map: id 1, carrier 3, host 4, geo 5, locations 6, sessionId 8, clientId 9, routes
         * 10, servers 11, userAgent 12, referer 13, tags 14, keywords 15, labels 16, vendor 20,
         * model 21, deviceName 22, protocol 23, token 24, address 25, endpoints 26. Field numbers
         * 2, 7 and 17 to 19 are neither read nor written here, so such fields in the input are
         * skipped. Strings start empty, the six lists start as the shared empty list, and the
         * three sub-messages start null.
         */
        private Connection() {
            id = "";
            vendor = "";
            carrier = "";
            model = "";
            deviceName = "";
            host = "";
            protocol = "";
            token = "";
            locations = emptyProtobufList();
            sessionId = "";
            clientId = "";
            routes = emptyProtobufList();
            servers = emptyProtobufList();
            userAgent = "";
            referer = "";
            tags = emptyProtobufList();
            keywords = emptyProtobufList();
            labels = emptyProtobufList();
        }

        /**
         * Shared frozen instance that DeviceInfo.getConnection returns when no connection is set.
         */
        public static Connection getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parser that DeviceInfo uses for its field 6.
         */
        public static Parser<Connection> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Private helper called by writeTo and getSerializedSize only after a null check, so there
         * it returns geo itself.
         */
        private Location2 getGeo() {
            return null == geo ? Location2.getDefaultInstance() : geo;
        }

        /**
         * Same fallback pattern for the address sub-message, field 25.
         */
        private Address2 getAddress() {
            return null == address ? Address2.getDefaultInstance() : address;
        }

        /**
         * Same fallback pattern for the endpoints sub-message, field 26.
         */
        private Endpoints getEndpoints() {
            return null == endpoints ? Endpoints.getDefaultInstance() : endpoints;
        }

        /**
         * Writes in ascending field number, which is not the declaration order. vendor through
         * endpoints (20 to 26) come after labels (16), even though vendor is declared second.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!id.isEmpty()) {
                output.writeString(1, id);
            }

            if (!carrier.isEmpty()) {
                output.writeString(3, carrier);
            }

            if (!host.isEmpty()) {
                output.writeString(4, host);
            }

            // geo is a single Location2 under tag 42, written only when the reference is set.
            if (null != geo) {
                output.writeMessage(5, getGeo());
            }

            // Each location is its own length-delimited record under tag 50, field 6, in list
            // order.
            for (int i = 0; i < locations.size(); i++) {
                output.writeMessage(6, locations.get(i));
            }

            if (!sessionId.isEmpty()) {
                output.writeString(8, sessionId);
            }

            if (!clientId.isEmpty()) {
                output.writeString(9, clientId);
            }

            // routes and servers are unpacked repeated strings with tags 82 and 90; each entry is
            // a separate record.
            for (int i = 0; i < routes.size(); i++) {
                output.writeString(10, routes.get(i));
            }

            for (int i = 0; i < servers.size(); i++) {
                output.writeString(11, servers.get(i));
            }

            if (!userAgent.isEmpty()) {
                output.writeString(12, userAgent);
            }

            if (!referer.isEmpty()) {
                output.writeString(13, referer);
            }

            for (int i = 0; i < tags.size(); i++) {
                output.writeString(14, tags.get(i));
            }

            for (int i = 0; i < keywords.size(); i++) {
                output.writeString(15, keywords.get(i));
            }

            // labels is field 16, the first field here whose tag, 130, needs two varint bytes.
            for (int i = 0; i < labels.size(); i++) {
                output.writeString(16, labels.get(i));
            }

            // Fields 20 to 24 have tags 162 to 194, also two bytes each; computeStringSize
            // accounts for that on the size side.
            if (!vendor.isEmpty()) {
                output.writeString(20, vendor);
            }

            if (!model.isEmpty()) {
                output.writeString(21, model);
            }

            if (!deviceName.isEmpty()) {
                output.writeString(22, deviceName);
            }
            if (!protocol.isEmpty()) {
                output.writeString(23, protocol);
            }

            if (!token.isEmpty()) {
                output.writeString(24, token);
            }

            // address and endpoints follow under tags 202 and 210, written only when their
            // references are set.
            if (null != address) {
                output.writeMessage(25, getAddress());
            }

            if (null != endpoints) {
                output.writeMessage(26, getEndpoints());
            }
        }

        /**
         * Parser cache for Connection, created once under a class-level lock.
         */
        private static volatile Parser<Connection> parser;

        /**
         * Mirrors writeTo field by field and caches the total; single strings and messages use
         * library helpers that include the tag length.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!id.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, id);
            }

            if(!carrier.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, carrier);
            }

            if (!host.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(4, host);
            }

            if (null != geo) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, getGeo());
            }

            // Every location adds its tag byte, length varint and body size; two empty locations
            // add 2 + 2 = 4.
            for (int i = 0; i < locations.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, locations.get(i));
            }

            if (!sessionId.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(8, sessionId);
            }

            if (!clientId.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(9, clientId);
            }

            {
                // Fields 10 and 11 both have one-byte tags (82 and 90), so routes and servers each
                // add one tag byte per entry on top of the per-string data.
                int dataSize = 0;
                for (int i = 0; i < routes.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(routes.get(i));
                }

                size += dataSize;
                size += 1 * routes.size();
            }

            {
                int dataSize = 0;
                for (int i = 0; i < servers.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(servers.get(i));
                }

                size += dataSize;
                size += 1 * servers.size();
            }

            if (!userAgent.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(12, userAgent);
            }

            if (!referer.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(13, referer);
            }

            {
                // tags (field 14, tag 114) and keywords (field 15, tag 122) also fit in one tag
                // byte each.
                int dataSize = 0;
                for (int i = 0; i < tags.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(tags.get(i));
                }

                size += dataSize;
                size += 1 * tags.size();
            }

            {
                int dataSize = 0;
                for (int i = 0; i < keywords.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(keywords.get(i));
                }

                size += dataSize;
                size += 1 * keywords.size();
            }

            {
                // labels uses a multiplier of 2 because tag 130 is encoded as two varint bytes.
                // ["a", "b"] costs (1+1) * 2 = 4 bytes of data plus 2 * 2 = 4 tag bytes, for 8,
                // which matches two writeString(16, ...) calls at 4 bytes each.
                int dataSize = 0;
                for (int i = 0; i < labels.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(labels.get(i));
                }

                size += dataSize;
                size += 2 * labels.size();
            }

            // From field 20 on, computeStringSize includes a two-byte tag, so vendor "v" costs 2 +
            // 1 + 1 = 4 bytes.
            if (!vendor.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(20, vendor);
            }

            if(!model.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(21, model);
            }

            if (!deviceName.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(22, deviceName);
            }

            if(!protocol.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(23, protocol);
            }

            if (!token.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(24, token);
            }

            // A set but empty Address2 costs its two-byte tag plus a zero length byte, 3 bytes in
            // all.
            if (null != address) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(25, getAddress());
            }

            if (null != endpoints) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(26, getEndpoints());
            }

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for Connection. It has the most collections and nested messages in this group,
         * and each of them needs handling in MAKE_IMMUTABLE, VISIT and the stream loop.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Connection();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // All six repeated lists must be frozen. The three sub-message references are left
                // as they are.
                case MAKE_IMMUTABLE: {
                    locations.makeImmutable();
                    routes.makeImmutable();
                    servers.makeImmutable();
                    tags.makeImmutable();
                    keywords.makeImmutable();
                    labels.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new ConnectionBuilder();
                }
                // Visits 21 fields: twelve strings where other's non-empty value wins, three
                // sub-messages through visitMessage, and six lists that a merge appends to.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Connection other = (Connection) arg1;

                    id = visitor.visitString(!id.isEmpty(), id,
                            !other.id.isEmpty(), other.id);
                    vendor = visitor.visitString(!vendor.isEmpty(), vendor,
                            !other.vendor.isEmpty(), other.vendor);
                    carrier = visitor.visitString(!carrier.isEmpty(), carrier,
                            !other.carrier.isEmpty(), other.carrier);
                    model = visitor.visitString(!model.isEmpty(), model,
                            !other.model.isEmpty(), other.model);
                    deviceName = visitor.visitString(!deviceName.isEmpty(), deviceName,
                            !other.deviceName.isEmpty(), other.deviceName);
                    host = visitor.visitString(!host.isEmpty(), host,
                            !other.host.isEmpty(), other.host);
                    protocol = visitor.visitString(!protocol.isEmpty(), protocol,
                            !other.protocol.isEmpty(), other.protocol);
                    token = visitor.visitString(!token.isEmpty(), token,
                            !other.token.isEmpty(), other.token);
                    geo = visitor.visitMessage(geo, other.geo);
                    locations = visitor.visitList(locations, other.locations);
                    address = visitor.visitMessage(address, other.address);
                    endpoints = visitor.visitMessage(endpoints, other.endpoints);
                    sessionId = visitor.visitString(!sessionId.isEmpty(), sessionId,
                            !other.sessionId.isEmpty(), other.sessionId);
                    clientId = visitor.visitString(!clientId.isEmpty(), clientId,
                            !other.clientId.isEmpty(), other.clientId);
                    routes = visitor.visitList(routes, other.routes);
                    servers = visitor.visitList(servers, other.servers);
                    userAgent = visitor.visitString(!userAgent.isEmpty(), userAgent,
                            !other.userAgent.isEmpty(), other.userAgent);
                    referer = visitor.visitString(!referer.isEmpty(), referer,
                            !other.referer.isEmpty(), other.referer);
                    tags = visitor.visitList(tags, other.tags);
                    keywords = visitor.visitList(keywords, other.keywords);
                    labels = visitor.visitList(labels, other.labels);
                    // Presence bits combine only on a merge.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Tags for fields 16 and above (130 for labels, 162 to 210 for fields 20 to 26)
                // arrive as two-byte varints, but readTag returns the whole value, so the switch
                // matches them as plain ints.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Fields this class does not read, including numbers 2, 7 and
                                    // 17 to 19, are skipped.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    id = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();
                                    carrier = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();
                                    host = s;
                                    break;
                                }
                                // A repeated geo record is merged into the existing one: the old
                                // value becomes a builder, the new bytes are parsed, and the new
                                // fields are laid on top.
                                case 42: {
                                    Location2.LocationBuilder subBuilder = null;
                                    if(null != geo) {
                                        subBuilder = geo.toBuilder();
                                    }
                                    geo = input.readMessage(Location2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(geo);
                                        geo = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Each field-6 record adds one more Location2, unlike geo, where
                                // repeats fold into a single value.
                                case 50: {
                                    if (!locations.isModifiable()) {
                                        locations = mutableCopy(locations);
                                    }
                                    locations.add(input.readMessage(Location2.getParser(), extensionRegistry));
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();
                                    sessionId = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();
                                    clientId = s;
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8();
                                    // Swap a shared or frozen list for a mutable copy before
                                    // appending; the same step precedes every repeated add below.
                                    if(!routes.isModifiable()) {
                                        routes = mutableCopy(routes);
                                    }
                                    routes.add(s);
                                    break;
                                }
                                case 90: {
                                    String s = input.readStringRequireUtf8();
                                    if(!servers.isModifiable()) {
                                        servers = mutableCopy(servers);
                                    }
                                    servers.add(s);
                                    break;
                                }
                                case 98: {
                                    String s = input.readStringRequireUtf8();
                                    userAgent = s;
                                    break;
                                }
                                case 106: {
                                    String s = input.readStringRequireUtf8();
                                    referer = s;
                                    break;
                                }
                                case 114: {
                                    String s = input.readStringRequireUtf8();
                                    if(!tags.isModifiable()) {
                                        tags = mutableCopy(tags);
                                    }
                                    tags.add(s);
                                    break;
                                }
                                case 122: {
                                    String s = input.readStringRequireUtf8();
                                    if(!keywords.isModifiable()) {
                                        keywords = mutableCopy(keywords);
                                    }
                                    keywords.add(s);
                                    break;
                                }
                                // Field 16 arrives as tag 130 and appends to labels.
                                case 130: {
                                    String s = input.readStringRequireUtf8();
                                    if(!labels.isModifiable()) {
                                        labels = mutableCopy(labels);
                                    }
                                    labels.add(s);
                                    break;
                                }
                                // Tags 162 to 194 carry the string fields 20 to 24.
                                case 162: {
                                    String s = input.readStringRequireUtf8();
                                    vendor = s;
                                    break;
                                }
                                case 170: {
                                    String s = input.readStringRequireUtf8();
                                    model = s;
                                    break;
                                }
                                case 178: {
                                    String s = input.readStringRequireUtf8();
                                    deviceName = s;
                                    break;
                                }
                                case 186: {
                                    String s = input.readStringRequireUtf8();
                                    protocol = s;
                                    break;
                                }
                                case 194: {
                                    String s = input.readStringRequireUtf8();
                                    token = s;
                                    break;
                                }
                                // Field 25 (tag 202) merges into any address already read, in the
                                // same way as geo.
                                case 202: {
                                    Address2.AddressBuilder subBuilder = null;
                                    if(null != address) {
                                        subBuilder = address.toBuilder();
                                    }
                                    address = input.readMessage(Address2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(address);
                                        address = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Field 26 (tag 210) merges into any endpoints already read.
                                case 210: {
                                    Endpoints.EndpointsBuilder subBuilder = null;
                                    if(null != endpoints) {
                                        subBuilder = endpoints.toBuilder();
                                    }
                                    endpoints = input.readMessage(Endpoints.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(endpoints);
                                        endpoints = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partially filled message travels on the exception for the caller
                            // to inspect.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the parsed fields stay in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (Connection.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Connection>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public String getId() {
            return id;
        }

        public String getVendor() {
            return vendor;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getModel() {
            return model;
        }

        public String getHost() {
            return host;
        }

        /**
         * Live list of locations; read-only once frozen.
         */
        public List<Location2> getLocationsList() {
            return locations;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getClientId() {
            return clientId;
        }

        /**
         * routes and servers below are returned as live lists, not copies.
         */
        public List<String> getRoutesList() {
            return routes;
        }

        public List<String> getServersList() {
            return servers;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * Shared empty Connection, used by the builder, the parser and DeviceInfo.getConnection.
         */
        private static final Connection defaultInstance = new Connection();

        static {
            // Freezes all six lists of the shared default.
            defaultInstance.makeImmutable();
        }

        /**
         * Presence bits, changed only by the merge visitor.
         */
        private int bitField0;
        private String id;
        private String vendor;
        private String carrier;
        private String model;
        private String deviceName;

        /**
         * Fields 4, 23 and 24; empty means unset.
         */
        private String host;
        private String protocol;
        private String token;
        /**
         * Field 5, a single Location2; null when unset.
         */
        private Location2 geo;

        //常用地址信息
        private Internal.ProtobufList<Location2> locations;
        /**
         * 连接信息
         */
        private String sessionId;
        /**
         * Field 9; empty means unset.
         */
        private String clientId;

        //路由信息
        private Internal.ProtobufList<String> routes;
        /**
         * Field 11, repeated.
         */
        private Internal.ProtobufList<String> servers;

        /**
         * Fields 12 and 13.
         */
        private String userAgent;
        private String referer;

        /**
         * Fields 14 to 16; labels is the one with a two-byte tag.
         */
        private Internal.ProtobufList<String> tags;
        private Internal.ProtobufList<String> keywords;
        private Internal.ProtobufList<String> labels;

        /**
         * Fields 25 and 26; null when unset.
         */
        private Address2 address;
        private Endpoints endpoints;

    }

    /**
     * Marker interface shared by Connection and its builder.
     */
    public interface ConnectionOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds a name (field 1) and two Location2 slots, primary (2) and secondary (3); Connection
     * carries it as field 26. It keeps no presence bits, so its VISIT has no bit merge step.
     */
    public static final class Endpoints extends com.google.protobuf.GeneratedMessageLite<Endpoints, Endpoints.EndpointsBuilder> implements EndpointsOrBuilder {

        /**
         * Builder for Endpoints with no setters; it starts from the default instance.
         */
        public static final class EndpointsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Endpoints, Endpoints.EndpointsBuilder> implements EndpointsOrBuilder {

            private EndpointsBuilder() {
                super(Endpoints.defaultInstance);
            }
        }

        /**
         * Only name needs an initial value; the two locations start null, meaning unset.
         */
        private Endpoints() {
            name = "";
        }

        /**
         * Shared frozen instance that Connection falls back to when endpoints is unset.
         */
        public static Endpoints getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parser that Connection uses for tag 210.
         */
        public static Parser<Endpoints> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Private helper, called after a null check, that returns the Location2 default if primary
         * is unset.
         */
        private Location2 getPrimary() {
            return null == primary ? Location2.getDefaultInstance() : primary;
        }

        private Location2 getSecondary() {
            return null == secondary ? Location2.getDefaultInstance() : secondary;
        }

        /**
         * Writes name, then primary and secondary when their references are set, each as a nested
         * record.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!name.isEmpty()) {
                output.writeString(1, name);
            }

            if (null != primary) {
                output.writeMessage(2, getPrimary());
            }

            if (null != secondary) {
                output.writeMessage(3, getSecondary());
            }
        }

        /**
         * Parser cache for Endpoints.
         */
        private static volatile Parser<Endpoints> parser;

        /**
         * Mirrors writeTo and caches the total. For example, name "n" with an empty primary gives
         * (1 + 1 + 1) + (1 + 1 + 0) = 5 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!name.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name);
            }

            if (null != primary) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getPrimary());
            }

            if (null != secondary) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getSecondary());
            }

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for Endpoints, with two nested messages and no lists.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Endpoints();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // No repeated fields, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new EndpointsBuilder();
                }
                // name merges so that other's non-empty value wins; both locations go through
                // visitMessage.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Endpoints other = (Endpoints) arg1;
                    name = visitor.visitString(!name.isEmpty(), name,
                            !other.name.isEmpty(), other.name);
                    primary = visitor.visitMessage(primary, other.primary);
                    secondary = visitor.visitMessage(secondary, other.secondary);
                    return this;
                }
                // Tags 10, 18 and 26 map to name, primary and secondary.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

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
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    name = s;
                                    break;
                                }
                                // A repeated primary record merges into the existing one instead
                                // of replacing it.
                                case 18: {
                                    Location2.LocationBuilder subBuilder = null;
                                    if(null != primary) {
                                        subBuilder = primary.toBuilder();
                                    }
                                    primary = input.readMessage(Location2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(primary);
                                        primary = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Same merge-on-repeat handling for secondary.
                                case 26: {
                                    Location2.LocationBuilder subBuilder = null;
                                    if(null != secondary) {
                                        subBuilder = secondary.toBuilder();
                                    }
                                    secondary = input.readMessage(Location2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(secondary);
                                        secondary = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message is attached to the exception before it is
                            // wrapped.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the parsed data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (Endpoints.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Endpoints>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Endpoints, the base for the builder, the parser and
         * Connection.getEndpoints.
         */
        private static final Endpoints defaultInstance = new Endpoints();

        static {
            // Freezing has no list to act on here but keeps every default instance going through
            // the same step.
            defaultInstance.makeImmutable();
        }

        /**
         * Field 1, plus fields 2 and 3, which are null when unset.
         */
        private String name;
        private Location2 primary;
        private Location2 secondary;

    }

    /**
     * Marker interface shared by Endpoints and its builder.
     */
    public interface EndpointsOrBuilder extends MessageLiteOrBuilder {
    }
    
    /**
     * Same layout as Endpoints plus a raw byte field, extra (field 4); Connection carries it as
     * field 25.
     */
    public static final class Address2 extends com.google.protobuf.GeneratedMessageLite<Address2, Address2.AddressBuilder> implements AddressOrBuilder {

        /**
         * Builder for Address2 with no setters; it starts from the default instance.
         */
        public static final class AddressBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Address2, Address2.AddressBuilder> implements AddressOrBuilder {

            private AddressBuilder() {
                super(Address2.defaultInstance);
            }
        }

        /**
         * extra starts as ByteString.EMPTY, so its isEmpty checks need no null guard.
         */
        private Address2() {
            name = "";
            extra = com.google.protobuf.ByteString.EMPTY;
        }

        /**
         * Shared frozen instance that Connection falls back to when address is unset.
         */
        public static Address2 getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parser that Connection uses for tag 202.
         */
        public static Parser<Address2> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Private helpers for writeTo and getSerializedSize, called only after a null check.
         */
        private Location2 getPrimary() {
            return null == primary ? Location2.getDefaultInstance() : primary;
        }

        private Location2 getSecondary() {
            return null == secondary ? Location2.getDefaultInstance() : secondary;
        }

        /**
         * Writes name, the two locations when set, then extra.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!name.isEmpty()) {
                output.writeString(1, name);
            }

            if (null != primary) {
                output.writeMessage(2, getPrimary());
            }

            if (null != secondary) {
                output.writeMessage(3, getSecondary());
            }

            // The bytes are written as-is under tag 34, field 4 length-delimited; an empty
            // ByteString is skipped like an empty string.
            if (!extra.isEmpty()) {
                output.writeBytes(4, extra);
            }
        }

        /**
         * Parser cache for Address2.
         */
        private static volatile Parser<Address2> parser;

        /**
         * Mirrors writeTo and caches the total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!name.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name);
            }

            if (null != primary) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getPrimary());
            }

            if (null != secondary) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getSecondary());
            }

            // computeBytesSize counts the tag, the length varint and the raw bytes, so 3 bytes of
            // extra cost 1 + 1 + 3 = 5.
            if (!extra.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, extra);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for Address2, with two nested messages and one byte field.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Address2();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // No repeated fields, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AddressBuilder();
                }
                // Strings and bytes merge so that other's non-empty value wins; both locations go
                // through visitMessage.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Address2 other = (Address2) arg1;
                    name = visitor.visitString(!name.isEmpty(), name,
                            !other.name.isEmpty(), other.name);
                    primary = visitor.visitMessage(primary, other.primary);
                    secondary = visitor.visitMessage(secondary, other.secondary);
                    // visitByteString takes presence flags for both sides the way visitString
                    // does, here computed by comparing each value with ByteString.EMPTY.
                    extra = visitor.visitByteString(extra != com.google.protobuf.ByteString.EMPTY, extra,
                            other.extra != com.google.protobuf.ByteString.EMPTY, other.extra);
                    return this;
                }
                // Tags 10, 18, 26 and 34 map to name, primary, secondary and extra.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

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
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    name = s;
                                    break;
                                }
                                // A repeated primary record merges into the existing one.
                                case 18: {
                                    Location2.LocationBuilder subBuilder = null;
                                    if(null != primary) {
                                        subBuilder = primary.toBuilder();
                                    }
                                    primary = input.readMessage(Location2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(primary);
                                        primary = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // A repeated secondary record merges into the existing one.
                                case 26: {
                                    Location2.LocationBuilder subBuilder = null;
                                    if(null != secondary) {
                                        subBuilder = secondary.toBuilder();
                                    }
                                    secondary = input.readMessage(Location2.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(secondary);
                                        secondary = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // readBytes returns the length-prefixed bytes as a ByteString; a
                                // repeat replaces the earlier value rather than appending to it.
                                case 34: {
                                    extra = input.readBytes();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message travels on the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the parsed data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (Address2.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Address2>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Address2, used by the builder, the parser and Connection.getAddress.
         */
        private static final Address2 defaultInstance = new Address2();

        static {
            defaultInstance.makeImmutable();
        }

        /**
         * Fields 1 to 4; the locations are null when unset, and extra is never null.
         */
        private String name;
        private Location2 primary;
        private Location2 secondary;
        private com.google.protobuf.ByteString extra;

    }

    /**
     * Marker interface shared by Address2 and its builder.
     */
    public interface AddressOrBuilder extends MessageLiteOrBuilder {
    }
    
    /**
     * Leaf record of three strings: province (1), city (2) and district (3). It is used for
     * Connection's geo and locations and for the primary and secondary slots of Endpoints and
     * Address2.
     */
    public static final class Location2 extends com.google.protobuf.GeneratedMessageLite<Location2, Location2.LocationBuilder> implements LocationOrBuilder {

        /**
         * Builder for Location2 with no setters; nested parses use it through toBuilder when
         * merging repeated records.
         */
        public static final class LocationBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Location2, Location2.LocationBuilder> implements LocationOrBuilder {

            private LocationBuilder() {
                super(Location2.defaultInstance);
            }
        }

        /**
         * All three strings start empty, so an unset Location2 serialises to zero bytes.
         */
        private Location2() {
            province = "";
            city = "";
            district = "";
        }

        /**
         * Shared frozen instance that the getters of enclosing messages return for unset
         * locations.
         */
        public static Location2 getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parser that every enclosing message passes to readMessage.
         */
        public static Parser<Location2> getParser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Only city has a public getter; it returns an empty string when unset.
         */
        public String getCity() {
            return city;
        }

        /**
         * Writes the three strings in field order, each only when non-empty.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!province.isEmpty()) {
                output.writeString(1, province);
            }

            if (!city.isEmpty()) {
                output.writeString(2, city);
            }

            if (!district.isEmpty()) {
                output.writeString(3, district);
            }
        }

        /**
         * Parser cache for Location2.
         */
        private static volatile Parser<Location2> parser;

        /**
         * Mirrors writeTo and caches the total. An empty Location2 sizes to 0, so as a nested
         * record it costs only its tag and a zero length byte.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!province.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, province);
            }

            if (!city.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, city);
            }

            if (!district.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, district);
            }

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for Location2, the simplest message here: no lists and no nested messages.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Location2();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // No repeated fields, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new LocationBuilder();
                }
                // Each string merges so that other's non-empty value wins.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Location2 other = (Location2) arg1;
                    province = visitor.visitString(!province.isEmpty(), province,
                            !other.province.isEmpty(), other.province);
                    city = visitor.visitString(!city.isEmpty(), city,
                            !other.city.isEmpty(), other.city);
                    district = visitor.visitString(!district.isEmpty(), district,
                            !other.district.isEmpty(), other.district);
                    return this;
                }
                // With no nested messages, the extension registry in arg1 has no use, so only the
                // input stream is cast.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;

                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unread field numbers are skipped; a false return ends the
                                    // loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    province = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();
                                    city = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();
                                    district = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message travels on the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the parsed data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (Location2.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Location2>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Location2, returned by the fallback getters of Connection, Endpoints and
         * Address2.
         */
        private static final Location2 defaultInstance = new Location2();

        static {
            defaultInstance.makeImmutable();
        }

        /**
         * Fields 1 to 3; empty means unset.
         */
        private String province;
        private String city;
        private String district;

    }

    /**
     * Marker interface shared by Location2 and its builder.
     */
    public interface LocationOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * 设备信息上报
     */
    public static final class Report extends com.google.protobuf.GeneratedMessageLite<Report, Report.Builder> implements ReportOrBuilder {

        /**
         * Wire numbers for Report field 3. OTHER (0) is the default and is never written.
         * UNRECOGNIZED carries -1 and is excluded from the number lookup.
         */
        public enum DeviceType implements Internal.EnumLite {
            OTHER(0),
            PC(1),
            MOBILE(2),
            TABLET(3),
            TV(4),
            MOBILE_WEB(5),
            UNRECOGNIZED(-1);

            /**
             * Linear search over values() that skips UNRECOGNIZED. So 2 maps to MOBILE, while -1
             * and any number above 5 give null.
             */
            private static final Internal.EnumLiteMap<DeviceType> internalValueMap = new Internal.EnumLiteMap<DeviceType>() {
                @Override
                public DeviceType findValueByNumber(int number) {
                    for (DeviceType constant : values()) {
                        if (constant != UNRECOGNIZED && constant.value == number) {
                            return constant;
                        }
                    }
                    return null;
                }
            };
            /**
             * The number this constant stands for on the wire.
             */
            private final int value;

            DeviceType(int val) {
                this.value = val;
            }

            /**
             * Returns the stored number for every constant, -1 for UNRECOGNIZED.
             */
            @Override
            public final int getNumber() {
                return value;
            }
        }

        /**
         * Wire numbers for Report field 13; VERTICAL (0) is the default and is never written.
         */
        public enum Orientation implements Internal.EnumLite {
            VERTICAL(0),
            HORIZONTAL(1),
            UNRECOGNIZED(-1);

            /**
             * 0 gives VERTICAL and 1 gives HORIZONTAL; any other number, -1 included, gives null.
             */
            private static final Internal.EnumLiteMap<Orientation> internalValueMap = new Internal.EnumLiteMap<Orientation>() {
                @Override
                public Orientation findValueByNumber(int number) {
                    for (Orientation constant : values()) {
                        if (constant != UNRECOGNIZED && constant.value == number) {
                            return constant;
                        }
                    }
                    return null;
                }
            };
            /**
             * The number this constant stands for on the wire.
             */
            private final int value;

            Orientation(int val) {
                this.value = val;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }

        /**
         * Wire numbers for Report field 17; UNKNOWN (0) is the default and is never written.
         */
        public enum NetworkType implements Internal.EnumLite {
            UNKNOWN(0),
            ETHERNET(1),
            WIFI(2),
            UNKNOW_CELLULAR_NET(3),
            CELLULAR_NET_2G(4),
            CELLULAR_NET_3G(5),
            CELLULAR_NET_4G(6),
            UNRECOGNIZED(-1);

            /**
             * 6 gives CELLULAR_NET_4G; 7 and -1 give null.
             */
            private static final Internal.EnumLiteMap<NetworkType> internalValueMap = new Internal.EnumLiteMap<NetworkType>() {
                @Override
                public NetworkType findValueByNumber(int number) {
                    for (NetworkType constant : values()) {
                        if (constant != UNRECOGNIZED && constant.value == number) {
                            return constant;
                        }
                    }
                    return null;
                }
            };
            /**
             * The number this constant stands for on the wire.
             */
            private final int value;

            NetworkType(int val) {
                this.value = val;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }

        /**
         * Nested record of mcc (1), mnc (2) and carrierName (3), carried as Report field 16.
         * Report.Builder offers no setter for it, so within this document a Carrier enters a
         * Report only through parsing or merging.
         */
        public static final class Carrier extends com.google.protobuf.GeneratedMessageLite<Carrier, Carrier.Builder> implements CarrierOrBuilder {

            /**
             * Builder for Carrier with no setters; it starts from the default instance.
             */
            public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Carrier, Carrier.Builder> implements CarrierOrBuilder {

                private Builder() {
                    super(Carrier.defaultInstance);
                }
            }

            /**
             * All three strings start empty, so an unset Carrier serialises to zero bytes.
             */
            private Carrier() {
                mcc = "";
                mnc = "";
                carrierName = "";
            }

            /**
             * Shared frozen instance that Report.getCarrier returns when carrier is unset.
             */
            public static Carrier getDefaultInstance() {
                return defaultInstance;
            }

            /**
             * Parser that Report passes to readMessage for tag 130.
             */
            public static Parser<Carrier> getParser() {
                return defaultInstance.getParserForType();
            }

            /**
             * Writes the three strings in field order, each only when non-empty.
             */
            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output)
                    throws IOException {
                if (!mcc.isEmpty()) {
                    output.writeString(1, mcc);
                }

                if (!mnc.isEmpty()) {
                    output.writeString(2, mnc);
                }

                if (!carrierName.isEmpty()) {
                    output.writeString(3, carrierName);
                }
            }

            /**
             * Parser cache for Carrier.
             */
            private static volatile Parser<Carrier> parser;

            /**
             * Mirrors writeTo and caches the total; mcc "460" would cost 1 + 1 + 3 = 5 bytes.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;

                if (!mcc.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(1, mcc);
                }

                if (!mnc.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(2, mnc);
                }

                if (!carrierName.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(3, carrierName);
                }

                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Dispatch for Carrier, with no lists and no nested messages.
             */
            @Override
            protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new Carrier();
                    }
                    case IS_INITIALIZED: {
                        return defaultInstance;
                    }
                    // No repeated fields, so there is nothing to freeze.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Each string merges so that other's non-empty value wins; Carrier keeps no
                    // presence bits.
                    case VISIT: {
                        com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                        Carrier other = (Carrier) arg1;
                        mcc = visitor.visitString(!mcc.isEmpty(), mcc,
                                !other.mcc.isEmpty(), other.mcc);
                        mnc = visitor.visitString(!this.mnc.isEmpty(), this.mnc,
                                !other.mnc.isEmpty(), other.mnc);
                        carrierName = visitor.visitString(!carrierName.isEmpty(), carrierName,
                                !other.carrierName.isEmpty(), other.carrierName);

                        return this;
                    }
                    // Only the input stream is cast; with no nested messages, the extension
                    // registry has no use.
                    case MERGE_FROM_STREAM: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;

                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unread field numbers are skipped; a false return ends
                                        // the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        mcc = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        mnc = s;
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readStringRequireUtf8();

                                        carrierName = s;
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The partial message travels on the exception.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (java.io.IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    // fall through
                    case GET_DEFAULT_INSTANCE: {
                        // After a stream parse, control falls into this case, so the parse path
                        // also returns the default instance; the parsed data stays in this object.
                        return defaultInstance;
                    }
                    case GET_PARSER: {
                        // Double-checked parser creation, locked on the class.
                        if (parser == null) {
                            synchronized (Carrier.class) {
                                if (parser == null) {
                                    parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Carrier>(
                                            defaultInstance);
                                }
                            }
                        }
                        return parser;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Shared empty Carrier, the base for its builder, its parser and Report.getCarrier.
             */
            private static final Carrier defaultInstance = new Carrier();

            static {
                defaultInstance.makeImmutable();
            }

            /**
             * Fields 1 to 3; empty means unset.
             */
            private String mcc;
            private String mnc;
            private String carrierName;

        }

        /**
         * Marker interface shared by Carrier and its builder.
         */
        public interface CarrierOrBuilder extends MessageLiteOrBuilder {
        }

        /**
         * Entry point for building a Report. toBuilder on the frozen default gives a builder whose
         * first setter call copies the default, so the shared instance itself stays unchanged.
         */
        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Setters for part of Report's fields; each returns this so calls can chain. Fields
         * without a setter keep their empty or zero defaults in a built message.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Report, Report.Builder> implements ReportOrBuilder {

            private Builder() {
                super(Report.defaultInstance);
            }

            /**
             * copyOnWrite runs before the null check, so a null argument still leaves the builder
             * holding its own copy, unchanged, while the NullPointerException reaches the caller.
             * An empty id is accepted and means the field is not written.
             */
            public Builder setId(String id) {
                copyOnWrite();
                if(null == id)
                    throw new NullPointerException();

                instance.id = id;
                return this;
            }

            /**
             * Appends one tag per call. The list inside the copy may still be frozen or shared, so
             * it is swapped for a mutable copy first. addTags("a") then addTags("b") gives [a, b],
             * written as two field-2 records.
             */
            public Builder addTags(String tags) {
                copyOnWrite();
                if(null == tags)
                    throw new NullPointerException();

                if(!instance.tags.isModifiable()) {
                    instance.tags = mutableCopy(instance.tags);
                }

                instance.tags.add(tags);
                return this;
            }

            /**
             * Stores the enum's number, not the constant. setDeviceType(MOBILE) stores 2, and
             * writeTo then emits tag 24 followed by the varint 2. Choosing OTHER stores 0, which
             * writeTo skips as the default.
             */
            public Builder setDeviceType(DeviceType deviceType) {
                copyOnWrite();
                if(null == deviceType)
                    throw new NullPointerException();

                instance.deviceType = deviceType.getNumber();
                return this;
            }

            /**
             * The plain string setters from here on share one pattern: copy, reject null, assign.
             * An empty string is allowed and simply means the field is not written.
             */
            public Builder setOsName(String osName) {
                copyOnWrite();
                if(null == osName)
                    throw new NullPointerException();

                instance.osName = osName;
                return this;
            }

            public Builder setOsVersion(String osVersion) {
                copyOnWrite();
                if(null == osVersion)
                    throw new NullPointerException();

                instance.osVersion = osVersion;
                return this;
            }

            public Builder setBrand(String brand) {
                copyOnWrite();
                if(null == brand)
                    throw new NullPointerException();

                instance.brand = brand;
                return this;
            }

            public Builder setManufacturer(String manufacturer) {
                copyOnWrite();
                if(null == manufacturer)
                    throw new NullPointerException();

                instance.manufacturer = manufacturer;
                return this;
            }

            public Builder setModel(String model) {
                copyOnWrite();
                if(null == model)
                    throw new NullPointerException();

                instance.model = model;
                return this;
            }

            /**
             * Field 9; an empty value is skipped on write.
             */
            public Builder setResolution(String resolution) {
                copyOnWrite();
                if(null == resolution)
                    throw new NullPointerException();

                instance.resolution = resolution;
                return this;
            }

            public Builder setLanguage(String language) {
                copyOnWrite();
                if(null == language)
                    throw new NullPointerException();

                instance.language = language;
                return this;
            }

            public Builder setTimezone(String timezone) {
                copyOnWrite();
                if(null == timezone)
                    throw new NullPointerException();

                instance.timezone = timezone;
                return this;
            }

            public Builder setAppName(String appName) {
                copyOnWrite();
                if(null == appName)
                    throw new NullPointerException();

                instance.appName = appName;
                return this;
            }

            public Builder setChannel(String channel) {
                copyOnWrite();
                if(null == channel)
                    throw new NullPointerException();

                instance.channel = channel;
                return this;
            }

            /**
             * imsi, imei and the network identifiers below map to fields 18 to 26.
             */
            public Builder setImsi(String imsi) {
                copyOnWrite();
                if(null == imsi)
                    throw new NullPointerException();

                instance.imsi = imsi;
                return this;
            }

            public Builder setImei(String imei) {
                copyOnWrite();
                if(null == imei)
                    throw new NullPointerException();

                instance.imei = imei;
                return this;
            }

            public Builder setMacAddress(String macAddress) {
                copyOnWrite();
                if(null == macAddress)
                    throw new NullPointerException();

                instance.macAddress = macAddress;
                return this;
            }

            public Builder setIpAddress(String ipAddress) {
                copyOnWrite();
                if(null == ipAddress)
                    throw new NullPointerException();

                instance.ipAddress = ipAddress;
                return this;
            }

            public Builder setBssid(String bssid) {
                copyOnWrite();
                if(null == bssid)
                    throw new NullPointerException();

                instance.bssid = bssid;
                return this;
            }

            public Builder setSsid(String ssid) {
                copyOnWrite();
                if(null == ssid)
                    throw new NullPointerException();

                instance.ssid = ssid;
                return this;
            }

            public Builder setSerial(String serial) {
                copyOnWrite();
                if(null == serial)
                    throw new NullPointerException();

                instance.serial = serial;
                return this;
            }

            public Builder setAndroidId(String androidId) {
                copyOnWrite();
                if(null == androidId)
                    throw new NullPointerException();

                instance.androidId = androidId;
                return this;
            }

            /**
             * Field 28, under tag 226.
             */
            public Builder setIdfa(String idfa) {
                copyOnWrite();
                if(null == idfa)
                    throw new NullPointerException();

                instance.idfa = idfa;
                return this;
            }

            public Builder setHostname(String hostname) {
                copyOnWrite();
                if(null == hostname)
                    throw new NullPointerException();

                instance.hostname = hostname;
                return this;
            }

            public Builder setKernel(String kernel) {
                copyOnWrite();
                if(null == kernel)
                    throw new NullPointerException();

                instance.kernel = kernel;
                return this;
            }

            /**
             * screenSize and the three setters after it target fields 60 to 63, whose tags take
             * two bytes on the wire.
             */
            public Builder setScreenSize(String screenSize) {
                copyOnWrite();
                if(null == screenSize)
                    throw new NullPointerException();

                instance.screenSize = screenSize;
                return this;
            }

            public Builder setCpuAbi(String cpuAbi) {
                copyOnWrite();
                if(null == cpuAbi)
                    throw new NullPointerException();

                instance.cpuAbi = cpuAbi;
                return this;
            }

            public Builder setRomVersion(String romVersion) {
                copyOnWrite();
                if(null == romVersion)
                    throw new NullPointerException();

                instance.romVersion = romVersion;
                return this;
            }

            public Builder setPatchLevel(String patchLevel) {
                copyOnWrite();
                if(null == patchLevel)
                    throw new NullPointerException();

                instance.patchLevel = patchLevel;
                return this;
            }

            /**
             * Stores getNumber(). WIFI stores 2, which writeTo emits under tag 136 (field 17,
             * varint type) as three bytes in all.
             */
            public Builder setNetworkType(NetworkType networkType) {
                copyOnWrite();
                if(null == networkType)
                    throw new NullPointerException();

                instance.networkType = networkType.getNumber();
                return this;
            }
        }

        /**
         * Report is a flat message: id (1), tags (2), three enum ints (3, 13, 17), the Carrier
         * sub-message (16), and strings on the remaining numbers from 4 to 38 plus 60 to 63. Every
         * string starts empty and each enum starts at its zero constant, matching what writeTo
         * treats as unset.
         */
        private Report() {
            id = "";
            tags = emptyProtobufList();

            // Enums are held as raw ints, so a number read from the wire that has no constant in
            // the enum is kept rather than lost.
            deviceType = DeviceType.OTHER.getNumber();
            osName = "";
            osVersion = "";
            brand = "";
            manufacturer = "";
            model = "";
            resolution = "";
            language = "";
            timezone = "";

            appName = "";
            orientation = Orientation.VERTICAL.getNumber();
            installer = "";
            channel = "";
            networkType = NetworkType.UNKNOWN.getNumber();

            imsi = "";
            imei = "";
            macAddress = "";
            ipAddress = "";
            wifiName = "";
            bssid = "";
            ssid = "";
            serial = "";
            androidId = "";
            deviceSn = "";
            idfa = "";
            idfv = "";
            oaid = "";
            uuid = "";
            ua = "";
            adid = "";
            gaid = "";

            buildId = "";
            hostname = "";
            kernel = "";
            locale = "";
            screenSize = "";
            cpuAbi = "";
            romVersion = "";
            patchLevel = "";
        }

        /**
         * Private helper, called only after a null check in writeTo and getSerializedSize, that
         * returns the Carrier default when carrier is unset.
         */
        private Carrier getCarrier() {
            return null == carrier ? Carrier.getDefaultInstance() : carrier;
        }

        /**
         * Field 1; empty means unset.
         */
        private String id;
        private Internal.ProtobufList<String> tags;

        /**
         * 常用信息
         */
        private int deviceType;
        /**
         * Fields 4 and 5, followed by fields 6 to 11 in declaration order.
         */
        private String osName;
        private String osVersion;
        private String brand; //品牌
        private String manufacturer; //制造商
        private String model; //手机型号
        private String resolution; //分辨率
        private String language; //语言
        private String timezone; //时区

        /**
         * APP信息
         */
        private String appName; //应用名称
        /**
         * Raw int holding an Orientation number for field 13; 0 means VERTICAL.
         */
        private int orientation;    //方向
        private String installer; //安装渠道
        private String channel; //发布渠道
        /**
         * Field 16; null when unset.
         */
        private Carrier carrier;    //运营商
        /**
         * Raw int holding a NetworkType number for field 17; 0 means UNKNOWN.
         */
        private int networkType;    // 网络类型

        /**
         * 设备标识信息
         */
        private String imsi;
        private String imei; //安卓imei
        private String macAddress; //mac地址
        /**
         * Fields 21 to 27, in declaration order.
         */
        private String ipAddress;
        private String wifiName;
        private String bssid;
        private String ssid;
        private String serial;
        private String androidId;
        private String deviceSn;
        private String idfa; //ios

        // 应用厂商ID
        private String idfv;

        /**
         * oaid, uuid, ua, adid and gaid are fields 30 to 34.
         */
        private String oaid;

        private String uuid;
        private String ua;
        private String adid;

        private String gaid;

        /**
         * 操作系统信息
         */
        private String buildId;
        /**
         * Fields 36 to 38 follow buildId (35).
         */
        private String hostname;
        private String kernel;
        private String locale;

        /**
         * Fields 60 to 63, numbered apart from the rest.
         */
        private String screenSize;
        private String cpuAbi;
        private String romVersion;
        private String patchLevel;

        /**
         * Writes fields in ascending number. Enums are compared with their zero constant and
         * written as int32 varints, strings only when non-empty, and carrier only when its
         * reference is set.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!id.isEmpty()) {
                output.writeString(1, id);
            }

            // Each tag is its own record under tag 18, field 2 length-delimited.
            for (int i = 0; i < tags.size(); i++)
                output.writeString(2, tags.get(i));

            // The value is copied into a local and compared with OTHER (0). MOBILE (2) writes tag
            // 24 and then the byte 2, two bytes in all.
            int _deviceType = deviceType;
            if (_deviceType != DeviceType.OTHER.getNumber())
                output.writeInt32(3, _deviceType);

            if (!osName.isEmpty()) {
                output.writeString(4, osName);
            }

            if (!osVersion.isEmpty()) {
                output.writeString(5, osVersion);
            }

            if (!brand.isEmpty())
                output.writeString(6, brand);

            if (!manufacturer.isEmpty())
                output.writeString(7, manufacturer);

            if (!model.isEmpty())
                output.writeString(8, model);

            if (!resolution.isEmpty())
                output.writeString(9, resolution);

            if (!language.isEmpty())
                output.writeString(10, language);

            if (!timezone.isEmpty())
                output.writeString(11, timezone);

            if (!appName.isEmpty())
                output.writeString(12, appName);

            // HORIZONTAL writes tag 104 (field 13, varint type) followed by 1; VERTICAL writes
            // nothing.
            int _orientation = orientation;
            if (_orientation != Orientation.VERTICAL.getNumber())
                output.writeInt32(13, _orientation);

            if (!installer.isEmpty())
                output.writeString(14, installer);

            if (!channel.isEmpty())
                output.writeString(15, channel);

            // A set but empty Carrier still costs its two-byte tag and a zero length byte.
            if(null != carrier)
                output.writeMessage(16, getCarrier());

            // Tag 136 takes two varint bytes, so CELLULAR_NET_4G (6) costs 3 bytes in all.
            int _networkType = networkType;
            if (_networkType != NetworkType.UNKNOWN.getNumber())
                output.writeInt32(17, _networkType);


            if (!imsi.isEmpty())
                output.writeString(18, imsi);

            if (!imei.isEmpty())
                output.writeString(19, imei);

            if (!macAddress.isEmpty())
                output.writeString(20, macAddress);

            if (!ipAddress.isEmpty())
                output.writeString(21, ipAddress);

            if (!wifiName.isEmpty())
                output.writeString(22, wifiName);

            if (!bssid.isEmpty())
                output.writeString(23, bssid);

            if (!ssid.isEmpty())
                output.writeString(24, ssid);

            if (!serial.isEmpty())
                output.writeString(25, serial);

            if (!androidId.isEmpty())
                output.writeString(26, androidId);

            if (!deviceSn.isEmpty())
                output.writeString(27, deviceSn);

            if (!idfa.isEmpty())
                output.writeString(28, idfa);

            if (!idfv.isEmpty())
                output.writeString(29, idfv);

            if (!oaid.isEmpty())
                output.writeString(30, oaid);

            if (!uuid.isEmpty())
                output.writeString(31, uuid);

            if (!ua.isEmpty())
                output.writeString(32, ua);

            if (!adid.isEmpty())
                output.writeString(33, adid);

            if (!gaid.isEmpty())
                output.writeString(34, gaid);

            if (!buildId.isEmpty())
                output.writeString(35, buildId);

            if (!hostname.isEmpty())
                output.writeString(36, hostname);

            if (!kernel.isEmpty())
                output.writeString(37, kernel);

            if (!locale.isEmpty())
                output.writeString(38, locale);

            // Numbering jumps from 38 to 60; tags 482 to 506 are two-byte varints.
            if (!screenSize.isEmpty())
                output.writeString(60, screenSize);

            if (!cpuAbi.isEmpty())
                output.writeString(61, cpuAbi);

            if (!romVersion.isEmpty())
                output.writeString(62, romVersion);

            if (!patchLevel.isEmpty())
                output.writeString(63, patchLevel);
        }

        /**
         * Parser cache for Report.
         */
        private static volatile Parser<Report> parser;

        /**
         * Mirrors writeTo field by field and caches the total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            if (!id.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, id);
            }

            {
                int dataSize = 0;
                for (int i = 0; i < tags.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(tags.get(i));
                }

                size += dataSize;
                // Field 2's tag, 18, is one byte, added once per entry after the string data.
                size += 1 * tags.size();
            }

            // computeEnumSize counts the tag plus the varint of the value, the same number of
            // bytes writeInt32 produces; MOBILE gives 1 + 1 = 2.
            int _deviceType = deviceType;
            if (_deviceType != DeviceType.OTHER.getNumber())
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, _deviceType);

            if (!osName.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(4, osName);

            if (!osVersion.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(5, osVersion);

            if (!brand.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(6, brand);

            if (!manufacturer.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(7, manufacturer);

            if (!model.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(8, model);

            if (!resolution.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(9, resolution);

            if (!language.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(10, language);

            if (!timezone.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(11, timezone);

            if (!appName.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(12, appName);

            int _orientation = orientation;
            if (_orientation != Orientation.VERTICAL.getNumber())
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(13, _orientation);

            if (!installer.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(14, installer);

            if (!channel.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(15, channel);

            // computeMessageSize for field 16 includes its two-byte tag.
            if(null != carrier)
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(16, getCarrier());

            // Tag 136 takes two bytes, so a non-default network type adds 2 + 1 = 3.
            int _networkType = networkType;
            if (_networkType != NetworkType.UNKNOWN.getNumber())
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(17, _networkType);


            // From field 16 on, each string's tag takes two bytes inside computeStringSize.
            if (!imsi.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(18, imsi);

            if (!imei.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(19, imei);

            if (!macAddress.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(20, macAddress);

            if (!ipAddress.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(21, ipAddress);

            if (!wifiName.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(22, wifiName);

            if (!bssid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(23, bssid);

            if (!ssid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(24, ssid);

            if (!serial.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(25, serial);

            if (!androidId.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(26, androidId);

            if (!deviceSn.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(27, deviceSn);

            if (!idfa.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(28, idfa);

            if (!idfv.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(29, idfv);

            if (!oaid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(30, oaid);

            if (!uuid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(31, uuid);

            if (!ua.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(32, ua);

            if (!adid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(33, adid);

            if (!gaid.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(34, gaid);

            if (!buildId.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(35, buildId);

            if (!hostname.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(36, hostname);

            if (!kernel.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(37, kernel);

            if (!locale.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(38, locale);

            // Two-byte tags again. A screenSize of "1080x1920" would cost 2 + 1 + 9 = 12 bytes.
            if (!screenSize.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(60, screenSize);

            if (!cpuAbi.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(61, cpuAbi);

            if (!romVersion.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(62, romVersion);

            if (!patchLevel.isEmpty())
                size += com.google.protobuf.CodedOutputStream.computeStringSize(63, patchLevel);

            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for Report, the widest message here: 43 scalar or string fields, one list and
         * one nested Carrier.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Report();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // tags is the only collection in Report.
                case MAKE_IMMUTABLE: {
                    tags.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Strings merge so that other's non-empty value wins, tags are appended, and
                // carrier goes through visitMessage.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    Report other = (Report) arg1;
                    id = visitor.visitString(!this.id.isEmpty(), this.id,
                            !other.id.isEmpty(), other.id);
                    tags = visitor.visitList(this.tags, other.tags);
                    // Enums merge through visitInt, with non-zero meaning set. Merging HORIZONTAL
                    // (1) over VERTICAL (0) gives 1, and merging VERTICAL over HORIZONTAL keeps 1.
                    deviceType = visitor.visitInt(deviceType != 0, deviceType,
                            other.deviceType != 0, other.deviceType);
                    osName = visitor.visitString(!this.osName.isEmpty(), this.osName,
                            !other.osName.isEmpty(), other.osName);
                    osVersion = visitor.visitString(!this.osVersion.isEmpty(), this.osVersion,
                            !other.osVersion.isEmpty(), other.osVersion);
                    brand = visitor.visitString(!this.brand.isEmpty(), this.brand,
                            !other.brand.isEmpty(), other.brand);
                    manufacturer = visitor.visitString(!this.manufacturer.isEmpty(), this.manufacturer,
                            !other.manufacturer.isEmpty(), other.manufacturer);
                    model = visitor.visitString(!this.model.isEmpty(), this.model,
                            !other.model.isEmpty(), other.model);
                    resolution = visitor.visitString(!this.resolution.isEmpty(), this.resolution,
                            !other.resolution.isEmpty(), other.resolution);
                    language = visitor.visitString(!this.language.isEmpty(), this.language,
                            !other.language.isEmpty(), other.language);
                    timezone = visitor.visitString(!this.timezone.isEmpty(), this.timezone,
                            !other.timezone.isEmpty(), other.timezone);
                    appName = visitor.visitString(!this.appName.isEmpty(), this.appName,
                            !other.appName.isEmpty(), other.appName);
                    orientation = visitor.visitInt(orientation != 0, orientation,
                            other.orientation != 0, other.orientation);
                    installer = visitor.visitString(!this.installer.isEmpty(), this.installer,
                            !other.installer.isEmpty(), other.installer);
                    channel = visitor.visitString(!this.channel.isEmpty(), this.channel,
                            !other.channel.isEmpty(), other.channel);
                    carrier = visitor.visitMessage(carrier, other.carrier);
                    networkType = visitor.visitInt(networkType != 0, networkType,
                            other.networkType != 0, other.networkType);
                    imsi = visitor.visitString(!this.imsi.isEmpty(), this.imsi,
                            !other.imsi.isEmpty(), other.imsi);
                    imei = visitor.visitString(!this.imei.isEmpty(), this.imei,
                            !other.imei.isEmpty(), other.imei);
                    macAddress = visitor.visitString(!this.macAddress.isEmpty(), this.macAddress,
                            !other.macAddress.isEmpty(), other.macAddress);
                    ipAddress = visitor.visitString(!this.ipAddress.isEmpty(), this.ipAddress,
                            !other.ipAddress.isEmpty(), other.ipAddress);
                    wifiName = visitor.visitString(!this.wifiName.isEmpty(), this.wifiName,
                            !other.wifiName.isEmpty(), other.wifiName);
                    bssid = visitor.visitString(!this.bssid.isEmpty(), this.bssid,
                            !other.bssid.isEmpty(), other.bssid);
                    ssid = visitor.visitString(!this.ssid.isEmpty(), this.ssid,
                            !other.ssid.isEmpty(), other.ssid);
                    serial = visitor.visitString(!this.serial.isEmpty(), this.serial,
                            !other.serial.isEmpty(), other.serial);
                    androidId = visitor.visitString(!this.androidId.isEmpty(), this.androidId,
                            !other.androidId.isEmpty(), other.androidId);
                    deviceSn = visitor.visitString(!this.deviceSn.isEmpty(), this.deviceSn,
                            !other.deviceSn.isEmpty(), other.deviceSn);
                    idfa = visitor.visitString(!this.idfa.isEmpty(), this.idfa,
                            !other.idfa.isEmpty(), other.idfa);
                    idfv = visitor.visitString(!this.idfv.isEmpty(), this.idfv,
                            !other.idfv.isEmpty(), other.idfv);
                    oaid = visitor.visitString(!this.oaid.isEmpty(), this.oaid,
                            !other.oaid.isEmpty(), other.oaid);
                    uuid = visitor.visitString(!this.uuid.isEmpty(), this.uuid,
                            !other.uuid.isEmpty(), other.uuid);
                    ua = visitor.visitString(!this.ua.isEmpty(), this.ua,
                            !other.ua.isEmpty(), other.ua);
                    adid = visitor.visitString(!this.adid.isEmpty(), this.adid,
                            !other.adid.isEmpty(), other.adid);
                    gaid = visitor.visitString(!this.gaid.isEmpty(), this.gaid,
                            !other.gaid.isEmpty(), other.gaid);
                    buildId = visitor.visitString(!this.buildId.isEmpty(), this.buildId,
                            !other.buildId.isEmpty(), other.buildId);
                    hostname = visitor.visitString(!this.hostname.isEmpty(), this.hostname,
                            !other.hostname.isEmpty(), other.hostname);
                    kernel = visitor.visitString(!this.kernel.isEmpty(), this.kernel,
                            !other.kernel.isEmpty(), other.kernel);
                    locale = visitor.visitString(!this.locale.isEmpty(), this.locale,
                            !other.locale.isEmpty(), other.locale);
                    screenSize = visitor.visitString(!this.screenSize.isEmpty(), this.screenSize,
                            !other.screenSize.isEmpty(), other.screenSize);
                    cpuAbi = visitor.visitString(!this.cpuAbi.isEmpty(), this.cpuAbi,
                            !other.cpuAbi.isEmpty(), other.cpuAbi);
                    romVersion = visitor.visitString(!this.romVersion.isEmpty(), this.romVersion,
                            !other.romVersion.isEmpty(), other.romVersion);
                    patchLevel = visitor.visitString(!this.patchLevel.isEmpty(), this.patchLevel,
                            !other.patchLevel.isEmpty(), other.patchLevel);
                    // Two presence words are combined, and only on a merge.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                        bitField1 |= other.bitField1;
                    }
                    return this;
                }
                // Enum fields arrive with wire type 0: 24 for field 3, 104 for field 13 and 136
                // for field 17. Every other field is length-delimited.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;

                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unread field numbers are skipped; a false return ends the
                                    // loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    id = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    // Swap a shared or frozen list for a mutable copy before
                                    // appending.
                                    if (!tags.isModifiable()) {
                                        tags = mutableCopy(tags);
                                    }
                                    tags.add(s);
                                    break;
                                }
                                // readEnum returns the raw number, which is stored without
                                // checking it against DeviceType, so 9 is kept as 9 and written
                                // back as 9.
                                case 24: {
                                    int i = input.readEnum();
                                    deviceType = i;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    osName = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    osVersion = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();
                                    brand = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();
                                    manufacturer = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();
                                    model = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();

                                    resolution = s;
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8();

                                    language = s;
                                    break;
                                }
                                case 90: {
                                    String s = input.readStringRequireUtf8();

                                    timezone = s;
                                    break;
                                }
                                case 98: {
                                    String s = input.readStringRequireUtf8();

                                    appName = s;
                                    break;
                                }
                                // Orientation arrives as varint tag 104 and is stored as read.
                                case 104: {
                                    int m = input.readEnum();
                                    orientation = m;
                                    break;
                                }
                                case 114: {
                                    String s = input.readStringRequireUtf8();

                                    installer = s;
                                    break;
                                }
                                case 122: {
                                    String s = input.readStringRequireUtf8();

                                    channel = s;
                                    break;
                                }
                                // A repeated carrier record merges into the earlier one: the old
                                // value becomes a builder and the new fields are laid on top.
                                case 130: {
                                    Carrier.Builder subBuilder = null;
                                    if(null != carrier) {
                                        subBuilder = carrier.toBuilder();
                                    }
                                    carrier = input.readMessage(Carrier.getParser(), extensionRegistry);
                                    if (null != subBuilder) {
                                        subBuilder.mergeFrom(carrier);
                                        carrier = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 136, field 17 varint, stored as read.
                                case 136: {
                                    networkType = input.readEnum();
                                    break;
                                }
                                // Tags 146 to 306 carry the string fields 18 to 38, in steps of 8.
                                case 146: {
                                    String s = input.readStringRequireUtf8();

                                    imsi = s;
                                    break;
                                }
                                case 154: {
                                    String s = input.readStringRequireUtf8();

                                    imei = s;
                                    break;
                                }
                                case 162: {
                                    String s = input.readStringRequireUtf8();

                                    macAddress = s;
                                    break;
                                }
                                case 170: {
                                    String s = input.readStringRequireUtf8();

                                    ipAddress = s;
                                    break;
                                }
                                case 178: {
                                    String s = input.readStringRequireUtf8();

                                    wifiName = s;
                                    break;
                                }
                                case 186: {
                                    String s = input.readStringRequireUtf8();

                                    bssid = s;
                                    break;
                                }
                                case 194: {
                                    String s = input.readStringRequireUtf8();

                                    ssid = s;
                                    break;
                                }
                                case 202: {
                                    String s = input.readStringRequireUtf8();

                                    serial = s;
                                    break;
                                }
                                case 210: {
                                    String s = input.readStringRequireUtf8();

                                    androidId = s;
                                    break;
                                }
                                case 218: {
                                    String s = input.readStringRequireUtf8();

                                    deviceSn = s;
                                    break;
                                }
                                case 226: {
                                    String s = input.readStringRequireUtf8();

                                    idfa = s;
                                    break;
                                }
                                case 234: {
                                    String s = input.readStringRequireUtf8();

                                    idfv = s;
                                    break;
                                }
                                case 242: {
                                    String s = input.readStringRequireUtf8();

                                    oaid = s;
                                    break;
                                }
                                case 250: {
                                    String s = input.readStringRequireUtf8();

                                    uuid = s;
                                    break;
                                }
                                case 258: {
                                    String s = input.readStringRequireUtf8();

                                    ua = s;
                                    break;
                                }
                                case 266: {
                                    String s = input.readStringRequireUtf8();

                                    adid = s;
                                    break;
                                }
                                case 274: {
                                    String s = input.readStringRequireUtf8();

                                    gaid = s;
                                    break;
                                }
                                case 282: {
                                    String s = input.readStringRequireUtf8();

                                    buildId = s;
                                    break;
                                }
                                case 290: {
                                    String s = input.readStringRequireUtf8();

                                    hostname = s;
                                    break;
                                }
                                case 298: {
                                    String s = input.readStringRequireUtf8();

                                    kernel = s;
                                    break;
                                }
                                case 306: {
                                    String s = input.readStringRequireUtf8();

                                    locale = s;
                                    break;
                                }
                                // Field 60 is (60 << 3) | 2 = 482; tags 490, 498 and 506 follow
                                // for fields 61 to 63.
                                case 482: {
                                    String s = input.readStringRequireUtf8();

                                    screenSize = s;
                                    break;
                                }
                                case 490: {
                                    String s = input.readStringRequireUtf8();

                                    cpuAbi = s;
                                    break;
                                }
                                case 498: {
                                    String s = input.readStringRequireUtf8();

                                    romVersion = s;
                                    break;
                                }
                                case 506: {
                                    String s = input.readStringRequireUtf8();

                                    patchLevel = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message travels on the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a stream parse, control falls into this case, so the parse path also
                    // returns the default instance; the parsed data stays in this object.
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked parser creation, locked on the class.
                    if (parser == null) {
                        synchronized (Report.class) {
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Report>(
                                        defaultInstance);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty Report that newBuilder, Builder and the parser all start from.
         */
        private static final Report defaultInstance = new Report();

        static {
            // Freezes the shared default's tags list so builders must copy before adding.
            defaultInstance.makeImmutable();
        }

        /**
         * Two presence words, touched only by the merge visitor.
         */
        private int bitField0;
        private int bitField1;
    }

    /**
     * Marker interface shared by Report and its builder.
     */
    public interface ReportOrBuilder extends MessageLiteOrBuilder {

    }

}

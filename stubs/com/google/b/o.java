package com.google.b;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for protobuf-lite 3.0's GeneratedMessageLite under its obfuscated name. Messages are the
 * served AbstractMessageLite and run through their own dynamicMethod; byte encoding and the parser
 * are the served runtime's. Two messages are equal when they encode to the same bytes.
 */
public abstract class o<M extends o<M, B>, B extends o.a_2<M, B>> extends com.google.b.a_2<M, B> {

    protected int memoizedSerializedSize = -1;

    protected abstract Object dynamicMethod(j method, Object arg0, Object arg1);

    public abstract void writeTo(h output) throws IOException;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        writeTo(new h(output));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final ab<M> getParserForType() {
        return (ab<M>) dynamicMethod(j.GET_PARSER, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final M getDefaultInstanceForType() {
        return (M) dynamicMethod(j.GET_DEFAULT_INSTANCE, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final B newBuilderForType() {
        return (B) dynamicMethod(j.NEW_BUILDER, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final B toBuilder() {
        B builder = newBuilderForType();
        builder.mergeFrom((M) this);
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        return dynamicMethod(j.IS_INITIALIZED, Boolean.TRUE, null) != null;
    }

    protected void makeImmutable() {
        dynamicMethod(j.MAKE_IMMUTABLE, null, null);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other != null && getClass() == other.getClass()
                && toByteString().equals(((o<?, ?>) other).toByteString());
    }

    @Override
    public int hashCode() {
        if (memoizedHashCode == 0) {
            memoizedHashCode = toByteString().hashCode();
        }
        return memoizedHashCode;
    }

    @SuppressWarnings("unchecked")
    M newMutableInstance() {
        return (M) dynamicMethod(j.NEW_MUTABLE_INSTANCE, null, null);
    }

    void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        try {
            dynamicMethod(j.MERGE_FROM_STREAM, new g(input), new l(registry));
        } catch (RuntimeException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    protected static void checkByteStringIsUtf8(f value) {
        checkByteStringIsUtf8(value.bytes);
    }

    protected static <E> q.h<E> emptyProtobufList() {
        return q.h.empty();
    }

    protected static <E> q.h<E> mutableCopy(q.h<E> list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, f data) throws r {
        return parseFrom(defaultInstance, data, l.EMPTY);
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, f data, l registry) throws r {
        try {
            return defaultInstance.getParserForType().parseFrom(data.bytes, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw r.of(e);
        }
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, byte[] data) throws r {
        return parseFrom(defaultInstance, data, l.EMPTY);
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, byte[] data, l registry) throws r {
        try {
            return defaultInstance.getParserForType().parseFrom(data, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw r.of(e);
        }
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, InputStream input) throws r {
        return parseFrom(defaultInstance, input, l.EMPTY);
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, InputStream input, l registry) throws r {
        try {
            return defaultInstance.getParserForType().parseFrom(input, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw r.of(e);
        }
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, g input) throws r {
        return parseFrom(defaultInstance, input, l.EMPTY);
    }

    protected static <T extends o<T, ?>> T parseFrom(T defaultInstance, g input, l registry) throws r {
        try {
            return defaultInstance.getParserForType().parseFrom(input.input, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw r.of(e);
        }
    }

    protected static <T extends o<T, ?>> T parseDelimitedFrom(T defaultInstance, InputStream input) throws r {
        return parseDelimitedFrom(defaultInstance, input, l.EMPTY);
    }

    protected static <T extends o<T, ?>> T parseDelimitedFrom(T defaultInstance, InputStream input, l registry)
            throws r {
        try {
            return defaultInstance.getParserForType().parseDelimitedFrom(input, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw r.of(e);
        }
    }

    /** GeneratedMessageLite.MethodToInvoke. */
    public enum j {
        IS_INITIALIZED,
        VISIT,
        MERGE_FROM_STREAM,
        MAKE_IMMUTABLE,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** GeneratedMessageLite.Visitor: each call returns the value a field keeps. */
    public interface k {
        String a(boolean minePresent, String mine, boolean otherPresent, String other);

        int a(boolean minePresent, int mine, boolean otherPresent, int other);

        long a(boolean minePresent, long mine, boolean otherPresent, long other);

        double a(boolean minePresent, double mine, boolean otherPresent, double other);

        f a(boolean minePresent, f mine, boolean otherPresent, f other);

        <T extends MessageLite> T a(T mine, T other);

        <E> q.h<E> a(q.h<E> mine, q.h<E> other);

        <K, V> x<K, V> a(x<K, V> mine, x<K, V> other);
    }

    /** GeneratedMessageLite.MergeFromVisitor: a field set in the other message wins, lists and maps add up. */
    public static final class i implements k {
        public static final i a = new i();

        private i() {
        }

        @Override
        public String a(boolean minePresent, String mine, boolean otherPresent, String other) {
            return otherPresent ? other : mine;
        }

        @Override
        public int a(boolean minePresent, int mine, boolean otherPresent, int other) {
            return otherPresent ? other : mine;
        }

        @Override
        public long a(boolean minePresent, long mine, boolean otherPresent, long other) {
            return otherPresent ? other : mine;
        }

        @Override
        public double a(boolean minePresent, double mine, boolean otherPresent, double other) {
            return otherPresent ? other : mine;
        }

        @Override
        public f a(boolean minePresent, f mine, boolean otherPresent, f other) {
            return otherPresent ? other : mine;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends MessageLite> T a(T mine, T other) {
            if (mine != null && other != null) {
                return (T) mine.toBuilder().mergeFrom(other).build();
            }
            return mine != null ? mine : other;
        }

        @Override
        public <E> q.h<E> a(q.h<E> mine, q.h<E> other) {
            int size = mine.size();
            if (size > 0 && other.size() > 0) {
                if (!mine.a()) {
                    mine = mine.mutableCopyWithCapacity(size + other.size());
                }
                mine.addAll(other);
            }
            return size > 0 ? mine : other;
        }

        @Override
        public <K, V> x<K, V> a(x<K, V> mine, x<K, V> other) {
            if (!other.isEmpty()) {
                if (!mine.d()) {
                    mine = mine.b();
                }
                mine.putAll(other);
            }
            return mine;
        }
    }

    /** GeneratedMessageLite.Builder: edits a private copy of the message until build. */
    public abstract static class a_2<M extends o<M, B>, B extends a_2<M, B>> extends AbstractMessageLite.Builder<M, B> {
        private final M defaultInstance;
        protected M instance;
        protected boolean isBuilt;

        protected a_2(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance.newMutableInstance();
        }

        protected void copyOnWrite() {
            if (isBuilt) {
                M copy = instance.newMutableInstance();
                copy.dynamicMethod(j.VISIT, i.a, instance);
                instance = copy;
                isBuilt = false;
            }
        }

        @Override
        public final boolean isInitialized() {
            return instance.isInitialized();
        }

        @SuppressWarnings("unchecked")
        @Override
        public final B clear() {
            instance = instance.newMutableInstance();
            isBuilt = false;
            return (B) this;
        }

        @Override
        public B clone() {
            B builder = defaultInstance.newBuilderForType();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public M buildPartial() {
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }

        @Override
        public final M build() {
            return buildPartial();
        }

        @Override
        protected B internalMergeFrom(M message) {
            return mergeFrom(message);
        }

        @SuppressWarnings("unchecked")
        public B mergeFrom(M message) {
            copyOnWrite();
            instance.dynamicMethod(j.VISIT, i.a, message);
            return (B) this;
        }

        @Override
        public M getDefaultInstanceForType() {
            return defaultInstance;
        }

        @SuppressWarnings("unchecked")
        @Override
        public B mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            copyOnWrite();
            instance.mergeFromStream(input, registry);
            return (B) this;
        }
    }

    /** GeneratedMessageLite.DefaultInstanceBasedParser: the served parser reading into a new message. */
    public static class b_2<T extends o<T, ?>> extends com.google.protobuf.AbstractParser<T> implements ab<T> {
        private final T defaultInstance;

        public b_2(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            T message = defaultInstance.newMutableInstance();
            try {
                message.mergeFromStream(input, registry);
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new r(e.getMessage()).a(message);
            }
            message.makeImmutable();
            return message;
        }
    }
}

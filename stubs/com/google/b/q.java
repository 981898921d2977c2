package com.google.b;

import com.google.protobuf.Internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for protobuf-lite's Internal under its obfuscated name: enum and repeated-field types. */
public final class q {

    private q() {
    }

    /** Internal.EnumLite: a() is the number on the wire. */
    public interface c_2 {
        int a();
    }

    /** Internal.EnumLiteMap. */
    public interface d_2<T extends c_2> {
    }

    /** Internal.ProtobufList: a() tells whether it may still change, b() freezes it. */
    public static final class h<E> extends AbstractList<E> implements Internal.ProtobufList<E> {
        private static final h<Object> EMPTY = new h<>(new ArrayList<>(0));

        static {
            EMPTY.b();
        }

        private final List<E> list;
        private boolean modifiable = true;

        private h(List<E> list) {
            this.list = list;
        }

        @SuppressWarnings("unchecked")
        static <E> h<E> empty() {
            return (h<E>) EMPTY;
        }

        public boolean a() {
            return modifiable;
        }

        public void b() {
            modifiable = false;
        }

        @Override
        public boolean isModifiable() {
            return a();
        }

        @Override
        public void makeImmutable() {
            b();
        }

        @Override
        public h<E> mutableCopyWithCapacity(int capacity) {
            if (capacity < list.size()) {
                throw new IllegalArgumentException();
            }
            List<E> copy = new ArrayList<>(capacity);
            copy.addAll(list);
            return new h<>(copy);
        }

        @Override
        public E get(int index) {
            return list.get(index);
        }

        @Override
        public int size() {
            return list.size();
        }

        @Override
        public E set(int index, E element) {
            ensureModifiable();
            return list.set(index, element);
        }

        @Override
        public void add(int index, E element) {
            ensureModifiable();
            list.add(index, element);
            modCount++;
        }

        @Override
        public E remove(int index) {
            ensureModifiable();
            modCount++;
            return list.remove(index);
        }

        private void ensureModifiable() {
            if (!modifiable) {
                throw new UnsupportedOperationException();
            }
        }
    }
}

package com.bumptech.glide.util.a;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * No-op resetter for pools of c_2 objects. Their release state is tracked by the verifier, so
     * nothing else needs clearing.
     */
    private static final d_2<Object> a = new d_2<Object>() {
        @Override
        public final void a(@NonNull Object object) {
        }
    };

    /**
     * Pool wrapper: an empty underlying pool falls back to the factory, and each object is reset
     * before it is stored again.
     */
    private static final class b_2<T> implements Pools.Pool<T> {
        private final a_3<T> a; // the factory to instantiate an object
        private final d_2<T> b; // the resetter to clear the state of an object before releasing
        private final Pools.Pool<T> c; // the underlying pool to store the objects

        b_2(@NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory, @NonNull d_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public final T acquire() {
            T t = this.c.acquire();
            // acquire never returns null here; a miss builds a new object through the factory.
            if (t == null) {
                t = this.a.a();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + t.getClass());
                }
            }
            // Marks a reused object as live again, so its verifier stops throwing.
            if (t instanceof c_2)
                ((c_2) t).b_().a(false);
            return t;
        }

        @Override
        public final boolean release(@NonNull T t) {
            // Flagged as released before the reset and store, so a later check throws even if a
            // full pool drops the object.
            if (t instanceof c_2)
                ((c_2) t).b_().a(true);

            this.b.a(t);
            return this.c.release(t);
        }
    }

    public interface c_2 {
        @NonNull
        com.bumptech.glide.util.a.b_2 b_();
    }

    public interface d_2<T> {
        void a(@NonNull T t);
    }

    public interface a_3<T> {
        T a();
    }

    /**
     * Keeps at most size idle objects. Extra releases are discarded, and extra acquires create new
     * ones.
     */
    public static @NonNull <T extends c_2> Pools.Pool<T> a(int size, @NonNull a_3<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory, (d_2<T>) (d_2<?>) a);
    }

    @NonNull
    private static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory, @NonNull d_2<T> resetter) {
        return new b_2(pool, factory, resetter);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> a() {
        // Keeps up to 20 lists, each cleared before storage, so an acquired list always starts
        // empty.
        return a(
                new Pools.SynchronizedPool(20),
                new a_3<List<T>>() { // defines how to create a ArrayList in the factory
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new d_2<List<T>>() { // defines how to reset an ArrayList before releasing
                    @Override
                    public void a(@NonNull List<T> list) {
                        list.clear();
                    }
                });
    }
}

package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

/**
 * A class to verify the state of a pooled resource.
 *
 * <p>Used to detect use of a resource after it has been released.
 */
public abstract class b_2 {

    @NonNull
    public static b_2 a() {
        return new a_2();
    }

    private b_2() {
    }

    private static final class a_2 extends b_2 {
        /**
         * Volatile so that a release on one thread is seen by a check on another.
         */
        private volatile boolean a;

        a_2() {
        }

        @Override
        public final void b() {
            // Throws after a(true) until a(false) marks the resource acquired again.
            if (this.a) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public final void a(boolean isReleased) {
            this.a = isReleased;
        }
    }

    public abstract void b();

    abstract void a(boolean isReleased);
}

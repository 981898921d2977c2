package com.firebase.jobdispatcher;

import android.app.Service;

/**
 * Stand-in for Firebase JobDispatcher's Job (firebase-jobdispatcher is not served): what to run and when.
 */
public final class Job {
    final Class<? extends Service> service;
    final String tag;
    final boolean recurring;
    final int lifetime;
    final Trigger trigger;
    final boolean replaceCurrent;
    final int constraints;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        lifetime = b.lifetime;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
        constraints = b.constraints;
    }

    public static final class Builder {
        private Class<? extends Service> service;
        private String tag;
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private Trigger trigger;
        private boolean replaceCurrent;
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends Service> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            int all = 0;
            for (int c : constraints) {
                all |= c;
            }
            this.constraints = all;
            return this;
        }

        public Job build() {
            // A job without a trigger fails here with IllegalStateException; the library's builder
            // starts from an immediate trigger and reports invalid jobs with its own validation
            // exception.
            if (service == null || tag == null || trigger == null) {
                throw new IllegalStateException("a job needs a service, a tag and a trigger");
            }
            return new Job(this);
        }
    }
}

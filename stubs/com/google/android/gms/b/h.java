package com.google.android.gms.b;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' tasks.Task under its obfuscated name h: b() = isSuccessful,
 * d() = getResult, a(listener) = addOnCompleteListener. It hands the work on to the served Task.
 */
public class h<TResult> {

    private final Task<TResult> task;

    public h(Task<TResult> task) {
        this.task = task;
    }

    public boolean b() {
        return task.isSuccessful();
    }

    public TResult d() {
        return task.getResult();
    }

    public h<TResult> a(final c_2<TResult> listener) {
        task.addOnCompleteListener(new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> done) {
                listener.onComplete(h.this);
            }
        });
        return this;
    }
}

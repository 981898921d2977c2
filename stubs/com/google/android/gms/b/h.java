package com.google.android.gms.b;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' tasks.Task under its obfuscated name h: b() = isSuccessful,
 * d() = getResult, a(listener) = addOnCompleteListener. It is a Task (as the real class is) and hands the work on to the
 * served Task.
 */
public class h<TResult> extends Task<TResult> {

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

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public TResult getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> l) {
        return task.addOnSuccessListener(l);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor e, OnSuccessListener<? super TResult> l) {
        return task.addOnSuccessListener(e, l);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Activity a, OnSuccessListener<? super TResult> l) {
        return task.addOnSuccessListener(a, l);
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener l) {
        return task.addOnFailureListener(l);
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor e, OnFailureListener l) {
        return task.addOnFailureListener(e, l);
    }

    @Override
    public Task<TResult> addOnFailureListener(Activity a, OnFailureListener l) {
        return task.addOnFailureListener(a, l);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor e, OnCompleteListener<TResult> l) {
        return task.addOnCompleteListener(e, l);
    }

    @Override
    public Task<TResult> addOnCanceledListener(Executor e, OnCanceledListener l) {
        return task.addOnCanceledListener(e, l);
    }
}

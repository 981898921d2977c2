package com.google.android.gms.b;

/**
 * Stand-in for Google Play services' tasks.OnCompleteListener under its obfuscated name c_2.
 */
public interface c_2<TResult> {
    void onComplete(h<TResult> task);
}

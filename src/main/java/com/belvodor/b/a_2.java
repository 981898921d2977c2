package com.belvodor.b;

import com.belvodor.core.Callback;

/**
 * The obfuscated name some callers give {@link Callback}.
 */
public interface a_2 extends Callback {
}

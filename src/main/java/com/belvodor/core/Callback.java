package com.belvodor.core;

import com.belvodor.common.ResultCallback;

/**
 * The name some callers give {@link ResultCallback}.
 */
public interface Callback extends ResultCallback {
}

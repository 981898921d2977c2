/*
 * Unchecked wrapper used by HttpPoster for non-timeout failures; it keeps the cause and returns
 * the plain message as the localized one.
 */
package com.elbebex.settings.diagnose;

/**
 * Http request exception
 */
public final class HttpRequestException extends RuntimeException {

    private static final long serialVersionUID = 7743160192659390088L;

    public HttpRequestException(Exception e) {
        super(e);
    }

    public final String getLocalizedMessage() {
        return getMessage();
    }
}

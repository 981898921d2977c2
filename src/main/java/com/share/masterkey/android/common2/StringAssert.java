package com.share.masterkey.android.common2;

/**
 * Assertion utility class that assists in validating arguments.
 */
public final class StringAssert {

    /**
     * Assert that the given String contains valid text content; that is, it must not
     * be <code>null</code> and must contain at least one non-whitespace character.
     * @param text the String to check
     * @throws IllegalArgumentException if the String has no text
     */
    public static void assertHasText(String text) {
        // Whitespace follows Character.isWhitespace, so a string made only of non-breaking spaces
        // (U+00A0) still counts as text.
        boolean hasText = false;

        if (text != null && text.length() > 0) {
            int strLen = text.length();
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    hasText = true;
                    break;
                }
            }
        }
        if (!hasText) {
            throw new IllegalArgumentException("[Assertion failed] - this String argument must have text; it must not be null, empty, or blank");
        }
    }
}

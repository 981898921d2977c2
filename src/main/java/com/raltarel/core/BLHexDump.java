/*
 * Converts bytes to uppercase hex text and back. dumpHexString lays out 16 bytes per row, labels
 * each row with its array index in eight hex digits, and ends each row with a printable-character
 * column. The toHexString overloads turn single values into arrays through toByteArray, and
 * hexStringToByteArray decodes pairs of hex characters.
 */
package com.raltarel.core;

public class BLHexDump {
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String dumpHexString(byte[] array) {
		if(array == null)
			return "null";
		return dumpHexString(array, 0, array.length);
	}

	public static String dumpHexString(byte[] array, int offset, int length) {
		StringBuilder result = new StringBuilder();

        // Keeps the current row's bytes for its character column.
        byte[] line_buffer = new byte[16];
        int line_offset = offset;
        int line_added = 0;

        result.append("\n");
        result.append("0x");
        result.append(toHexString(line_offset));

		for (int i = offset; i < offset + length; i++) {
			// A row is closed only when another byte follows it, so the last row is always
			// finished after the loop.
			if (line_added == 16) {
				result.append(" ");
				for (int j = 0; j < 16; j++) {
					// Only 0x21 to 0x7D print as themselves; space, '~' and bytes of 0x80 and up
					// (negative as signed bytes) become '.'.
					if (line_buffer[j] > 0x20 && line_buffer[j] < 0x7e)
						result.append(new String(line_buffer, j, 1));
					else
						result.append(".");
				}
                // Labels use the absolute index, so with offset 4 the second row reads 0x00000014.
                line_offset = i;
                line_added = 0;
                result.append("\n");
                result.append("0x");
                result.append(toHexString(line_offset));
			}

			byte b = array[i];
			result.append(" ");
			result.append(hexDigits[(b >>> 4) & 0x0f]);
			result.append(hexDigits[b & 0x0f]);
            line_buffer[line_added] = b;
            line_added++;
		}

        if (line_added <= 16) {
            // Pads the missing hex columns so the characters line up: 5 leftover bytes give 11*3+1
            // = 34 spaces, and a full row gets just one.
            int pad = (16 - line_added) * 3 + 1;
            for (int i = 0; i < pad; i++) {
                result.append(" ");
            }
            for (int i = 0; i < line_added; i++) {
                if (line_buffer[i] > 0x20 && line_buffer[i] < 0x7e)
                    result.append(new String(line_buffer, i, 1));
                else
                    result.append(".");
            }
        }
		
		return result.toString();
	}
		
	private static int hexCharValue(char ch) {
		// Any character that is not a hex digit counts as 0.
		int charVal = 0;
		if (ch >= '0' && ch <= '9')
			charVal = (ch - '0');
		else if (ch >= 'A' && ch <= 'F')
			charVal = ch - 'A' + 10;
		else if (ch >= 'a' && ch <= 'f')
			charVal = ch - 'a' + 10;
		return charVal;
	}

	public static byte[] hexStringToByteArray(String str) {
		// An odd-length string drops its last character, so "1aF" yields the single byte 0x1A.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length * 2; i+=2) {
			bytes[i/2] = (byte) ((hexCharValue(str.charAt(i)) << 4) | hexCharValue(str.charAt(i+1)));
		}
		return bytes;
	}
	
	public static byte[] toByteArray(byte value) {
	    return new byte[] { value };
	}
	
	public static byte[] toByteArray(int value) {
	    // Big-endian, so 0x1234 becomes 00 00 12 34, and toHexString(int) always gives eight
	    // digits.
	    return new byte[] {
	            (byte)(value >> 24),
	            (byte)(value >> 16),
	            (byte)(value >> 8),
	            (byte)value};
	}

	public static String toHexString(byte b) {
	    return toHexString(toByteArray(b));
	}
	
	public static String toHexString(int i) {
	    return toHexString(toByteArray(i));
	}

	public static String toHexString(byte[] array) {
		if (array == null)
			return "";
		return toHexString(array, 0, array.length);
	}
	
	public static String toHexString(byte[] array, int offset, int length) {
		char[] buf = new char[length * 2];

		int bufIndex = 0;
		for (int i = offset; i < offset + length; i++) {
			byte b = array[i];
			buf[bufIndex++] = hexDigits[(b >>> 4) & 0x0f];
			buf[bufIndex++] = hexDigits[b & 0x0f];
		}

		return new String(buf);
	}
}

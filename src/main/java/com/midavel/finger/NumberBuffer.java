/*
 * Renders an int's decimal digits into a fixed char array so the number can be read as a
 * CharSequence without making new strings. Text can then be put in front by shifting the digits
 * right.
 */
package com.midavel.finger;

// Reusable character buffer that renders an int into a preallocated array.
public final class NumberBuffer implements CharSequence {

	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private char[] chars;

	private int value;
	private int length = 0;

	public NumberBuffer(int capacity) {
		chars = new char[capacity];
	}

	public NumberBuffer() {
		this(10);
	}

	@Override
	public final char charAt(int index) {
		return chars[index];
	}

	@Override
	public final int length() {
		return length;
	}

	@Override
	public final CharSequence subSequence(int start, int end) {
		return null;
	}

	/**
	 * Each digit is written lowest first, then the first i characters are reversed. For 407 the
	 * loop writes '7','0','4' with i = 3, and one swap turns that into "407".
	 */
	public final void setValue(int value) {
		this.value = value;
		int cap = chars.length;
		int i;
		int len = 0;
		// digits are written least significant first, then reversed in place
		for (i = 0; value > 0; i++) {
			if (i >= cap)
				break;
			chars[i] = DIGITS[value % 10];
			value /= 10;
			len++;
		}

		int j = i / 2;
		char tmp;
		for (int k = 0; k < j; k++) {
			tmp = chars[k];
			chars[k] = chars[i - 1 - k];
			chars[i - 1 - k] = tmp;

		}
		// The digit loop never runs for zero, so this writes the single '0'.
		if (value == 0 && i == 0) {
			chars[0] = DIGITS[0];
			len = 1;
		}
		this.length = len;
	}

	/**
	 * Characters are inserted last to first at index 0, each shifting the current text right by
	 * one. prepend("x") on "407" gives "x407", so the capacity must hold the combined length.
	 */
	public final void prepend(String str) {
		for (int i = str.length(); i > 0; i--) {
			char ch = str.charAt(i - 1);
			for (int j = length; j > 0; j--) {
				chars[j] = chars[j - 1];
			}
			chars[0] = ch;
			length++;
		}
	}

}

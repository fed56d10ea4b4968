package com.briretra.cardinfo;

import android.util.Log;

public class AsciiUtils
{
	/**
	 * Converts an unsigned BDC to long value
	 * 
	 * @param bytes
	 * @param offset
	 * @param length
	 * @return decimal long value
	 */
	public static long BDCtoLong(byte[] bytes, int offset, int length)
	{
		long result = 0;
		for (int i = offset; i < offset + length; i++)
		{
			// Each byte holds two digits, high nibble first, e.g. 0x12 0x34 gives 1234. A long
			// overflows after 18 digits, which is 9 bytes.
			result = 10 * result + ((bytes[i] >> 4) & 0xF);
			result = 10 * result + ((bytes[i]) & 0xF);
		}

		return result;
	}

	/**
	 * Converts BDC string to string value
	 * 
	 * @param bytes
	 *            input byte[]
	 * @param offset
	 * @param length
	 * @return String of decimal digits
	 */
	public static String BDCtoString(byte[] bytes, int offset, int length)
	{
		StringBuffer buffer = new StringBuffer();

		byte highByte;
		byte lowByte;
		for (int i = offset; i < offset + length; i++)
		{
			highByte = (byte) ((bytes[i]) & 0xF0);
			lowByte = (byte) (bytes[i] & 0x0F);

			buffer.append((char) (((highByte >> 4) & 0xF) + '0'));

			// A low nibble of 0xF is padding for an odd digit count and is left out of the result.
			if (lowByte != (byte) 0xF)
			{
				buffer.append((char) (lowByte + '0'));
			}
		}

		return buffer.toString();
	}

	/**
	 * BCD Encoder
	 * 
	 * @param s
	 *            e.g. "1234"
	 * @return byte[]
	 */
	public static byte[] encodeBCD(String s)
	{
		// i is the count of digits that fill complete bytes; a leftover odd digit goes into the
		// last byte with an F low nibble, e.g. "123" gives 0x12 0x3F.
		int i = s.length() - s.length() % 2;
		byte[] bcd = new byte[(s.length() + s.length() % 2) / 2];
		int k = 0;
		for (int j = 0; j < i;)
		{
			bcd[k++] = (byte) (((s.charAt(j++) - '0') << 4) | (s.charAt(j++) - '0'));
		}

		if (s.length() % 2 == 1)
		{
			bcd[k] = (byte) (((s.charAt(i) - '0') << 4) | 0xF);
		}

		return bcd;
	}

	/**
	 * BCD Encoder, length is padded withpadByte if length specified &gt; strlen(s)/2
	 * 
	 * @param s
	 * @param padByte
	 * @param length
	 * @return byte[]
	 */
	public static byte[] encodeBCD(String s, int length, byte padByte)
	{
		byte[] output;
		int i = s.length() - s.length() % 2;
		byte paddingByte = (byte) (padByte & 0xF);
		// Limits the packed digits to what fits in length bytes, and bytes not written keep the
		// pad nibble in both halves.
		i = length * 2 < i ? length * 2 : i;
		output = new byte[length];
		for (int k = 0; k < length; k++)
		{
			output[k] = (byte) ((paddingByte << 4) | paddingByte);
		}
		int k = 0;
		for (int j = 0; j < i;)
		{
			output[k++] = (byte) (((s.charAt(j++) - '0') << 4) | (s.charAt(j++) - '0'));
		}

		if (s.length() % 2 == 1)
		{
			// Adds the odd final digit at index i, after the digits packed so far. If s was cut
			// short to fit length, this byte overwrites the last packed byte.
			output[k < length ? k : k - 1] = (byte) (paddingByte | ((s.charAt(i) - '0') << 4));
		}
		return output;
	}

	public static String getAsciiHex(int value)
	{
		String str = "";
		// Turns a signed byte value into 0..255 and zero-pads it to two hex digits, e.g. -1 gives
		// "ff ".
		if (value < 0)
			value += 256;
		if (value < 16)
			str = "0";
		return str + Integer.toHexString(value) + " ";
	}

	public static String getAsciiHex(byte[] bytes)
	{
		return getAsciiHex(bytes, true);
	}

	public static String getAsciiHex(byte[] bytes, int count, boolean spaced)
	{
		String str = null;
		// Formats only the first count bytes and returns null for a null array or a count of 0.
		// The trailing separator is removed at the end.
		if ((bytes != null) && (count != 0))
		{
			int i;
			if (spaced)
				i = count * 3;
			else
				i = count * 2;
			StringBuffer buffer = new StringBuffer(i);
			for (int j = 0; j < count; j++)
			{
				int k = bytes[j];
				buffer.append("0123456789ABCDEF".charAt((k & 0xF0) >> 4)).append("0123456789ABCDEF".charAt(k & 0xF));
				if (spaced)
					buffer.append(" ");
			}
			if (spaced)
				buffer.deleteCharAt(buffer.length() - 1);
			str = buffer.toString();
		}
		return str;
	}

	public static String getAsciiHex(byte[] bytes, boolean spaced)
	{
		String str = null;
		// Returns null, not "", for a null or empty array.
		if ((bytes != null) && (bytes.length != 0))
		{
			int i;
			if (spaced)
				i = bytes.length * 3;
			else
				i = bytes.length * 2;
			StringBuffer buffer = new StringBuffer(i);
			for (int j = 0; j < bytes.length; j++)
			{
				int k = bytes[j];
				buffer.append("0123456789ABCDEF".charAt((k & 0xF0) >> 4)).append("0123456789ABCDEF".charAt(k & 0xF));
				if (spaced)
					buffer.append(" ");
			}
			if (spaced)
				buffer.deleteCharAt(buffer.length() - 1);
			str = buffer.toString();
		}
		return str;
	}

	public static byte[] hexStringToByteArray(String hex)
	{
		int i = hex.length();
		// At most one byte per two characters; the result is trimmed to the pairs actually read.
		byte[] bytes = new byte[i / 2];
		int j = 0;

		for (int k = 0; k < i; k++)
		{
			// Spaces are skipped, and every other character starts a two-digit pair, so "A0 00"
			// gives A0 00. A lone final digit throws an out-of-range exception.
			if (hex.charAt(k) != ' ')
			{
				bytes[j] = (byte) ((Character.digit(hex.charAt(k), 16) << 4) + Character.digit(hex.charAt(k + 1), 16));
				j++;
				k++;
			}
		}
		byte[] result = new byte[j];
		System.arraycopy(bytes, 0, result, 0, j);

		return result;
	}

	public static void printApdu(boolean sent, byte[] apdu)
	{
		StringBuffer buffer = new StringBuffer(3 + 2 * apdu.length);
		if (sent)
			buffer.append(">>");
		else
			buffer.append("<<");
		int i = apdu.length;
		for (int j = 0; j < i; j++)
			buffer.append(String.format(" %02x", apdu[j]));
		Log.i("cardinfo", buffer.toString());
	}
}

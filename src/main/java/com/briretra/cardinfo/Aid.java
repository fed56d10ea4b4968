package com.briretra.cardinfo;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.briretra.lib.draggable.ListItem;

import java.io.IOException;

/**
 * Describes one smart-card application loaded from the AID list and remembers the card's last
 * answer to selecting it.
 */
public class Aid implements ListItem
{
	/**
	 * Shared by every instance: once one card rejects a SELECT length with 0x67, the flipped form
	 * is kept for all later selects.
	 */
	static boolean altSelect = true;
	private static boolean debugLog = false;
	public String aid;
	public String asi;
	public String description;
	public String name;
	public byte[] rApdu; // last response to SELECT command or null

	boolean checkResponse()
	{
		boolean bool = true;

		if (rApdu == null)
			bool = false;
		else
		{
			// SW1 and SW2 are the last two bytes; transceiveSelect only stores responses of at
			// least two bytes, so these indexes are in range.
			byte byteSW1 = rApdu[ (rApdu.length - 2)];
			byte byteSW2 = rApdu[ (rApdu.length - 1)];
			// SW1 0x6A (file not found and similar) or 0x6D means the application is not present;
			// every other status counts as selected.
			if (byteSW1 == 0x6A)
			{
				bool = false;
				if (debugLog)
					if (byteSW2 != -126)
					{
						Log.i("cardinfo", this.aid);
						AsciiUtils.printApdu(false, rApdu);
					}
			}
			else
			{
				if (debugLog)
				{
					Log.i("cardinfo", this.aid);
					AsciiUtils.printApdu(false, rApdu);
				}
				if (byteSW1 == 0x6D)
					bool = false;
			}
		}
		return bool;
	}

	byte[] transceiveSelect(IsoDep tech, boolean paramBoolean)
	{
		byte[] arrayOfByte1 = buildSelectApdu(paramBoolean);
		try
		{
			byte[] arrayOfByte2 = tech.transceive(arrayOfByte1);
			if ((arrayOfByte2 == null) || (arrayOfByte2.length < 2))
				arrayOfByte2 = null;
			return arrayOfByte2;
		}
		catch (IOException localIOException)
		{
		}
		return null;
	}

	/**
	 * Builds SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc, AID bytes, plus a trailing Le 00
	 * when paramBoolean is true. For a 7-byte AID the command is 12 or 13 bytes long.
	 */
	byte[] buildSelectApdu(boolean paramBoolean)
	{
		byte[] arrayOfByte1 = AsciiUtils.hexStringToByteArray(this.aid);
		byte[] arrayOfByte2;
		if (paramBoolean)
			arrayOfByte2 = new byte[6 + arrayOfByte1.length];
		else
			arrayOfByte2 = new byte[5 + arrayOfByte1.length];
		// The AID bytes go in after the 5-byte header, so the optional Le ends up as the last
		// byte.
		System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 5, arrayOfByte1.length);
		arrayOfByte2[0] = 0x0;
		arrayOfByte2[1] = -92;
		arrayOfByte2[2] = 4;
		arrayOfByte2[3] = 0;
		// Lc is a single byte, so an AID longer than 255 bytes would wrap around here.
		arrayOfByte2[4] = (byte) arrayOfByte1.length;
		if (paramBoolean)
			arrayOfByte2[ (arrayOfByte2.length - 1)] = 0;
		return arrayOfByte2;
	}

	@Override
	public Long getId()
	{
		// A hash of the AID string, so two entries with the same AID get the same id.
		return (long) this.aid.hashCode();
	}

	public String getListItemStr()
	{
		String str;
		if ((this.description != null) && (this.description.length() > 0))
			str = String.format("%s - %s\n%s", this.name, this.aid, this.description);
		else
			str = String.format("%s - %s", this.name, this.aid);
		return str;
	}

	public String getRapduStr()
	{
		return "R-APDU: " + AsciiUtils.getAsciiHex(this.rApdu) + "\n";
	}

	@Override
	public String getSubtitle()
	{
		String str;
		if ((this.description != null) && (this.description.length() > 0))
			str = this.aid + "\n" + this.description;
		else
			str = this.aid;
		return str;
	}

	@Override
	public String getTitle()
	{
		return this.name;
	}

	@Override
	public int getViewType()
	{
		return 0;
	}

	public boolean select(IsoDep paramIsoDep)
	{
		boolean bool = false;
		this.rApdu = transceiveSelect(paramIsoDep, altSelect);
		if (this.rApdu != null)
		{
			// 0x67 (wrong length): retry once using the other Le form, and fail if the card
			// refuses that too.
			if (this.rApdu[ (this.rApdu.length - 2)] == 0x67) // Wrong Length
			{
				altSelect = !altSelect;
				this.rApdu = transceiveSelect(paramIsoDep, altSelect);
				if (this.rApdu != null)
					if (this.rApdu[ (this.rApdu.length - 2)] == 0x67) // Wrong Length
						return bool;
			}
			bool = checkResponse();
		}
		return bool;
	}
}

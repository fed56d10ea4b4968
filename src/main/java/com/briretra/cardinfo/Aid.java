/*
 * Holds one application identifier entry from the known AID list, shows it as a draggable list
 * item, and checks whether a card over IsoDep answers SELECT for it. select builds the command
 * through transceiveSelect and buildSelectApdu and stores the reply in rApdu. When SW1 is 0x67, it
 * retries once with the trailing Le byte toggled, and then checkResponse reads the status bytes.
 * altSelect is static, so whichever Le choice last avoided 0x67 is where the next Aid's select
 * starts.
 */
package com.briretra.cardinfo;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.briretra.lib.draggable.ListItem;

import java.io.IOException;

public class Aid implements ListItem
{
	static boolean altSelect = true;
	private static boolean debugLog = false;
	public String aid;
	public String asi;
	public String description;
	public String name;
	public byte[] rApdu; // last response to SELECT command or null

	boolean checkResponse()
	{
		boolean selected = true;

		if (rApdu == null)
			selected = false;
		else
		{
			// SW1 and SW2 are the last two bytes; transceiveSelect never stores a reply shorter
			// than two bytes.
			byte byteSW1 = rApdu[ (rApdu.length - 2)];
			byte byteSW2 = rApdu[ (rApdu.length - 1)];
			// SW1 0x6A means not selected; -126 is 0x82 as a signed byte, so a 6A 82 reply is not
			// logged even with debugLog on.
			if (byteSW1 == 0x6A)
			{
				selected = false;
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
				// SW1 0x6D also means not selected; any other SW1, such as 0x90 or 0x61, counts as
				// selected.
				if (byteSW1 == 0x6D)
					selected = false;
			}
		}
		return selected;
	}

	byte[] transceiveSelect(IsoDep tech, boolean withLe)
	{
		byte[] command = buildSelectApdu(withLe);
		try
		{
			byte[] response = tech.transceive(command);
			// Too-short replies and IOException both become null, so callers only have to test for
			// null.
			if ((response == null) || (response.length < 2))
				response = null;
			return response;
		}
		catch (IOException e)
		{
		}
		return null;
	}

	/**
	 * Builds SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc, AID bytes, plus a trailing Le 00
	 * when withLe is true. For a 7-byte AID the command is 12 or 13 bytes long.
	 */
	byte[] buildSelectApdu(boolean withLe)
	{
		byte[] aidBytes = AsciiUtils.hexStringToByteArray(this.aid);
		byte[] apdu;
		if (withLe)
			apdu = new byte[6 + aidBytes.length];
		else
			apdu = new byte[5 + aidBytes.length];
		System.arraycopy(aidBytes, 0, apdu, 5, aidBytes.length);
		apdu[0] = 0x0;
		// -92 is INS 0xA4 written as a signed byte.
		apdu[1] = -92;
		apdu[2] = 4;
		apdu[3] = 0;
		apdu[4] = (byte) aidBytes.length;
		if (withLe)
			apdu[ (apdu.length - 1)] = 0;
		return apdu;
	}

	@Override
	public Long getId()
	{
		// Different AIDs can share a hash, so two entries may get the same id.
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

	public boolean select(IsoDep isoDep)
	{
		boolean selected = false;
		this.rApdu = transceiveSelect(isoDep, altSelect);
		if (this.rApdu != null)
		{
			if (this.rApdu[ (this.rApdu.length - 2)] == 0x67) // Wrong Length
			{
				// The flip is kept for every later Aid, not just this one.
				altSelect = !altSelect;
				this.rApdu = transceiveSelect(isoDep, altSelect);
				// A null second reply falls through to checkResponse, which then returns false.
				if (this.rApdu != null)
					if (this.rApdu[ (this.rApdu.length - 2)] == 0x67) // Wrong Length
						return selected;
			}
			selected = checkResponse();
		}
		return selected;
	}
}

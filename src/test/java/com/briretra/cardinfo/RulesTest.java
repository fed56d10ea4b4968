/*
 * Checks the rules reading rests on, one at a time and without the UI: SELECT of an AID against a
 * stub card and how its response and Le form are handled, parsing and filtering of the known AID
 * list, the items readTag builds for each technology, and the hex and BCD helpers. Cards come from
 * NfcCard.parse lines: an id, tech lines with their settings, the AIDs the card holds, and
 * behaviours such as refusing a Le form or leaving.
 */
package com.briretra.cardinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.nfc.tech.IsoDep;

import com.briretra.lib.draggable.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.NfcCard;

/** The rules the reading rests on: SELECT, the AID lists, readTag and the hex and BCD helpers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(NfcProcessor.class, "instance", null);
        // Reset because select can flip the shared altSelect flag.
        Aid.altSelect = true;
    }

    /**
     * Builds an Aid with only its hex AID set, which is enough for select and buildSelectApdu.
     */
    static Aid aid(String hex) {
        Aid aid = new Aid();
        aid.aid = hex;
        return aid;
    }

    static IsoDep connect(String... lines) throws Exception {
        IsoDep isoDep = IsoDep.get(NfcCard.parse(Arrays.asList(lines)).tag());
        // select needs a connected IsoDep, so the helper connects before returning it.
        isoDep.connect();
        return isoDep;
    }

    @Test
    public void selectAcceptsHeldApplicationsAndRefusesOthers() throws Exception {
        IsoDep card = connect("id 01", "tech ISO_DEP", "aid A0000000041010");
        Aid held = aid("A0000000041010");
        assertTrue(held.select(card));
        // On success the raw response is stored, and getRapduStr prints it as spaced hex after an
        // R-APDU prefix, with a trailing newline.
        assertEquals("R-APDU: 6F 0B 84 07 A0 00 00 00 04 10 10 A5 00 90 00\n", held.getRapduStr());
        Aid other = aid("A0000000031010");
        assertFalse(other.select(card));
        // A refused SELECT still keeps the card's two status bytes in rApdu.
        assertArrayEquals(new byte[] {0x6A, (byte) 0x82}, other.rApdu);

        Aid unknownCommand = aid("A0000000041010");
        unknownCommand.rApdu = new byte[] {0x6D, 0x00};
        // checkResponse judges only the stored status bytes: 6D 00 fails and 62 83 passes.
        assertFalse(unknownCommand.checkResponse());
        unknownCommand.rApdu = new byte[] {0x62, (byte) 0x83};
        assertTrue(unknownCommand.checkResponse());
    }

    @Test
    public void wrongLengthRetriesWithTheOtherLeForm() throws Exception {
        IsoDep card = connect("id 01", "tech ISO_DEP", "aid A0000000041010", "refuses-le with");
        assertTrue(aid("A0000000041010").select(card));
        // The first SELECT gets a wrong-length answer and still succeeds with the other Le form,
        // which leaves altSelect false; the next SELECT succeeds too.
        assertFalse(Aid.altSelect);
        assertTrue(aid("A0000000041010").select(card));
    }

    @Test
    public void aCardThatLeftGivesNoResponse() throws Exception {
        IsoDep card = connect("id 01", "tech ISO_DEP", "aid A0000000041010", "leaves-after 0");
        Aid aid = aid("A0000000041010");
        assertFalse(aid.select(card));
        // With the card gone there is no response, so rApdu stays null.
        assertNull(aid.rApdu);
    }

    @Test
    public void selectApduWithAndWithoutLe() {
        Aid aid = aid("A0000000041010");
        // The SELECT-by-name header comes first, then Lc 0x07 for the seven bytes (14 hex digits)
        // of the AID, then the AID itself.
        byte[] header = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xA0, 0x00, 0x00, 0x00, 0x04, 0x10, 0x10};
        assertArrayEquals(header, aid.buildSelectApdu(false));
        // copyOf to 13 bytes appends one zero byte, the Le added when buildSelectApdu is passed
        // true.
        byte[] withLe = Arrays.copyOf(header, 13);
        assertArrayEquals(withLe, aid.buildSelectApdu(true));
    }

    @Test
    public void aidListsLeavePartialMatchesOut() throws Exception {
        String xml = "<Applications><Application Name='A' AID='A0' ASI='EXACT_MATCH' Description='d'/>"
                + "<Application Name='B' AID='B0' ASI='PARTIAL_MATCH'/></Applications>";
        // Only the EXACT_MATCH entry survives parsing, and its subtitle is the AID and the
        // description on two lines.
        ArrayList parsed = KnownAids.parseStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals(1, parsed.size());
        assertEquals("A0\nd", ((Aid) parsed.get(0)).getSubtitle());

        List<String> names = new ArrayList<String>();
        for (Object known : KnownAids.getAidList()) {
            names.add(((Aid) known).name);
            assertEquals("EXACT_MATCH", ((Aid) known).asi);
        }
        // The bundled list starts with PSE and ends with the Type 4 Tag entry; every entry is
        // EXACT_MATCH and Visa RID is absent.
        assertEquals("PSE", names.get(0));
        assertEquals("NFC Forum Type 4 Tag", names.get(names.size() - 1));
        assertFalse(names.contains("Visa RID"));
    }

    static List<String> items(String... card) throws Exception {
        // Each call reads a new tag on the shared processor, and foundItems then holds that tag's
        // items, shown here as title | subtitle.
        NfcProcessor.getInstance().readTag(NfcCard.parse(Arrays.asList(card)).tag());
        List<String> items = new ArrayList<String>();
        for (Object item : NfcProcessor.getInstance().foundItems) {
            items.add(((ListItem) item).getTitle() + " | " + ((ListItem) item).getSubtitle());
        }
        return items;
    }

    @Test
    public void readTagGivesAnItemForEachTechnology() throws Exception {
        // Items come in a fixed order by technology, not in the order the tech lines are given; a
        // technology with nothing to show has a null subtitle.
        assertEquals(Arrays.asList(
                "NFC Forum Tag Type 2 | Max size: 48\nWritable: false\ncanMakeReadOnly: false",
                "Mifare Ultralight C | null",
                "Felica (JIS 6319-4) | Manufacturer: 01 2E\nSystemCode: 88 B4",
                "ISO 15693 | DSF Id: 00 \nResponse Flags: 01 ",
                "ISO 14443-3A | SAK: 00 \nATAQ: 44 00",
                "ISO 14443-3B | Protocol Info: 81 71\nApplication Data: 00 11",
                "ISO-DEP | Historical Bytes: 80\nExtendedLengthApduSupported",
                "Nfc Barcode | Kovio Tag"),
                items("id 04112233445566",
                        "tech NFC_A sak:short=0 atqa:bytes=4400",
                        "tech MIFARE_ULTRALIGHT isulc:bool=true",
                        "tech NDEF ndeftype:int=2 ndefmaxlength:int=48 ndefcardstate:int=1",
                        "tech NFC_B appdata:bytes=0011 protinfo:bytes=8171",
                        "tech NFC_F pmm:bytes=012E systemcode:bytes=88B4",
                        "tech NFC_V respflags:byte=1 dsfid:byte=0",
                        "tech ISO_DEP histbytes:bytes=80",
                        "tech NFC_BARCODE barcodetype:int=1"));
        // SAK 0x18 with MIFARE_CLASSIC gives a 4K item, placed before the ISO 14443-3A item.
        assertEquals(Arrays.asList("Mifare Classic | 4K", "ISO 14443-3A | SAK: 18 \nATAQ: 02 00"),
                items("id 01020304", "tech NFC_A sak:short=0x18 atqa:bytes=0200", "tech MIFARE_CLASSIC"));
    }

    @Test
    public void hexAndBcdConversions() {
        byte[] bytes = {(byte) 0xA0, 0x00, 0x0F};
        assertEquals("A0 00 0F", AsciiUtils.getAsciiHex(bytes));
        assertEquals("A0000F", AsciiUtils.getAsciiHex(bytes, false));
        assertEquals("A0 00", AsciiUtils.getAsciiHex(bytes, 2, true));
        // An empty array yields null.
        assertNull(AsciiUtils.getAsciiHex(new byte[0]));
        // The int overload prints the low byte in lower case with a trailing space, so -1 gives
        // ff.
        assertEquals("ff ", AsciiUtils.getAsciiHex(-1));
        assertArrayEquals(bytes, AsciiUtils.hexStringToByteArray("A0 00 0f"));

        // An odd digit count is padded with an F nibble, so 123 packs to 12 3F, and BDCtoString
        // stops at that nibble.
        assertArrayEquals(new byte[] {0x12, 0x3F}, AsciiUtils.encodeBCD("123"));
        assertEquals("123", AsciiUtils.BDCtoString(new byte[] {0x12, 0x3F}, 0, 2));
        // BDCtoLong reads 2 bytes from offset 1, 12 34, as 1234.
        assertEquals(1234L, AsciiUtils.BDCtoLong(new byte[] {0x00, 0x12, 0x34}, 1, 2));
        // With a length of 3 and filler F, the byte after the digits is filled with FF.
        assertArrayEquals(new byte[] {0x12, 0x3F, (byte) 0xFF}, AsciiUtils.encodeBCD("123", 3, (byte) 0xF));
        assertArrayEquals(new byte[] {0x12, 0x5F}, AsciiUtils.encodeBCD("12345", 2, (byte) 0xF));
    }
}

/*
 * The host's part of ISO-DEP: Robolectric's IsoDep shadow, with connect and transceive going to
 * the NfcCard stand-in that made the tag.
 */
package host;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    private NfcCard card;
    private byte[] historicalBytes;

    @Override
    @Implementation
    protected void __constructor__(Tag tag) {
        card = NfcCard.of(tag);
        historicalBytes = tag.getTechExtras(TagTechnology.ISO_DEP).getByteArray(IsoDep.EXTRA_HIST_BYTES);
    }

    @Implementation
    protected byte[] getHistoricalBytes() {
        return historicalBytes;
    }

    @Override
    @Implementation
    protected void connect() throws IOException {
        if (card.refusesConnect) {
            throw new IOException("The card refused the connection");
        }
        super.connect();
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return card.transceive(data);
    }
}

/*
 * Reads a simulated passport chip, set on ShadowPassportIsoDep, through ReadNfcTask with a BAC
 * key, gathering every status and field map its listener gets. The task's result is awaited and
 * the main looper drained before the checks. These cover the status order, a few fields, the face
 * bytes and the SOD's DG1 hash.
 */
package com.drabelio.builder.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.drabelio.builder.nfclog.NfcEventLogger;
import com.drabelio.builder.passport.BacKey;
import com.drabelio.builder.smartcard.PassportChip;
import com.drabelio.builder.smartcard.ShadowPassportIsoDep;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jmrtd.lds.SODFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** g3-J2: the chip is read through BAC into the field map, DG1, DG2, DG11 and the SOD. */
@RunWith(RobolectricTestRunner.class)
public class ReadNfcTaskTest {

    @Test
    public void readsTheDataGroupsIntoFields() throws Exception {
        BioServiceManager.createInstance(RuntimeEnvironment.getApplication());
        // The chip is a static field, so it stays set for whatever next opens an IsoDep in this
        // process.
        ShadowPassportIsoDep.chip = new PassportChip("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<"
                + "L898902C36UTO7408122F1204159ZE184226B<<<<<10", new byte[]{7, 8, 9});
        Tag tag = Tag.createMockTag(new byte[]{1}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
        List<Integer> statuses = new ArrayList<>();
        HashMap<String, String> read = new HashMap<>();
        // Some calls carry null fields; only non-null maps are merged, with later keys overwriting
        // earlier ones.
        NfcReadListener listener = (status, fields) -> {
            statuses.add(status);
            if (fields != null) {
                read.putAll(fields);
            }
        };
        ReadNfcTask task = new ReadNfcTask(IsoDep.get(tag), new BacKey("L898902C3", "740812", "120415"), null,
                new NfcEventLogger(""), listener, RuntimeEnvironment.getApplication());
        task.execute();
        // get blocks until the background work is done; the idle then runs anything posted to the
        // main looper, so callbacks posted there have run before the checks.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1, 2, 2, 3), statuses);
        assertEquals("UTO", read.get("ISSUING_STATE"));
        assertEquals("F", read.get("GENDER"));
        assertEquals("ERIKSSON<<ANNA<MARIA", read.get("FULL_NAME"));
        // Base64 of the chip's face bytes 7, 8, 9: the bit groups 000001 110000 100000 001001 give
        // B, w, g, J.
        assertEquals("BwgJ", read.get("FACE_IMAGE"));
        // the SOD read signs the hash of the DG1 read
        SODFile sod = new SODFile(new ByteArrayInputStream(Base64.decode(read.get("SECURITY_SOD"), Base64.NO_WRAP)));
        // The hash map is keyed by data-group number, so key 1 holds DG1's hash; both sides are
        // raw SHA-256 bytes.
        assertArrayEquals(sod.getDataGroupHashes().get(1),
                MessageDigest.getInstance("SHA-256").digest(Base64.decode(read.get("SECURITY_DG1"), Base64.NO_WRAP)));
    }
}

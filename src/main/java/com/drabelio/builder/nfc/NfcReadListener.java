package com.drabelio.builder.nfc;

import java.util.HashMap;

/** Hears how a chip read goes: 1 started, 2 progress, 3 done with the fields, else a failure code. */
public interface NfcReadListener {
    void onStatusChanged(int status, HashMap<String, String> fields);
}

/*
 * Bio service that maps the event names used by NfcEventLogger to fixed MetaRecord descriptors and
 * writes each event's string map through ZimRecordService. onCreate must run first, because it
 * fills the nine-entry table and looks up the record service. Until it has run, writeRecord does
 * nothing because zimRecordService is null.
 */
package com.drabelio.builder.nfclog;

import com.alipay.mobile.security.bio.common.record.MetaRecord;
import com.alipay.mobile.security.bio.service.BioService;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.ZimRecordService;

import java.util.HashMap;

public class NfcRecordService extends BioService {
  protected HashMap<String, MetaRecord> metaRecords;
  private ZimRecordService zimRecordService;

  @Override public void onCreate(BioServiceManager serviceManager) {
    super.onCreate(serviceManager);

    // The keys are the event names that callers pass to writeRecord.
    metaRecords = new HashMap<String, MetaRecord>();

    metaRecords.put("startNFC",
            new MetaRecord("UC-YWRLSB-161114-43", "event", "20000189", "startNFC", 1));
    metaRecords.put("readingNFC",
            new MetaRecord("UC-YWRLSB-161114-44", "event", "20000189", "READING_NFC", 1));
    metaRecords.put("errorMsg",
            new MetaRecord("UC-YWRLSB-161114-45", "event", "20000189", "ERROR_MSG", 1));
    metaRecords.put("endNFC",
            new MetaRecord("UC-YWRLSB-161114-46", "event", "20000189", "endNFC", 1));
    metaRecords.put("nfc_blob_mrzinfo",
            new MetaRecord("UC-YWRLSB-161114-47", "event", "20000189", "nfc_blob_mrzinfo", 1));
    metaRecords.put("uploadStart",
            new MetaRecord("UC-YWRLSB-161114-48", "event", "20000189", "uploadStart", 1));
    metaRecords.put("uploadEnd",
            new MetaRecord("UC-YWRLSB-161114-49", "event", "20000189", "uploadEnd", 1));
    metaRecords.put("alertAppear",
            new MetaRecord("UC-YWRLSB-161114-50", "event", "20000189", "alertAppear", 1));
    metaRecords.put("alertChoose",
            new MetaRecord("UC-YWRLSB-161114-51", "event", "20000189", "alertChoose", 1));

    // Looked up after the table is built; if it is null, every writeRecord call is dropped.
    zimRecordService = serviceManager.getBioService(ZimRecordService.class);
  }

  /**
   * Looks up the descriptor by event name; an unknown name yields a null descriptor, which is
   * still passed to write.
   */
  public final void writeRecord(String event, HashMap<String, String> msg) {
    if (zimRecordService != null) {
      zimRecordService.write(metaRecords.get(event), msg);
    }
  }
}

/*
 * Stand-in for the SDK's record service, which sends event records to a log server that cannot be
 * had here. It keeps every record it is given, in order, in this process.
 */
package com.alipay.mobile.security.bio.service;

import com.alipay.mobile.security.bio.common.record.MetaRecord;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimRecordService extends BioService {
    /** One written record: what it is and its parameters. */
    public static final class Written {
        public final MetaRecord metaRecord;
        public final HashMap<String, String> params;

        Written(MetaRecord metaRecord, HashMap<String, String> params) {
            this.metaRecord = metaRecord;
            this.params = params;
        }
    }

    private final List<Written> written = new ArrayList<Written>();

    public synchronized boolean write(MetaRecord metaRecord, HashMap<String, String> params) {
        if (metaRecord == null) {
            BioLog.w("ZimRecordService", "record without a MetaRecord dropped: " + params);
            return false;
        }
        written.add(new Written(metaRecord, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params)));
        return true;
    }

    public synchronized List<Written> getWritten() {
        return new ArrayList<Written>(written);
    }
}

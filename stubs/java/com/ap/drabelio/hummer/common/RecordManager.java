package com.ap.drabelio.hummer.common;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's event recorder, whose records are uploaded to a remote server: keeps every
 * record (action and its values) in process, in order.
 */
public class RecordManager {

    private static final RecordManager instance = new RecordManager();

    private final List<Map.Entry<String, HashMap<String, String>>> records = new ArrayList<>();

    public static RecordManager getInstance() {
        return instance;
    }

    public synchronized void record(String action, HashMap<String, String> params) {
        records.add(new AbstractMap.SimpleEntry<>(action, params));
    }

    public synchronized List<Map.Entry<String, HashMap<String, String>>> getRecords() {
        return new ArrayList<>(records);
    }
}

/*
 * Builds small string maps describing NFC reading events and writes them through the
 * NfcRecordService found at construction, under event keys such as readingNFC, endNFC, alertAppear
 * and alertChoose. Each write method does nothing when that service is null. Most maps carry the
 * ekycId given to the constructor so that records of one session can be matched; the two alert
 * methods do not add it. mask and triggerUpload are static helpers.
 */
package com.drabelio.builder.nfclog;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;
import com.drabelio.nfc.api.BacData;

import java.util.HashMap;

import unnamed.AuthRegistry;

public final class NfcEventLogger {

	public NfcRecordService recordService = null;

	public String ekycId = "";
	public long lastEventTime = 0L;

	public NfcEventLogger(String ekycId) {
		recordService = BioServiceManager.getCurrentInstance().getBioService(NfcRecordService.class);
		this.ekycId = ekycId;
	}

	public final void recordEndStep(String stepResult, long timeCost) {
		if (recordService != null) {
			HashMap<String, String> msg = AuthRegistry.mapOf("result", stepResult);
			// Times are written as text with an ms suffix, so 120 becomes "120ms".
			msg.put("timeCost", timeCost + "ms");
			msg.put("ekycId", this.ekycId);
			recordService.writeRecord("endNFC", msg);
		}
	}

	public final void recordStep(String step) {
		if (recordService != null) {
			HashMap<String, String> msg = AuthRegistry.mapOf("step", step);
			msg.put("ekycId", this.ekycId);
			recordService.writeRecord("readingNFC", msg);
		}
	}

	public final void recordError(String step, String errMsg, long timeCost) {
		if (recordService != null) {
			HashMap<String, String> msg = AuthRegistry.mapOfPair("step", step, "errorMsg", errMsg);
			msg.put("timeCost", timeCost + "ms");
			msg.put("ekycId", this.ekycId);
			recordService.writeRecord("readingNFC", msg);
		}
	}

	/**
	 * The two dates and the document number are masked before logging, so only their lengths reach
	 * the record.
	 */
	public final void recordBacData(BacData bacData, String step) {
		if (recordService != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("dateOfBirth", mask(bacData.dateOfBirth));
			map.put("dateOfExpirty", mask(bacData.dateOfExpiry));
			map.put("documentNumber", mask(bacData.documentNumber));
			map.put("ekycId", this.ekycId);
			map.put("step", step);
			recordService.writeRecord("readingNFC", map);
		}
	}

	public final void recordSecurityStep(String step, long dataSize, long timeCost) {
		if (recordService != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The step name is prefixed, so "DG1" is logged as recordSecurityDG1, and the size is
			// written as text such as "512bytes".
			map.put("step", "recordSecurity" + step);
			map.put("dataSize", dataSize + "bytes");
			map.put("timeCost", timeCost + "ms");
			map.put("ekycId", this.ekycId);
			recordService.writeRecord("readingNFC", map);
		}
	}

	public final void recordAlert(String pageContent) {
		// The map is built even when there is no service; only the write is skipped.
		HashMap<String, String> map = new HashMap<String, String>(2);
		map.put("reason", pageContent);
		if (recordService != null) {
			recordService.writeRecord("alertAppear", map);
		}
	}

	public final void recordAlertChoice(String pageContent, String clickAlert) {
		HashMap<String, String> map = new HashMap<String, String>(3);
		map.put("pageContent", pageContent);
		map.put("clickAlert", clickAlert);
		if (recordService != null) {
			recordService.writeRecord("alertChoose", map);
		}
	}

	/**
	 * The chip's access key (document number and dates, also in the MRZ) goes to the log as stars,
	 * one per character.
	 */
	public static String mask(String value) {
		// Each character other than a line terminator is replaced, so "AB12" becomes "****"; null
		// stays null.
		return value == null ? null : value.replaceAll(".", "*");
	}

	/**
	 * Asks the monitor log service for this context to upload and does nothing if none is found.
	 */
	public static void triggerUpload(final Context context) {
		MonitorLogService monitorLogService = BioServiceManager.getLocalService(context, MonitorLogService.class);
		if (monitorLogService != null) {
			monitorLogService.trigUpload();
		}
	}
}

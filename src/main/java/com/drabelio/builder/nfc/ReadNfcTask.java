/*
 * Reads an electronic passport chip over IsoDep on an AsyncTask worker thread and turns what it
 * finds into a string map for the listener. readPassport runs the steps in a fixed order: open
 * session, preDoBac, doBac with the given BacKey, then DG1, DG2, DG11 and SOD, logging each
 * through the NfcEventLogger. A failure in any step up to DG2 sends an error status and returns
 * null; a DG11 failure ends the read only for one document type, and an SOD failure never does.
 * onPreExecute, onProgressUpdate and onPostExecute turn the task's lifecycle into listener status
 * codes, and the start and end times give the duration logged on success.
 */
package com.drabelio.builder.nfc;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.Base64;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.drabelio.builder.datagroup.Dg11File;
import com.drabelio.builder.datagroup.Dg1File;
import com.drabelio.builder.datagroup.Dg2File;
import com.drabelio.builder.datagroup.MrzInfo;
import com.drabelio.builder.face.FaceImageInfo;
import com.drabelio.builder.face.FaceInfo;
import com.drabelio.builder.nfclog.NfcEventLogger;
import com.drabelio.builder.passport.BacKey;
import com.drabelio.builder.passport.PassportAccessException;
import com.drabelio.builder.passport.PassportService;
import com.drabelio.builder.smartcard.CardServiceException;
import com.drabelio.builder.smartcard.IsoDepCardService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.jmrtd.PassportService.EF_DG1;
import static org.jmrtd.PassportService.EF_DG11;
import static org.jmrtd.PassportService.EF_DG2;
import static org.jmrtd.PassportService.EF_SOD;

import unnamed.AudioDeviceUtils;
import unnamed.AuthRegistry;
import unnamed.ResultCode;

public final class ReadNfcTask extends AsyncTask {
    private IsoDep isoDep;
    private BacKey bacKey;

    private NfcEventLogger eventLogger;

    private NfcReadListener callback;
    private Context context;
    /**
     * Kept as fields so the finally block in readPassport can encode the raw DG1 and DG2 data
     * after the later steps have run.
     */
    private Dg2File dg2File;
    private Dg1File dg1File;
    private Dg11File dg11File;
    private String docType;
    /**
     * Set on the UI thread in onPreExecute and onPostExecute; their difference is the duration
     * sent with the SUCCESS end step.
     */
    long endTime;
    long startTime;

    public ReadNfcTask(IsoDep isoDep, BacKey bacKey, String docType, NfcEventLogger eventLogger, NfcReadListener callback, Context context) {
        this.isoDep = isoDep;
        this.bacKey = bacKey;
        this.docType = docType;
        this.eventLogger = eventLogger;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs on the worker thread, so the listener calls made through reportError happen on that
     * thread, while the other status calls come from the UI-thread callbacks.
     */
    private HashMap<String, String> readPassport() {
        HashMap<String, String> rawDataKeyMap = new HashMap<>();
        IsoDepCardService mrtd = new IsoDepCardService(this.isoDep);
        PassportService service = new PassportService(mrtd);
        // The values 5 and 20 are not read by onProgressUpdate, which only sends status 2.
        publishProgress(new Integer[]{5});
        try {
            service.openSession();
            this.eventLogger.recordStep("openSession");
        } catch (Exception e) {
            e.printStackTrace();
            // Each failed step is reported under its own step name and ends the read with null, so
            // no later step runs after a failed one.
            reportError(e, "openSession");
            return null;
        }
        publishProgress(new Integer[]{20});
        try {
            service.preDoBac();
            this.eventLogger.recordStep("preDoBAC");
        } catch (Exception e2) {
            e2.printStackTrace();
            reportError(e2, "preDoBAC");
            return null;
        }
        try {
            service.doBac(this.bacKey);
            this.eventLogger.recordStep("doBAC");
        } catch (Exception e3) {
            e3.printStackTrace();
            reportError(e3, "doBAC");
            return null;
        }
        Dg1File dg1File;
        MrzInfo mrzInfo;
        try {
            long step = System.currentTimeMillis();
            dg1File = new Dg1File(service.getInputStream(EF_DG1));
            this.dg1File = dg1File;
            mrzInfo = dg1File.mrzInfo;
            rawDataKeyMap.put("ISSUING_STATE", mrzInfo.issuingState);
            rawDataKeyMap.put("DATE_OF_EXPIRY", mrzInfo.dateOfExpiry);
            rawDataKeyMap.put("DATE_OF_BIRTH", mrzInfo.dateOfBirth);
            rawDataKeyMap.put("DOCUMENT_NUMBER", mrzInfo.documentNumber);
            // Only the first character of gender's toString() is stored.
            rawDataKeyMap.put("GENDER", String.valueOf(mrzInfo.gender.toString().charAt(0)));
            String lastName = mrzInfo.lastName;
            if (lastName != null) {
                rawDataKeyMap.put("LAST_NAME", lastName);
            }
            String firstName = mrzInfo.firstName;
            if (firstName != null) {
                // MRZ fillers become spaces and the ends are trimmed, so "AB<CD<<" is stored as
                // "AB CD"; the last name above is stored unchanged.
                rawDataKeyMap.put("FIRST_NAME", firstName.replace("<", " ").trim());
            }
            long timeCost = System.currentTimeMillis() - step;
            // Logs the finished step with its elapsed time through recordError; the DG1 text goes
            // into that record only when isDebugMode is true, otherwise the message is null.
            this.eventLogger.recordError("readDG1", AudioDeviceUtils.isDebugMode(this.context) ? dg1File.toString() : null, timeCost);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, "readDG1");
            return null;
        }
        try {
            readDg2(service, rawDataKeyMap);
        } catch (Exception e4) {
            e4.printStackTrace();
            reportError(e4, "readDG2");
            return null;
        }
        Dg11File dg11File;
        String content;
        try {
            long step2 = System.currentTimeMillis();
            dg11File = new Dg11File(service.getInputStream(EF_DG11));
            this.dg11File = dg11File;
            long timeCost2 = System.currentTimeMillis() - step2;
            content = this.dg11File.nameOfHolder;

            // A missing or blank holder name throws into the catch below, so it is handled like
            // any other DG11 read failure.
            if (content == null || content.trim().length() <= 0) {
                throw new Exception("DG11 is empty");
            }

            BioLog.d("ReadNFCTask", "dg11File.getNameOfHolder(): " + content);
            rawDataKeyMap.put("FULL_NAME", content);
            // Fallback when DG1 gave no first name: the first other name is split at its first
            // "<<". For "AB<<CD" the index is 2, giving LAST_NAME "AB" and FIRST_NAME "CD". An
            // index of 0 or -1 leaves the map unchanged, and the part after the separator is
            // stored without filler stripping.
            if (this.dg11File.getOtherNames().size() > 0 && rawDataKeyMap.get("FIRST_NAME") == null) {
                String otherName = this.dg11File.getOtherNames().get(0);
                int nextIdx = otherName.indexOf("<<");
                if (nextIdx > 0) {
                    String lastName = stripFillers(otherName.substring(0, nextIdx));
                    rawDataKeyMap.put("FIRST_NAME", otherName.substring(nextIdx + 2));
                    rawDataKeyMap.put("LAST_NAME", lastName);
                }
            }

            // The raw DG11 text goes into the record only in debug mode and only when it is
            // non-empty.
            String dg11Content = AudioDeviceUtils.isDebugMode(this.context) ? dg11File.toString() : null;
            if (this.eventLogger.recordService != null) {
                HashMap<String, String> msg = new HashMap<>();
                msg.put("step", "recordDG11");
                msg.put("fullName", content);
                if (!StringUtil.isNullorEmpty(dg11Content)) {
                    msg.put("content", dg11Content);
                }
                msg.put("timeCost", timeCost2 + "ms");
                msg.put("ekycId", this.eventLogger.ekycId);
                this.eventLogger.recordService.writeRecord("readingNFC", msg);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            // A DG11 failure ends the read only for this one document type. For any other type
            // it is ignored and the read goes on to SOD.
            if ("00860000011".equals(this.docType)) {
                reportError(e5, "readDG11");
                return null;
            }
        }
        // SOD is optional: the success path and the failure path both return the same map.
        try {
            readSod(service, rawDataKeyMap);
            return rawDataKeyMap;
        } catch (Exception e6) {
            e6.printStackTrace();
            BioLog.e("ReadNFCTask", "readSOD failed: " + e6.getMessage());
            return rawDataKeyMap;
        } finally {
            try {
                long step3 = System.currentTimeMillis();
                if (this.dg1File != null) {
                    byte[] dg1Raw = this.dg1File.getEncoded();
                    if (dg1Raw != null) {
                        // NO_WRAP: the output is a single line with no line breaks.
                        rawDataKeyMap.put("SECURITY_DG1", Base64.encodeToString(dg1Raw, Base64.NO_WRAP));
                        this.eventLogger.recordSecurityStep("DG1", dg1Raw.length,
                                System.currentTimeMillis() - step3);
                    }
                }
                long step4 = System.currentTimeMillis();
                if (this.dg2File != null) {
                    byte[] dg2Raw = this.dg2File.getEncoded();
                    if (dg2Raw != null) {
                        rawDataKeyMap.put("SECURITY_DG2", Base64.encodeToString(dg2Raw, Base64.NO_WRAP));
                        this.eventLogger.recordSecurityStep("DG2", dg2Raw.length,
                                System.currentTimeMillis() - step4);
                    }
                }
            } catch (Exception e7) {
                e7.printStackTrace();
                BioLog.e("ReadNFCTask", "encode DG raw data failed: " + e7.getMessage());
            }
        }
    }

    /**
     * Copies the whole SOD stream in 4096-byte chunks until read returns -1, and adds SECURITY_SOD
     * only when at least one byte came back. The size and time are logged even when the stream was
     * empty, and read or service errors propagate to readPassport.
     */
    private void readSod(PassportService service, HashMap<String, String> rawDataKeyMap) throws CardServiceException, IOException {
        long startTime = System.currentTimeMillis();
        InputStream inputStream = service.getInputStream(EF_SOD);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (true) {
            int c = inputStream.read(buf);
            if (c == -1) {
                break;
            }
            os.write(buf, 0, c);
        }
        byte[] sod = os.toByteArray();
        if (sod.length > 0) {
            rawDataKeyMap.put("SECURITY_SOD", Base64.encodeToString(sod, Base64.NO_WRAP));
        }
        long timeCost = System.currentTimeMillis() - startTime;
        BioLog.d("ReadNFCTask", "readSOD cost: " + timeCost + "ms, size: " + sod.length);
        if (this.eventLogger.recordService != null) {
            HashMap<String, String> msg = AuthRegistry.mapOf("step", "recordSOD");
            msg.put("dataSize", sod.length + "bytes");
            msg.put("timeCost", timeCost + "ms");
            msg.put("ekycId", this.eventLogger.ekycId);
            this.eventLogger.recordService.writeRecord("readingNFC", msg);
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return readPassport();
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onPostExecute(Object obj) {
        // A null result means reportError already told the listener, so nothing more is sent and
        // no end step is logged.
        HashMap<String, String> result = (HashMap<String, String>) obj;
        super.onPostExecute(result);
        this.endTime = System.currentTimeMillis();
        if (result != null) {
            this.callback.onStatusChanged(3, result);
            this.eventLogger.recordEndStep("SUCCESS", this.endTime - this.startTime);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Status codes sent to the listener: 1 at start, 2 on each progress update and 3 with the
        // result. reportError sends 2002 for access failures and 2003 for anything else.
        this.callback.onStatusChanged(1, null);
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        super.onProgressUpdate(objArr);
        this.callback.onStatusChanged(2, null);
    }

    // Replaces MRZ filler characters '<' with spaces.
    private static String stripFillers(String s) {
        // Trims both before and after the swap, so leading and trailing fillers vanish: "<<AB<"
        // becomes "AB".
        byte[] arr = s.trim().getBytes();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 60) {
                arr[i] = 32;
            }
        }
        return new String(arr).trim();
    }

    /**
     * Gathers the face images of every FaceInfo in order and encodes only the first as FACE_IMAGE.
     * With no images nothing is added and nothing is logged, but dg2File is still kept for the
     * finally block in readPassport.
     */
    private void readDg2(PassportService service, HashMap<String, String> rawDataKeyMap) throws CardServiceException, IOException {
        long startTime = System.currentTimeMillis();
        Dg2File dG2File = new Dg2File(service.getInputStream(EF_DG2));
        this.dg2File = dG2File;
        List<FaceInfo> groupList = dG2File.getFaceInfos();
        List<FaceImageInfo> faceImages = new ArrayList<>();
        for (FaceInfo it : groupList) {
            faceImages.addAll(it.getFaceImageInfos());
        }
        if (!faceImages.isEmpty()) {
            FaceImageInfo faceImage = faceImages.get(0);
            InputStream inputStream = faceImage.getImageInputStream();
            byte[] imageBytes = new byte[inputStream.available()];
            inputStream.read(imageBytes);
            rawDataKeyMap.put("FACE_IMAGE", Base64.encodeToString(imageBytes, Base64.NO_WRAP));
            long timeCost = System.currentTimeMillis() - startTime;
            String mimeType = faceImage.mimeType;
            if (this.eventLogger.recordService != null) {
                HashMap<String, String> msg = AuthRegistry.mapOfPair("step", "recordDG2", "mimeType", mimeType);
                msg.put("timeCost", timeCost + "ms");
                msg.put("ekycId", this.eventLogger.ekycId);
                this.eventLogger.recordService.writeRecord("readingNFC", msg);
            }
        }
    }

    /**
     * Logs the failed step with the exception message and a time of 0, then sends one error status
     * to the listener in place of a result.
     */
    private void reportError(Exception e, String step) {
        int flag;
        this.eventLogger.recordError(step, e.getMessage(), 0);
        if (e instanceof PassportAccessException) {
            flag = ResultCode.ACCESS_DENIED.code;
        } else {
            flag = ResultCode.READ_FAILED.code;
        }
        this.callback.onStatusChanged(flag, null);
    }
}

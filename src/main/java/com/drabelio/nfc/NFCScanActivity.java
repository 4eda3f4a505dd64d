/*
 * Runs one chip read of an identity document and uploads what was read. onCreate checks the BAC
 * values (document number, birth date, expiry date) from the app configuration, applies the saved
 * locale, starts a one-second timer and prepares NFC foreground dispatch, which onResume turns on
 * and onPause turns off. A discovered tag arrives in onNewIntent, which starts ReadNfcTask over
 * IsoDep. uploadBlobs packs the fields held in a DataHolder into encoded blob elements and hands
 * them to the upload service, whose reply goes to UploadResultCallback. Results leave through
 * sendResultAndFinish or, after an upload, through sendUploadResult, and NfcEventLogger records
 * the steps along the way.
 */
package com.drabelio.nfc;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;
import com.drabelio.builder.passport.BacKey;
import com.drabelio.builder.blob.BlobEncoder;
import com.drabelio.builder.blob.BlobUploader;
import com.drabelio.builder.nfc.ReadNfcTask;
import com.drabelio.builder.nfclog.NfcEventLogger;
import com.drabelio.builder.nfclog.NfcRecordService;
import com.drabelio.nfc.api.BacData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AudioDeviceUtils;
import unnamed.ClickHandler;
import unnamed.ConfigCenter;
import unnamed.DataHolder;
import unnamed.DelayedResponder;
import unnamed.DialogClickHandler;
import unnamed.ReadCallback;
import unnamed.ResultCode;
import unnamed.SystemErrorAction;
import unnamed.TimerCountTask;

import drabelio.ap.com.toolkit.R2;
import drabelio.ap.com.toolkit.ui.DialogHelper;

/**
 * Screen state shared by the read, the upload and the dialogs: views, NFC dispatch parameters, the
 * tracker, the parsed BAC data and the read's DataHolder. The fields are public and mirrored by
 * static accessors so the listener and callback classes can reach them.
 */
public class NFCScanActivity extends BioFragmentContainer {

    /**
     * Shows the progress, network error and system error dialogs; showSystemError checks it for
     * null and for an open dialog before use.
     */
    protected DialogHelper dialogHelper;
    public NfcAdapter nfcAdapter;
    public NfcEventLogger tracker;
    public ProgressBar progressBar;
    public ImageView nfcIcon;
    public IntentFilter[] intentFilters;
    public String[][] techLists;
    public PendingIntent pendingIntent;
    public TextView titleView;
    public TextView hintView;
    public ObjectAnimator animator;
    public View cancelView;
    /**
     * Fields read from the chip. uploadBlobs reads it, and the network retry sends the same holder
     * again, so it has to stay set until the upload reply arrives.
     */
    public DataHolder dataHolder;
    /**
     * Created once per instance and reused; timerCount is reset to 0 each time the timer is
     * started and advanced through nextTimerCount.
     */
    public TimerCountTask timerTask;
    public int timerCount = 0;
    /**
     * Set when setup starts in onCreate; each recorded end step uses now minus this, in
     * milliseconds.
     */
    public long startTime;
    /**
     * Parsed from the app description's config JSON. onNewIntent builds the BAC key from its three
     * fields as given, and uploadBlobs reads cardImage and mrzOcrInfo from it.
     */
    public BacData bacData;
    public ReadNfcTask readTask;
    public BlobUploader uploader;
    /**
     * Copied from bacData each time a tag is read and passed on to ReadNfcTask.
     */
    public String docType;
    // keys that are not copied into the personInfo blob
    HashSet<String> excludedKeys = new HashSet<>();

    /**
     * Back counts as a user cancel. The elapsed time since startTime is recorded once the tracker
     * exists, pending event logs are pushed and code 3000 is sent, the same steps as finishWithCancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The tracker is only built after onCreate's early returns, so it can still be null when
        // back is pressed.
        if (this.tracker != null) {
            this.tracker.recordEndStep("CANCEL", System.currentTimeMillis() - this.startTime);
        }
        NfcEventLogger.triggerUpload(this);
        this.sendResultAndFinish(ResultCode.CANCEL.code);

    }

    /**
     * Two setup paths run the same steps. With no launching intent, setup runs at once; otherwise
     * the app description named by the intent's app tag must exist and carry a config whose BAC
     * values pass validation, or the screen finishes with BAC_INVALID. A missing service manager
     * or app manager makes it return without sending any result.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nfc_hint_view);
        this.titleView = this.findViewById(R.id.dialog_content_title);
        this.hintView = this.findViewById(R.id.nfc_hint);
        this.cancelView = this.findViewById(R.id.cancel);
        this.progressBar = this.findViewById(R.id.progress_bar_h);
        this.nfcIcon = this.findViewById(R.id.nfc_icon);
        this.dialogHelper = new DialogHelper(this);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final Intent intent = this.getIntent();
        // Without a launching intent there is no app description lookup and no BAC validation; the
        // steps below match the main path further down and end with the explicit return.
        if (intent == null) {
            final Timer timer = new Timer();
            this.timerCount = 0;
            if (this.timerTask == null) {
                this.timerTask = new TimerCountTask(this);
            }
            // Fixed rate with no initial delay: the task runs at once and then every 1,000 ms on
            // the Timer's own background thread, not on the UI thread.
            timer.scheduleAtFixedRate(this.timerTask, 0L, 1000L);
            this.cancelView.setOnClickListener(new ClickHandler(this, 3));
            this.startTime = System.currentTimeMillis();
            // Registered under its class name before the tracker is created; each later write
            // checks the tracker's recordService for null first.
            BioServiceManager.getCurrentInstance().putBioService(NfcRecordService.class.getName(), NfcRecordService.class);
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            final String ekycId = defaultSharedPreferences.getString("ekycId", "");
            this.tracker = new NfcEventLogger(ekycId);
            final String configPath = defaultSharedPreferences.getString("configPath", "");
            String localeTag = defaultSharedPreferences.getString("locale", "en-US");
            if (localeTag != null) {
                try {
                    final Configuration configuration = this.getResources().getConfiguration();
                    Locale locale = null;
                    // Same tag parsing as the main path: two parts give language and country, one
                    // part gives a language, more parts keep the current first locale.
                    if (localeTag.contains("-")) {
                        final String[] split = localeTag.split("-");
                        if (split.length == 2) {
                            locale = new Locale(split[0], split[1]);
                        } else if (split.length == 1) {
                            locale = new Locale(split[0]);
                        } else {
                            locale = this.getResources().getConfiguration().getLocales().get(0);
                        }
                    } else {
                        locale = new Locale(localeTag);
                    }
                    configuration.setLocale(locale);
                    // Any exception while building or applying the locale is only logged, and the
                    // current locale stays in place.
                    this.getBaseContext().getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
                } catch (Exception ex) {
                    BioLog.e(ex);
                }
            }
            if (this.tracker.recordService != null) {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("documentNumber", NfcEventLogger.mask(this.bacData.documentNumber));
                hashMap.put("dateOfBirth", NfcEventLogger.mask(this.bacData.dateOfBirth));
                hashMap.put("dateOfExpirty", NfcEventLogger.mask(this.bacData.dateOfExpiry));
                hashMap.put("ekycId", this.tracker.ekycId);
                hashMap.put("configPath", configPath);
                hashMap.put("locale", localeTag);
                this.tracker.recordService.writeRecord("startNFC", hashMap);
            }
            final ViewLoadService titleService = AudioDeviceUtils.getViewLoadService();
            // Without a ViewLoadService the English literal is shown; otherwise the service
            // supplies the text by key, with the bundled string resource passed alongside.
            this.titleView.setText(titleService == null ? "Ready to Scan"
                    : titleService.getString("znfc_start_read_title", R.string.znfc_start_read_title));
            final ViewLoadService hintService = AudioDeviceUtils.getViewLoadService();
            this.hintView.setText(hintService == null ? "Place phone touching the chip area and keep still.."
                    : hintService.getString("znfc_start_read_sub_title", R.string.znfc_start_read_sub_title));
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if ((this.nfcAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext())) == null) {
                final ViewLoadService toastService = AudioDeviceUtils.getViewLoadService();
                Toast.makeText(this, toastService == null ? "the device not support nfc."
                        : toastService.getString("znfc_device_not_support", R.string.znfc_device_not_support), Toast.LENGTH_SHORT).show();
                // Setup goes on after this call because finish() only requests closing, so the
                // uploader and the upload callback below are still created.
                this.sendResultAndFinish(ResultCode.NFC_UNSUPPORTED.code);
            } else if (this.nfcAdapter.isEnabled()) {
                int flags;
                // API 31+ requires mutability to be stated explicitly. A mutable intent lets the
                // system add the tag extras when dispatching.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags = PendingIntent.FLAG_MUTABLE;
                } else {
                    flags = 0;
                }
                // With FLAG_ACTIVITY_SINGLE_TOP a discovered tag reaches this running instance
                // through onNewIntent instead of starting a new one.
                this.pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NFCScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
                // Only TECH_DISCOVERED is dispatched in the foreground, and onNewIntent turns away
                // any other action.
                this.intentFilters = new IntentFilter[]{new IntentFilter("android.nfc.action.TECH_DISCOVERED")};
                this.techLists = new String[][]{new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}, new String[]{NfcB.class.getName()}};

            } else {
                // Opens the system NFC settings screen and finishes this one; after enabling NFC
                // the flow has to be started again.
                this.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                this.sendResultAndFinish(ResultCode.NFC_DISABLED.code);
            }
            this.uploader = new BlobUploader(BioServiceManager.getCurrentInstance(), this.mBioAppDescription);

            // Calls clearUp on the shared upload service, then adds this activity's callback so
            // the upload reply reaches UploadResultCallback.
            final BioUploadService uploadService = BioServiceManager.getCurrentInstance().getBioService(BioUploadService.class);
            uploadService.clearUp();
            uploadService.addCallBack(new UploadResultCallback(this));

            return;
        }
        // Names which registered app description holds this run's configuration.
        final String appTag = intent.getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
        BioLog.d("ZLZNFC", "onCreate: mAppTag " + appTag);
        // This check and the app manager check below return without sending a result or calling
        // finish.
        if (BioServiceManager.getCurrentInstance() == null) {
            BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_DOUBLE_CLICK, internal error ");
            return;
        }
        BioAppManager appManager = BioServiceManager.getCurrentInstance().getBioService(BioAppManager.class);
        if (appManager == null) {
            BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_DOUBLE_CLICK, internal error ");
            return;
        }
        // The description carries the config JSON and the tag later used as bisToken and as the
        // response tag.
        this.mBioAppDescription = appManager.getBioAppDescription(appTag);
        if (this.mBioAppDescription == null || this.mBioAppDescription.getCfg() == null) {
            BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_CONFIG_NULL, will not occur error ");
            this.sendResultAndFinish(ResultCode.BAC_INVALID.code);
            return;
        }
        // The config JSON is mapped onto BacData by field name; a null parse result ends the
        // screen with BAC_INVALID.
        this.bacData = JSON.parseObject(this.mBioAppDescription.getCfg(), BacData.class);
        if (this.bacData == null) {
            BioLog.e("ZLZNFC", "onCreate: FAIL_PARAM, will not occur error ");
            this.sendResultAndFinish(ResultCode.BAC_INVALID.code);
            return;
        }
        // 判空
        final String documentNumber = this.bacData.documentNumber;
        final String dateOfBirth = this.bacData.dateOfBirth;
        final String dateOfExpiry = this.bacData.dateOfExpiry;
        boolean invalid = false;
        // The labelled block lets the length and parse checks break out before the final reset to
        // false, so each path leaves invalid set exactly once.
        validation:
        {
            // All three values must be non-empty, the document number letters and digits only,
            // each date digits and slashes only: 'AB123456' passes and 'AB-123' fails;
            // '1990/05/17' and '900517' pass, '1990-05-17' fails.
            if (TextUtils.isEmpty(documentNumber) || TextUtils.isEmpty(dateOfBirth) || TextUtils.isEmpty(dateOfExpiry)) {
                invalid = true;
            } else if (!documentNumber.matches("^[a-z0-9A-Z]+$") || !dateOfBirth.matches("^[/0-9]+$") || !dateOfExpiry.matches("^[/0-9]+$")) {
                invalid = true;
            } else {
                try {
                    final String birthDate;
                    final String expiryDate;
                    // Slashed dates are read as yyyy/MM/dd and rewritten as yyMMdd, so
                    // '1990/05/17' becomes '900517'; dates without slashes are taken as they are.
                    if (dateOfBirth.contains("/")) {
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyMMdd", Locale.US);
                        birthDate = simpleDateFormat2.format(simpleDateFormat.parse(dateOfBirth));
                    } else {
                        birthDate = dateOfBirth;
                    }
                    if (dateOfExpiry.contains("/")) {
                        final SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        final SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyMMdd", Locale.US);
                        expiryDate = simpleDateFormat4.format(simpleDateFormat3.parse(dateOfExpiry));
                    } else {
                        expiryDate = dateOfExpiry;
                    }
                    // Document number up to 9 characters, both dates exactly 6, so '19900517'
                    // without slashes fails. The rewritten dates serve only this check; bacData
                    // keeps the strings as given.
                    if (documentNumber.length() > 9 || birthDate.length() != 6 || expiryDate.length() != 6) {
                        invalid = true;
                        break validation;
                    }
                } catch (Exception ex2) {
                    invalid = true;
                    break validation;
                }
                invalid = false;
            }
        }
        // Invalid data ends the screen before the timer, tracker or NFC setup, so the tracker is
        // still null in sendResultAndFinish and no end step is recorded.
        if (invalid) {
            BioLog.d("ZLZNFC", "onCreate: mBacData invalid");
            this.sendResultAndFinish(ResultCode.BAC_INVALID.code);
            return;
        }
        final Timer timer = new Timer();
        this.timerCount = 0;
        // The task object is kept and reused if one already exists; timerCount starts again from 0
        // either way.
        if (this.timerTask == null) {
            this.timerTask = new TimerCountTask(this);
        }
        // Fires at once and then every 1,000 ms on the Timer's background thread.
        timer.scheduleAtFixedRate(this.timerTask, 0L, 1000L);
        this.cancelView.setOnClickListener(new ClickHandler(this, 3));
        this.startTime = System.currentTimeMillis();
        // Registered before the tracker is built; writes through the tracker's recordService check
        // it for null first.
        BioServiceManager.getCurrentInstance().putBioService(NfcRecordService.class.getName(), NfcRecordService.class);
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Empty string when no id has been saved; the same id goes into the startNFC record and
        // later log records.
        final String ekycId = defaultSharedPreferences.getString("ekycId", "");
        this.tracker = new NfcEventLogger(ekycId);
        final String configPath = defaultSharedPreferences.getString("configPath", "");
        String localeTag = defaultSharedPreferences.getString("locale", "en-US");
        if (localeTag != null) {
            try {
                final Configuration configuration = this.getResources().getConfiguration();
                Locale locale = null;
                // Tag parsing examples: 'en-US' splits into two parts and becomes language en with
                // country US; 'fr' has no dash and becomes language fr; 'en-' splits into one
                // part, since trailing empty strings are dropped, and becomes en; 'zh-Hant-TW' has
                // three parts and keeps the first locale already configured.
                if (localeTag.contains("-")) {
                    final String[] split = localeTag.split("-");
                    if (split.length == 2) {
                        locale = new Locale(split[0], split[1]);
                    } else if (split.length == 1) {
                        locale = new Locale(split[0]);
                    } else {
                        locale = this.getResources().getConfiguration().getLocales().get(0);
                    }
                } else {
                    locale = new Locale(localeTag);
                }
                configuration.setLocale(locale);
                // Applies the chosen locale to the base context's resources; any exception on the
                // way is only logged and the current locale stays.
                this.getBaseContext().getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
            } catch (Exception ex3) {
                BioLog.e(ex3);
            }
        }
        // The document number and both dates go through NfcEventLogger.mask before being written
        // to the startNFC record, next to the ekycId, config path and locale tag.
        if (this.tracker.recordService != null) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("documentNumber", NfcEventLogger.mask(this.bacData.documentNumber));
            hashMap.put("dateOfBirth", NfcEventLogger.mask(this.bacData.dateOfBirth));
            hashMap.put("dateOfExpirty", NfcEventLogger.mask(this.bacData.dateOfExpiry));
            hashMap.put("ekycId", this.tracker.ekycId);
            hashMap.put("configPath", configPath);
            hashMap.put("locale", localeTag);
            this.tracker.recordService.writeRecord("startNFC", hashMap);
        }
        final ViewLoadService titleService = AudioDeviceUtils.getViewLoadService();
        // Each text falls back to the English literal when no ViewLoadService is available;
        // otherwise the service looks the text up by key with the bundled resource passed as well.
        this.titleView.setText(titleService == null ? "Ready to Scan"
                : titleService.getString("znfc_start_read_title", R.string.znfc_start_read_title));
        final ViewLoadService hintService = AudioDeviceUtils.getViewLoadService();
        this.hintView.setText(hintService == null ? "Place phone touching the chip area and keep still.."
                : hintService.getString("znfc_start_read_sub_title", R.string.znfc_start_read_sub_title));
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // getDefaultAdapter returns null on devices without NFC hardware; the toast uses the same
        // service-or-literal choice as the titles.
        if ((this.nfcAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext())) == null) {
            final ViewLoadService toastService = AudioDeviceUtils.getViewLoadService();
            Toast.makeText(this, toastService == null ? "the device not support nfc."
                    : toastService.getString("znfc_device_not_support", R.string.znfc_device_not_support), Toast.LENGTH_SHORT).show();
            this.sendResultAndFinish(ResultCode.NFC_UNSUPPORTED.code);
        } else if (this.nfcAdapter.isEnabled()) {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_MUTABLE;
            } else {
                flags = 0;
            }
            // FLAG_MUTABLE on API 31+ lets the system add the tag extras, and SINGLE_TOP sends the
            // tag to this running instance through onNewIntent.
            this.pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NFCScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
            this.intentFilters = new IntentFilter[]{new IntentFilter("android.nfc.action.TECH_DISCOVERED")};
            // Each inner array is one alternative: a tag matches if it offers IsoDep, or NfcA, or
            // NfcB, but onNewIntent still needs IsoDep to read it.
            this.techLists = new String[][]{new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}, new String[]{NfcB.class.getName()}};
        } else {
            // NFC is present but off: the settings screen opens and this screen finishes with
            // NFC_DISABLED; setup below still runs because finish() only requests closing.
            this.startActivity(new Intent("android.settings.NFC_SETTINGS"));
            this.sendResultAndFinish(ResultCode.NFC_DISABLED.code);
        }
        // uploadBlobs later sends through this uploader's channel and its upload service.
        this.uploader = new BlobUploader(BioServiceManager.getCurrentInstance(), this.mBioAppDescription);

        final BioUploadService uploadService = BioServiceManager.getCurrentInstance().getBioService(BioUploadService.class);
        uploadService.clearUp();
        // Upload replies then reach UploadResultCallback, which chooses between finishing, the
        // network retry dialog and the system error dialog.
        uploadService.addCallBack(new UploadResultCallback(this));
    }

    /**
     * Called for upload codes 3001 and 3002. Debuggable builds append the detail s to the message
     * after a space; the shown text is also recorded as an alert. Retry goes to
     * NetworkRetryListener, which uploads the same DataHolder again; the exit button uses
     * DialogClickHandler with 2.
     */
    public static void showNetworkError(final NFCScanActivity activity, final String s) {
        Log.d("ZLZNFC", "handleNetWorkError: ");
        String network_error_msg = (AudioDeviceUtils.isDebuggable(activity)) ? (R2.string.network_error_msg() + " " + s) : R2.string.network_error_msg();
        activity.tracker.recordAlert(network_error_msg);
        activity.dialogHelper.alert(R2.string.network_error_title(), network_error_msg, R2.string.network_error_retry(), new NetworkRetryListener(activity), R2.string.network_error_exit(), new DialogClickHandler(activity, 2));
    }

    /**
     * Builds the upload as blob elements, all of type znfc, in a fixed order: faceImage and
     * personInfo every time, then cardImage, mrzOcrInfo and security when present. The list is
     * encoded with a znfc meta by the configured BlobEncoder; the encoder's key goes out as
     * contentSig and the app tag as bisToken. A progress dialog is shown first and
     * UploadResultCallback dismisses it.
     */
    public static void uploadBlobs(final NFCScanActivity activity, final DataHolder dataHolder) {
        activity.dialogHelper.showProgressDialog("", false, null, true);
        final ArrayList<BlobElem> list = new ArrayList<BlobElem>();
        final BlobElem faceElem = new BlobElem();
        faceElem.type = "znfc";
        // FACE_IMAGE holds Base64 without line breaks; decoding gives the raw image bytes, and
        // Base64.decode throws IllegalArgumentException on malformed input.
        faceElem.content = Base64.decode(dataHolder.fields.get("FACE_IMAGE"), Base64.NO_WRAP);
        faceElem.subType = "faceImage";
        list.add(faceElem);
        final BlobElem personInfoElem = new BlobElem();
        personInfoElem.type = "znfc";
        // Adding to the activity's set rather than a local one keeps FACE_IMAGE excluded on later
        // calls, and adding it again on a retry leaves the HashSet unchanged.
        activity.excludedKeys.add("FACE_IMAGE");
        final HashMap<String, String> personInfo = new HashMap<String, String>();
        // Copies every field not excluded, so the face image is not sent twice: a map holding
        // FACE_IMAGE and one other key yields personInfo with only that other key.
        for (final Map.Entry<String, String> entry : dataHolder.fields.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (!activity.excludedKeys.contains(key)) {
                personInfo.put(key, value);
            }
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        personInfoElem.content = JSON.toJSONString(personInfo).getBytes();
        personInfoElem.subType = "personInfo";
        list.add(personInfoElem);
        // The card image comes from the launching config, not from the chip, and is decoded from
        // Base64 like the face image.
        if (!TextUtils.isEmpty(activity.bacData.cardImage)) {
            final BlobElem cardImageElem = new BlobElem();
            cardImageElem.type = "znfc";
            cardImageElem.content = Base64.decode(activity.bacData.cardImage, Base64.NO_WRAP);
            cardImageElem.subType = "cardImage";
            list.add(cardImageElem);
        } else {
            BioLog.d("ZLZNFC", "cardImage is empty.");
        }
        String mrzOcrInfo;
        // The raw MRZ text goes into the blob, while only its masked form is kept for the log
        // record written at the end; when absent, a fixed note is logged instead.
        if (!TextUtils.isEmpty(activity.bacData.mrzOcrInfo)) {
            final BlobElem mrzElem = new BlobElem();
            mrzElem.type = "znfc";
            mrzElem.content = activity.bacData.mrzOcrInfo.getBytes();
            mrzElem.subType = "mrzOcrInfo";
            list.add(mrzElem);
            mrzOcrInfo = NfcEventLogger.mask(activity.bacData.mrzOcrInfo);
        } else {
            mrzOcrInfo = "\u65e0mrzOcrInfo BlobElem";
        }
        // Security data is added only when the holder has a non-empty map, and it is sent as JSON.
        if (dataHolder.security != null && !dataHolder.security.isEmpty()) {
            final BlobElem securityElem = new BlobElem();
            securityElem.type = "znfc";
            securityElem.content = JSON.toJSONString(dataHolder.security).getBytes();
            securityElem.subType = "security";
            list.add(securityElem);
        }


        final BlobEncoder blobEncoder = new BlobEncoder(ConfigCenter.getInstance().getEncoderConfig());
        final Meta meta = new Meta();
        meta.type = "znfc";
        meta.extInfo = new HashMap<String, String>();
        // Encodes the elements and the meta into one byte array; getKey below is read from the
        // same encoder instance after encoding.
        final byte[] blob = blobEncoder.encode(list.toArray(new BlobElem[list.size()]), meta);


        final byte[] key = blobEncoder.getKey();
        blobEncoder.isUTF8();
        final BioUploadItem item = new BioUploadItem();
        item.content = blob;
        item.bisToken = activity.mBioAppDescription.getTag();
        item.contentSig = key;
        item.isNeedSendResponse = true;
        // The reply arrives later through UploadResultCallback, registered in onCreate.
        activity.uploader.channel.uploadService.upload(item);
        final NfcEventLogger tracker = activity.tracker;
        // Marks the upload start; UploadResultCallback subtracts it to record uploadTime.
        tracker.lastEventTime = System.currentTimeMillis();
        final HashMap<String, String> payloadRecord = new HashMap<String, String>();
        // Size in kilobytes as a float string: a 5,120-byte blob is recorded as '5.0'.
        payloadRecord.put("payload", String.valueOf(blob.length / 1024.0f));
        if (tracker.recordService != null) {
            tracker.recordService.writeRecord("uploadStart", payloadRecord);
        }


        // Written after uploadStart, with the masked MRZ text or the fixed note chosen above.
        if (tracker.recordService != null) {
            final HashMap<String, String> mrzRecord = new HashMap<String, String>();
            mrzRecord.put("ekycId", tracker.ekycId);
            mrzRecord.put("mrzOcrInfo", mrzOcrInfo);
            tracker.recordService.writeRecord("nfc_blob_mrzinfo", mrzRecord);
        }
    }


    /**
     * cancel(true) allows a read still running to be interrupted; the animator is stopped so it no
     * longer runs after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.readTask != null) {
            this.readTask.cancel(true);
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Receives each tag found while foreground dispatch is on. Each rejection (missing extras,
     * wrong action, no tag, no IsoDep) is logged through recordBacData, shows a toast and returns,
     * leaving the screen waiting for the next tag.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent == null || intent.getExtras() == null) {
            this.tracker.recordBacData(this.bacData, "intent is null");
            Toast.makeText(this, "intent is null.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!"android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
            this.tracker.recordBacData(this.bacData, "intent.getAction error : " + intent.getAction());
            Toast.makeText(this, "intent.getAction error : " + intent.getAction(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.tracker.recordBacData(this.bacData, "onNewIntent");
        final Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
        if (tag == null) {
            Toast.makeText(this, "tag is null.", Toast.LENGTH_SHORT).show();
            this.tracker.recordBacData(this.bacData, "tag is null");
            return;
        }
        final ViewLoadService titleService = AudioDeviceUtils.getViewLoadService();
        this.titleView.setText(titleService == null ? "Scanning..."
                : titleService.getString("znfc_reading_title", R.string.znfc_reading_title));
        final ViewLoadService hintService = AudioDeviceUtils.getViewLoadService();
        this.hintView.setText(hintService == null ? "Please keep still while reading..."
                : hintService.getString("znfc_reading_sub_title", R.string.znfc_reading_sub_title));
        // The reading title and progress bar are shown before the IsoDep check, so a tag without
        // IsoDep leaves them showing.
        this.progressBar.setVisibility(View.VISIBLE);
        // IsoDep.get returns null when the tag lacks ISO-DEP, for example an NfcA or NfcB tag that
        // only matched the tech list.
        final IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            this.tracker.recordBacData(this.bacData, "isoDep is null");
            Toast.makeText(this, "isoDep is null.", Toast.LENGTH_SHORT).show();
            return;
        }
        // BacKey takes the three values as stored in bacData, slashes included if the config used
        // them.
        final BacKey bacKey = new BacKey(this.bacData.documentNumber, this.bacData.dateOfBirth, this.bacData.dateOfExpiry);
        BioLog.d("ZLZNFC", "mDocType: " + this.bacData.docType);
        this.docType = this.bacData.docType;
        // The task reads with the BAC key and document type, logs through the tracker and reports
        // to ReadCallback; it is kept in readTask so onDestroy can cancel it.
        this.readTask = new ReadNfcTask(isoDep, bacKey, this.docType, this.tracker, new ReadCallback(this), this);
        // AsyncTask.execute runs the read off the UI thread; an AsyncTask instance can execute
        // only once, so each tag gets a new task.
        this.readTask.execute(new Void[0]);
    }

    /**
     * Foreground dispatch has to be turned off before the activity leaves the foreground; onResume
     * turns it back on, so tags are delivered only while this screen is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        BioLog.i("ZLZNFC", "onPause");
        if (this.nfcAdapter != null) {
            this.nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Re-enables dispatch each time the screen returns to the foreground; nfcAdapter is null only
     * when the device has no NFC.
     */
    @Override
    public void onResume() {
        super.onResume();
        BioLog.d("ZLZNFC", "onResume: ");
        if (this.nfcAdapter != null) {
            this.nfcAdapter.enableForegroundDispatch(this, this.pendingIntent, this.intentFilters, this.techLists);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the animator so onDestroy can cancel it, and returns it to the caller.
     */
    public static ObjectAnimator setAnimator(final NFCScanActivity nfcScanActivity, final ObjectAnimator animator) {
        nfcScanActivity.animator = animator;
        return nfcScanActivity.animator;
    }

    /**
     * Moves the three security entries out of map into a new map under short keys, so the given
     * map no longer holds them afterwards. A map with SECURITY_SOD and SECURITY_DG1 yields sod and
     * dg1 and loses both entries; a map with none of them yields null, not an empty map.
     */
    public static HashMap<String, String> extractSecurityData(final Map<String, String> map) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String sod = map.remove("SECURITY_SOD");
        if (sod != null) {
            hashMap.put("sod", sod);
        }
        final String dg1 = map.remove("SECURITY_DG1");
        if (dg1 != null) {
            hashMap.put("dg1", dg1);
        }
        final String dg2 = map.remove("SECURITY_DG2");
        if (dg2 != null) {
            hashMap.put("dg2", dg2);
        }
        if (hashMap.isEmpty()) {
            return null;
        }
        return hashMap;
    }

    /**
     * Records the CANCEL end step with the elapsed milliseconds, e.g. 7500 when startTime was set
     * 7.5 s earlier, then pushes the logs and sends. Unlike onBackPressed it reads the tracker
     * without a null check, so onCreate's setup has to have run.
     */
    public static void finishWithCancel(final NFCScanActivity nfcScanActivity) {
        nfcScanActivity.tracker.recordEndStep("CANCEL", System.currentTimeMillis() - nfcScanActivity.startTime);
        NfcEventLogger.triggerUpload(nfcScanActivity);
        nfcScanActivity.sendResultAndFinish(ResultCode.CANCEL.code);
    }

    /**
     * Shows at most one dialog at a time: while another dialog is open the error is neither
     * recorded nor shown. The single button hands s to SystemErrorAction.
     */
    public final void showSystemError(final String s) {
        if (this.dialogHelper != null && !this.dialogHelper.isShowing()) {
            this.tracker.recordAlert(s);
            this.dialogHelper.alert(R2.string.system_error_title(), R2.string.system_error_msg(), R2.string.system_error_got_it(), new SystemErrorAction(this, s), null, null);
        }
    }

    /**
     * Static accessors like this one are what NetworkRetryListener and UploadResultCallback call
     * to reach the activity's state; they add no checks.
     */
    public static TimerTask getTimerTask(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.timerTask;
    }

    public static int getTimerCount(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.timerCount;
    }

    /**
     * Post-increment: returns the count before adding one, so with 4 stored it returns 4 and the
     * field becomes 5.
     */
    public static int nextTimerCount(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.timerCount++;
    }

    public static ObjectAnimator getAnimator(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.animator;
    }

    public static DataHolder getDataHolder(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.dataHolder;
    }

    public static DataHolder setDataHolder(final NFCScanActivity nfcScanActivity, final DataHolder dataHolder) {
        nfcScanActivity.dataHolder = dataHolder;
        return nfcScanActivity.dataHolder;
    }

    public static View getCancelView(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.cancelView;
    }

    public static NfcEventLogger getTracker(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.tracker;
    }

    public static ImageView getNfcIcon(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.nfcIcon;
    }

    public static ProgressBar getProgressBar(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.progressBar;
    }

    public static TextView getHintView(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.hintView;
    }

    public static TextView getTitleView(final NFCScanActivity nfcScanActivity) {
        return nfcScanActivity.titleView;
    }

    /**
     * Static route to sendResultAndFinish for code outside the activity.
     */
    public static void respondWithCode(final NFCScanActivity nfcScanActivity, final int n) {
        nfcScanActivity.sendResultAndFinish(n);
    }

    /**
     * Maps n to a ResultCode and sends it. A CANCEL code is sent with top-level code 202 instead
     * of its own code; its end step is recorded by the cancel paths before they push the logs.
     * Other end steps are recorded only when the tracker exists, and the screen always finishes.
     */
    public final void sendResultAndFinish(final int n) {
        final ResultCode code = ResultCode.getCode(n);
        if (code == ResultCode.CANCEL) {
            // For example, n equal to CANCEL's code sends 202 together with CANCEL's own subCode
            // and message.
            this.sendResponseWithSubcode(202, code.subCode, code.message);
        } else {
            this.sendResponseWithSubcode(code.code, code.subCode, code.message);
            if (this.tracker != null) {
                this.tracker.recordEndStep(code.name(), System.currentTimeMillis() - this.startTime);
            }
        }
        this.finish();
    }

    /**
     * Posts a DelayedResponder carrying n on the NFC icon view, so it runs on the UI thread about
     * 800 ms later.
     */
    public static void respondDelayed(final NFCScanActivity nfcScanActivity, final int n) {
        nfcScanActivity.nfcIcon.postDelayed(new DelayedResponder(nfcScanActivity, n, 0), 800L);
    }

    /**
     * Reports an upload outcome by broadcast instead of through sendResultAndFinish: result 500,
     * the upload's subCode and subMsg (subMsg also as result message) and the app tag, serialized
     * to JSON under the rev extra on the callback action. It records no end step and does not
     * finish; UploadFinisher does that.
     */
    public static void sendUploadResult(final NFCScanActivity nfcScanActivity, final BioUploadResult bioUploadResult) {
        final BioResponse bioResponse = new BioResponse();
        bioResponse.subCode = bioUploadResult.subCode;
        bioResponse.subMsg = bioUploadResult.subMsg;
        bioResponse.setResultMessage(bioResponse.subMsg);
        bioResponse.setResult(500);
        bioResponse.setTag(nfcScanActivity.mBioAppDescription.getTag());
        bioResponse.setTag(nfcScanActivity.mBioAppDescription.getTag());
        final Intent intent = new Intent("com.drabelio.mobile.security.bio.action.callback");
        final Bundle bundle = new Bundle();
        bundle.putString("com.drabelio.mobile.security.bio.action.intent.rev", JSON.toJSONString(bioResponse));
        intent.putExtras(bundle);
        nfcScanActivity.mLocalBroadcastManager.sendBroadcast(intent);
    }

}

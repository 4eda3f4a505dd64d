package com.drabelio.android.phone.zdoc.ui;

/** The stages of a document scan that the message area shows. */
public enum UIState {
    SCANNING, USER_CONFIRM, UPLOADING, UPLOAD_END_SUCCESS
}

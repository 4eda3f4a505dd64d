package com.drabelio.webcontainer;

/**
 * {@link WebCActivity} held in portrait (the manifest sets its orientation).
 */
public class PortraitWebCActivity extends WebCActivity {
}

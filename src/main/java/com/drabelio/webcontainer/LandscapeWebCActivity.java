package com.drabelio.webcontainer;

/**
 * {@link WebCActivity} held in landscape (the manifest sets its orientation).
 */
public class LandscapeWebCActivity extends WebCActivity {
}

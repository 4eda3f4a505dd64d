package com.drabelio.webcontainer;

/**
 * Receives what a page or its plugins change on the screen's title bar.
 */
public interface IWebTitleChange {

    void onBackChange(boolean canGoBack);

    void onTitleChange(String title);

    void onTitleVisibilityChange(boolean show);
}

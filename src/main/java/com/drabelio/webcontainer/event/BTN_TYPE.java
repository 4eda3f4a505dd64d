package com.drabelio.webcontainer.event;

/**
 * Which option button of the title bar a render event sets.
 */
public enum BTN_TYPE {
    BTN_LEFT,
    BTN_RIGHT
}

package com.drabelio.webcontainer.event;

/**
 * Shows an option button on the title bar: its text and colour (a colour string such as "#FF0000").
 */
public class TitleBtnRenderEvent {

    public BTN_TYPE type;
    public String title;
    public String color;
}

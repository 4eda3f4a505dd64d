package com.drabelio.webcontainer.event;

import com.drabelio.webcontainer.bridge.IBridgeCallback;

/**
 * A page's call on its way to a plugin, with the callback that carries the plugin's reply back.
 */
public class BridgeEvent {

    public final BridgeData data;
    public final IBridgeCallback bridge;

    public BridgeEvent(BridgeData data, IBridgeCallback bridge) {
        this.data = data;
        this.bridge = bridge;
    }
}

/*
 * Routes a page's bridge call to a native plugin. Plugins go into the one shared instance keyed by
 * their action, and runPlugin looks up the event's action and hands the whole event to that
 * plugin.
 */
package com.drabelio.webcontainer.mgr;

import com.drabelio.webcontainer.H5Log;
import com.drabelio.webcontainer.event.BridgeEvent;
import com.drabelio.webcontainer.plugin.H5Plugin;

import java.util.HashMap;

/**
 * The plugins by action: a page's call runs the plugin registered last for its action.
 */
public class H5PluginManager {

    private static final String TAG = "H5PluginManager";
    private static final H5PluginManager instance = new H5PluginManager();

    private final HashMap<String, H5Plugin> plugins = new HashMap<>();

    public static H5PluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(H5Plugin plugin) {
        // A later plugin with the same action replaces the earlier one in the map.
        plugins.put(plugin.getAction(), plugin);
    }

    public void runPlugin(BridgeEvent event) {
        H5Plugin plugin = plugins.get(event.data.getAction());
        // With no plugin for the action, only a warning is logged and this method sends no
        // callback result.
        if (plugin == null) {
            H5Log.w(TAG, "no plugin for " + event.data.getAction());
            return;
        }
        plugin.handleEvent(event);
    }
}

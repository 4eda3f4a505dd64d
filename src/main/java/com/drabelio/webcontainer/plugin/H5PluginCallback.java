package com.drabelio.webcontainer.plugin;

/**
 * Receives a result that the H5 screen relays to a plugin.
 */
public interface H5PluginCallback<T> {

    void onResult(T event);
}

package com.drabelio.webcontainer.dns;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Resolves host names from a table set by the app (lower-case host name to IP address); other hosts
 * resolve to nothing.
 */
public class StaticDnsResolver implements DrabelioDnsResolver {

    private final Map<String, String> hosts;

    public StaticDnsResolver(Map<String, String> hosts) {
        this.hosts = hosts;
    }

    @Override
    public List<String> resolve(String host) {
        String ip = hosts.get(host.toLowerCase(Locale.US));
        return ip == null ? Collections.<String>emptyList() : Collections.singletonList(ip);
    }
}

package com.drabelio.webcontainer.dns;

import java.util.List;

/**
 * Resolves a host name for {@link CustomDnsResourceFetcher}, which connects to the first address.
 */
public interface DrabelioDnsResolver {

    /** The host's IP addresses; empty when this resolver has none, so that WebView loads it itself. */
    List<String> resolve(String host);
}

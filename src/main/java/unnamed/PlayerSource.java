package unnamed;

/**
 * What a player plays: a URL or a local file path.
 */
public final class PlayerSource {
    public final String url;

    public PlayerSource(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerSource s && s.url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}

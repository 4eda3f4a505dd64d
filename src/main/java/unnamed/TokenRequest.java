package unnamed;

/** A messaging token request: the app, the installation ID (fid) and its auth token. */
public final class TokenRequest {
    public final String appKey;
    public final String apiKey;
    public final String appId;
    public final String fid;
    public final String authToken;

    public TokenRequest(String appKey, String apiKey, String appId, String fid, String authToken) {
        this.appKey = appKey;
        this.apiKey = apiKey;
        this.appId = appId;
        this.fid = fid;
        this.authToken = authToken;
    }
}

/*
 * Pairs a ClientType with its AndroidClientInfo; both are set once in the constructor and exposed
 * as final fields.
 */
package unnamed;

/** The client's type and its Android details. */
public final class ClientInfoImpl extends ClientInfo {
    public final ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfoImpl(ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }
}

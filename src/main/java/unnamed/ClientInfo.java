package unnamed;

/** Client info under the name the encoder uses. */
public abstract class ClientInfo extends ClientInfoBase {
}

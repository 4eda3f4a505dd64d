package unnamed;

/** The parameters of a billing request. */
public final class RequestParams {
}

package unnamed;

/** Told the result of a product query: the billing result and the fetched and unfetched lists. */
public interface QueryResultListener {
    void onQueryResult(PlayBillingResult result, ActivityHolder lists);
}

package unnamed;

/** What an auth task runs against: the client that sends its calls. */
public class TaskResult {
    public ApiClient client;
}

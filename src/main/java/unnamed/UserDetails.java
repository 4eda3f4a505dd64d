package unnamed;

/** The details of a signed-in user that Dart receives. */
public final class UserDetails {
    public final String uid;

    public UserDetails(String uid) {
        this.uid = uid;
    }
}

package unnamed;

/** Keeps the signed-in user of an app across starts. */
public interface PersistenceProvider {
}

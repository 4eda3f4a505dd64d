package unnamed;

/** Where an installation stands with the installations server. */
public enum RegistrationStatus {
    UNREGISTERED, REGISTERED, REGISTER_ERROR
}

package unnamed;

/** The settings a Play services client is built with. */
public class ClientSettings {
}

package unnamed;

/** The payload of a blob content (Content.payload). */
public class Payload {
}

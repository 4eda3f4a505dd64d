package unnamed;

/** The same feature under the name the calls use. */
public class ApiFeature extends Feature {
    public ApiFeature(String name, long version) {
        super(name, version);
    }
}

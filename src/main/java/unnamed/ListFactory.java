package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Makes the lists the billing client hands out. */
public final class ListFactory {
    public static List create() {
        return new ArrayList();
    }
}

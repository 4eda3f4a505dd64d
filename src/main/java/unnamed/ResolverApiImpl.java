package unnamed;

import java.util.HashMap;

/** Resolvers and assertions by the ids Dart refers to them by. */
public final class ResolverApiImpl implements ResolverApi {
    public static final HashMap tokensByApp = new HashMap<>();
    public static final HashMap listenersByApp = new HashMap<>();
}

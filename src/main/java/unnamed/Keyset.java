package unnamed;

import java.util.List;

/** A keyset: its primary key id and the key ids it holds. */
public final class Keyset {
    public final int primaryKeyId;
    public final List<Integer> keyIds;

    public Keyset(int primaryKeyId, List<Integer> keyIds) {
        this.primaryKeyId = primaryKeyId;
        this.keyIds = keyIds;
    }

    public int primaryKeyId() {
        return this.primaryKeyId;
    }

    public List<Integer> keyIds() {
        return this.keyIds;
    }
}

package unnamed;

import java.util.List;

/** A keyset: p() is the primary key id, A() the key ids it holds. */
public final class fn2 {
    public final int primaryKeyId;
    public final List<Integer> keyIds;

    public fn2(int primaryKeyId, List<Integer> keyIds) {
        this.primaryKeyId = primaryKeyId;
        this.keyIds = keyIds;
    }

    public int p() {
        return this.primaryKeyId;
    }

    public List<Integer> A() {
        return this.keyIds;
    }
}

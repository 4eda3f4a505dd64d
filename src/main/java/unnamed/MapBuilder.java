package unnamed;

/**
 * A map builder's storage: entries at indexes below length, the value of entry i in
 * valuesArray[i]; a removed entry has a negative presenceArray slot. modCount counts changes.
 */
public final class MapBuilder {
    public Object[] valuesArray;
    public int[] presenceArray;
    public int length;
    public int modCount;
}

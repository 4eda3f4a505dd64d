package unnamed;

/** An immutable byte string: zzd() is its size, zza(i) the byte at i. */
public final class v43 {
    private final byte[] bytes;

    public v43(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int zzd() {
        return this.bytes.length;
    }

    public byte zza(int index) {
        return this.bytes[index];
    }
}

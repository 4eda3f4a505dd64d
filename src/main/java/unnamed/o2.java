package unnamed;

/** Two strings b and c: a purchase's account and profile ids, or a product id and type being built. */
public final class o2 {
    public String b;
    public String c;

    public o2(String b, String c) {
        this.b = b;
        this.c = c;
    }

    public o2(int kind) {
    }
}

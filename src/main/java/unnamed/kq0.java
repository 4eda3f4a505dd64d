package unnamed;

/** Insets: left (a), top (b), right (c) and bottom (d), in pixels. */
public final class kq0 {
    public static final kq0 NONE = new kq0(0, 0, 0, 0);

    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public kq0(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof kq0 k && k.a == a && k.b == b && k.c == c && k.d == d;
    }

    @Override
    public int hashCode() {
        return ((a * 31 + b) * 31 + c) * 31 + d;
    }

    @Override
    public String toString() {
        return "Insets{left=" + a + ", top=" + b + ", right=" + c + ", bottom=" + d + "}";
    }
}

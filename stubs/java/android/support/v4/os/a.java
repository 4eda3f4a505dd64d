// Stands in for the support library's parcelled result receiver (named a in the files): it holds
// the receiver interface read from the parcel's binder.
package android.support.v4.os;

public class a {
    public IResultReceiver a;
}

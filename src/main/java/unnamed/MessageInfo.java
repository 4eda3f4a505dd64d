/*
 * Holds a message's default instance, an encoded info string and its objects, and decodes a flag
 * word from the start of the string at construction; getSyntax reads syntax bits from that word.
 */
package unnamed;

public final class MessageInfo {
    public final ProtoSchema defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(ProtoSchema defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // Flags are packed into 13-bit chunks of the leading chars.
        char first = info.charAt(0);
        // A first char below 0xD800 is the whole flag value. Otherwise each char from 0xD800 up
        // adds its low 13 bits at the next 13-bit offset, and the first lower char ends the run,
        // placed above them: chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385. An empty string
        // or one ending inside a run throws StringIndexOutOfBoundsException.
        if (first < Character.MIN_SURROGATE) {
            this.flags = first;
            return;
        }
        int result = first & 8191;
        int shift = 13;
        int i = 1;
        while (true) {
            int next = i + 1;
            char ch = info.charAt(i);
            if (ch >= Character.MIN_SURROGATE) {
                result |= (ch & 8191) << shift;
                shift += 13;
                i = next;
            } else {
                this.flags = result | (ch << shift);
                return;
            }
        }
    }

    public ProtoSyntax getSyntax() {
        int i = this.flags;
        // Bit 1 takes priority over bit 4: flags 5 give PROTO2, flags 4 give EDITIONS, flags 0
        // give PROTO3.
        if ((i & 1) != 0) {
            return ProtoSyntax.PROTO2;
        }
        return (i & 4) == 4 ? ProtoSyntax.EDITIONS : ProtoSyntax.PROTO3;
    }
}

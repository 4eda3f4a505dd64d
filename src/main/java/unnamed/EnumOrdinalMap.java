/*
 * Fills ORDINAL_MAP once, in the static initializer, so that indices 3, 4, 2, 5, 6, 0 and 1 map to
 * 1 through 7 in that order; each store has its own try with a NoSuchFieldError handler that does
 * nothing.
 */
package unnamed;

 public abstract class EnumOrdinalMap
{
    /**
     * The length follows EnumValues.values(), and any index not assigned below reads 0.
     */
    public static final int ORDINAL_MAP[] = new int[EnumValues.values().length];

    static 
    {
        try
        {
            ORDINAL_MAP[3] = 1;
        }
        catch (NoSuchFieldError ex1) { }
        try
        {
            ORDINAL_MAP[4] = 2;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            ORDINAL_MAP[2] = 3;
        }
        catch (NoSuchFieldError ex)
        {
            // ignore
        }
        try
        {
            ORDINAL_MAP[5] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
            // ignore
        }
        try
        {
            ORDINAL_MAP[6] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
            // ignore
        }
        try
        {
            ORDINAL_MAP[0] = 6;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
            // ignore
        }
        try
        {
            ORDINAL_MAP[1] = 7;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
        }
    }
}

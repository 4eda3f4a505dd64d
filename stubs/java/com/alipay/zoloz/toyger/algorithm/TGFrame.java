// Stand-in for the Toyger face engine's (native library) frame record, as the session fills it.
package com.alipay.zoloz.toyger.algorithm;

/** One camera frame handed to the engine. */
public class TGFrame {
    public byte[] data;
    public int frameMode;
    public int rotation;
    public int width;
    public int height;
}

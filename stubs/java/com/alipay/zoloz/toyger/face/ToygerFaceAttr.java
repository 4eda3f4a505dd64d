// Stand-in for the Toyger face engine's (native library) face-attribute record.
package com.alipay.zoloz.toyger.face;

/** Attributes of the best face frame, filled by the engine. */
public class ToygerFaceAttr {
}

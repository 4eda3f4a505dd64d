package com.alipay.zoloz.zface.beans;

/** Per-frame state the engine reports to the face screen. */
public class FrameStateData {
    /** UI description state; 1 leaves the top tips unchanged. */
    public int uiDesState;
    public FaceState tgFaceState = new FaceState();

    /** Face detection state of the frame. */
    public static class FaceState {
        public boolean hasFace;
    }
}

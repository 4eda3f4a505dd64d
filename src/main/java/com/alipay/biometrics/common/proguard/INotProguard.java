package com.alipay.biometrics.common.proguard;

/** Marker for classes whose names and members must survive code shrinking. */
public interface INotProguard {
}

package com.drabelio;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose code a protector keeps from readers (its methods are native). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Protected {
}

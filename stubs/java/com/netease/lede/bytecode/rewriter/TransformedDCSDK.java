package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stands in for the bytecode rewriter's marker on rewritten methods. */
@Target(ElementType.METHOD)
public @interface TransformedDCSDK {
}

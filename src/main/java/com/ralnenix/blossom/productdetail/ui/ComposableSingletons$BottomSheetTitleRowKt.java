/*
 * Holds the title row's close-icon content as one composable lambda, created when the class loads
 * and reused afterwards.
 */
package com.ralnenix.blossom.productdetail.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$BottomSheetTitleRowKt
{
    public static final ComposableSingletons$BottomSheetTitleRowKt INSTANCE = new ComposableSingletons$BottomSheetTitleRowKt();
    private static Function2 lambda;

    static {
        ComposableSingletons$BottomSheetTitleRowKt$1 composableSingletons$BottomSheetTitleRowKt$1 = 
        		ComposableSingletons$BottomSheetTitleRowKt$1.INSTANCE;
        // Key -173426462 identifies this lambda, and false leaves it untracked; the getter below
        // always returns this instance.
        lambda = new ComposableLambdaImpl(composableSingletons$BottomSheetTitleRowKt$1, -173426462, false);
    }

    public static Function2 getLambda$_173426462$productDetail_release() {
        return lambda;
    }
}

/*
 * Holds one composable lambda for the modal bottom sheet, built once when the class loads and
 * shared by every caller.
 */
package com.ralnenix.blossom.productdetail.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$BlossomModalBottomSheetKt
{
    public static final ComposableSingletons$BlossomModalBottomSheetKt INSTANCE = new ComposableSingletons$BlossomModalBottomSheetKt();
    private static Function2 lambda;

    static {
        ComposableSingletons$BlossomModalBottomSheetKt$1 composableSingletons$BlossomModalBottomSheetKt$1 = 
        		ComposableSingletons$BlossomModalBottomSheetKt$1.INSTANCE;
        // Wraps the $1 singleton under key -2060308908 with tracking off (false); the getter below
        // returns this same instance on every call.
        lambda = new ComposableLambdaImpl(composableSingletons$BlossomModalBottomSheetKt$1, -2060308908, false);
    }

    public static Function2 getLambda$_2060308908$productDetail_release() {
        return lambda;
    }
}

/*
 * Stores the ten arguments of a product image call and, when invoked with a Composer, calls
 * PdpAsyncImage again with those same values. This lets that one call be run again later from the
 * stored values alone.
 */
package com.ralnenix.blossom.productdetail.productdetailpage.ui.components;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.koin.core.instance.NoClass;

public final class PdpImageKt$$ExternalSyntheticLambda1 implements Function2 {
    public final String f$0;
    public final Modifier f$1;
    public final String f$2;
    public final Function0 f$3;
    public final float f$4;
    public final Alignment f$5;
    public final ContentScale f$6;
    public final boolean f$7;
    public final int f$8;
    public final int f$9;

    public PdpImageKt$$ExternalSyntheticLambda1(String str, Modifier modifier, String str2, Function0 function0, float f, Alignment alignment, ContentScale contentScale, boolean z, int i, int i2) {
        this.f$0 = str;
        this.f$1 = modifier;
        this.f$2 = str2;
        this.f$3 = function0;
        this.f$4 = f;
        this.f$5 = alignment;
        this.f$6 = contentScale;
        this.f$7 = z;
        this.f$8 = i;
        this.f$9 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = this.f$7;
        // f$8 | 1 sets the lowest bit of the stored changed flags before updateChangedFlags
        // normalizes them, so 6 becomes 7; f$9 is passed through unchanged.
        NoClass.PdpAsyncImage(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, z, (Composer) obj, AnchoredGroupPath.updateChangedFlags(this.f$8 | 1), this.f$9);
        return Unit.INSTANCE;
    }
}

/*
 * Draws the close icon for the bottom sheet title row: the theme's primary 24x24 closer painter
 * sized to 14 dp, labelled with the localized close description.
 */
package com.ralnenix.blossom.productdetail.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.ralnenix.blossom.productdetail.R$string;
import com.ralnenix.blossom.ui.theme.Theme;

import io.ktor.http.ParametersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$BottomSheetTitleRowKt$1 implements Function2 {
    public static final ComposableSingletons$BottomSheetTitleRowKt$1 INSTANCE = new ComposableSingletons$BottomSheetTitleRowKt$1();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl;
        // Skips only when the two low bits of the changed flags equal 2 and the composer reports
        // skipping, so flags 2 while skipping jump to the group end and flags 3 always draw.
        // composerImpl is assigned only when the first test is false, and that is the only path
        // that reaches the else branch.
        if ((((Number) obj2).intValue() & 3) != 2 || !(composerImpl = (ComposerImpl) composer).getSkipping()) {
            Theme theme = Theme.INSTANCE;
            IconKt.Icon_ww6aTOc(theme.getAssets(composer).get__24x24().getCloser().getPrimary().getPainter(composer), ParametersKt.stringResource(R$string.productDetail_contentDescription_close, composer), SizeKt.size_3ABfNKs(Modifier.Companion, 14), 0L, composer, 384, 8);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

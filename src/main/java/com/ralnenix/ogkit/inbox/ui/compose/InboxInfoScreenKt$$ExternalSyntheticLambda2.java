/*
 * Holds one deferred call to a composable together with its arguments, so the call can be replayed
 * later with a new Composer. The constructor stores a scope, five untyped arguments, a function
 * argument and two int flag values. invoke then casts them back according to classId, calls
 * InboxInfoScreen, TopAppBar or OGKitTopAppBar, and returns Unit.
 */
package com.ralnenix.ogkit.inbox.ui.compose;

import androidx.compose.foundation.layout.Arrangement$Horizontal;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ralnenix.ogkit.ui.catalog.CatalogScope;
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarTitle;

import io.ktor.network.util.UtilsKt;
import io.ktor.util.AttributesJvmKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final /* synthetic */ class InboxInfoScreenKt$$ExternalSyntheticLambda2 implements Function2 {
    /**
     * Picks the target in invoke: 0 calls InboxInfoScreen, 1 calls TopAppBar, and any other value
     * calls OGKitTopAppBar.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CatalogScope f$0;
    /**
     * f$1 to f$5 are untyped because their meaning depends on classId; for example f$1 is an
     * InboxInfoIllustrationType in branch 0, a Modifier in branch 1 and a TopAppBarTitle in the
     * default branch.
     */
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    public final /* synthetic */ Object f$4;
    public final /* synthetic */ Object f$5;
    public final /* synthetic */ Function f$6;
    /**
     * f$7 holds the changed flags given at construction and f$8 the default flags; both are
     * forwarded on every replay.
     */
    public final /* synthetic */ int f$7;
    public final /* synthetic */ int f$8;

    public /* synthetic */ InboxInfoScreenKt$$ExternalSyntheticLambda2(CatalogScope catalogScope, Object first, Object second, Object third, Object fourth, Object fifth, Function function, int changed, int defaultFlags, int classId) {
        this.$r8$classId = classId;
        this.f$0 = catalogScope;
        this.f$1 = first;
        this.f$2 = second;
        this.f$3 = third;
        this.f$4 = fourth;
        this.f$5 = fifth;
        this.f$6 = function;
        this.f$7 = changed;
        this.f$8 = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                // The incoming changed argument is unboxed but its value is not used; the stored
                // f$7 is what reaches the callee.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Sets the lowest bit of the stored flags before conversion, so a stored 0 becomes
                // 1 and a stored 6 becomes 7.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.f$7 | 1);
                Function3 function3 = (Function3) this.f$6;
                int defaultFlags = this.f$8;
                AttributesJvmKt.InboxInfoScreen(this.f$0, (InboxInfoIllustrationType) this.f$1, (String) this.f$2, (String) this.f$3, (ButtonData) this.f$4, (PaddingValues) this.f$5, function3, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(this.f$7 | 1);
                // Arguments are reordered to the callee's signature: the two flag ints come first
                // and the Composer is fourth.
                UtilsKt.TopAppBar(updateChangedFlags2, this.f$8, (Arrangement$Horizontal) this.f$3, composer2, (Modifier) this.f$1, this.f$0, (TopAppBarTitle) this.f$2, (List) this.f$5, (Function2) this.f$4, (Function2) this.f$6);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags3 = AnchoredGroupPath.updateChangedFlags(this.f$7 | 1);
                // Same call shape as branch 1, except that f$2 is taken as the Modifier and f$1 as
                // the title, the reverse of branch 1.
                UtilsKt.OGKitTopAppBar(updateChangedFlags3, this.f$8, (Arrangement$Horizontal) this.f$3, composer3, (Modifier) this.f$2, this.f$0, (TopAppBarTitle) this.f$1, (List) this.f$5, (Function2) this.f$4, (Function2) this.f$6);
                return Unit.INSTANCE;
        }
    }
}

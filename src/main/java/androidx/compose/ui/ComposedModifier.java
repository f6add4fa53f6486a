/*
 * Holds a modifier factory function, and passes the inspector info with a fixed 3 to the Logger
 * superclass constructor.
 */
package androidx.compose.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.koin.core.logger.Logger;

public final class ComposedModifier extends Logger implements Modifier$Element {
    public final Function3 factory;

    public ComposedModifier(Function1 inspectorInfo, Function3 factory) {
        super(3, inspectorInfo);
        this.factory = factory;
    }
}

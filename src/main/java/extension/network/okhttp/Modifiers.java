package extension.network.okhttp;

import extension.network.OkHttpRetrieval;

/** Client modifiers for OkHttpRetrieval.buildClient. */
public final class Modifiers {

    /** Leaves the client builder as it is. */
    public static final OkHttpRetrieval.BuilderModifier DEFAULT = builder -> {};

    private Modifiers() {
    }
}

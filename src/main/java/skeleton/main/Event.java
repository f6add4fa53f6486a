/*
 * Carries data through a chain of dispatchers and records on the original event whether it was
 * consumed or handled. The when methods test the data, by case-insensitive string match or by
 * type. On a match they return a MatchedWhen wrapping a derived event, otherwise an EmptyWhen
 * whose operations do nothing. Derived events keep the initial event, so consume and handle set
 * flags there. filter narrows a match further, consume, apply and handle lead to an EventThen for
 * more chained actions, and Case and PrefixCase describe prefix matching separately.
 */
package skeleton.main;

import java.util.Locale;

import skeleton.util.Functors;

public class Event<D> {

    /**
     * A root event points to itself. Derived events point back to the root, so flags set through
     * any derived event are seen by whoever created the root.
     */
    public final Event<?> initialEvent;
    public final D data;
    /**
     * ContentLogic.handleUrl stops offering the event to further dispatches as soon as this is
     * true.
     */
    public boolean consumed;
    public boolean handled;

    public Event(D data) {
        this.initialEvent = this;
        this.data = data;
    }

    /**
     * Builds a derived event whose data may be of another type. The consumed and handled flags
     * start false and are not copied.
     */
    public Event(Event<?> initialEvent, D data) {
        this.initialEvent = initialEvent;
        this.data = data;
    }

    @Deprecated
    public EventWhen<String> whenPrefix(String prefix) {
        // The match ignores case through English lowercasing, but the remainder is cut from the
        // original data by prefix length. For example, "Shop:/cart" with prefix "shop:" matches
        // and yields "/cart".
        if (data instanceof String && ((String)data).toLowerCase(Locale.ENGLISH).startsWith(prefix.toLowerCase(Locale.ENGLISH))) {
            return new MatchedWhen<>(initialEvent, new Event<>(initialEvent, ((String)data).substring(prefix.length())));
        }
        return new EmptyWhen<String>();
    }

    public EventWhen<String> whenMatches(Data what, String pattern) {
        if (data instanceof String) {
            boolean matches;
            // This local shadows the field and is only used for comparing. The derived event gets
            // the original casing, so "A.PDF" tested with ENDS_WITH ".pdf" passes on "A.PDF".
            String data = ((String)this.data).toLowerCase(Locale.ENGLISH);
            if (what == Data.ENDS_WITH) {
                matches = data.endsWith(pattern.toLowerCase(Locale.ENGLISH));
            } else if (what == Data.IS_EQUAL_TO) {
                matches = data.equals(pattern.toLowerCase(Locale.ENGLISH));
            } else if (what == Data.STARTS_WITH) {
                matches = data.startsWith(pattern.toLowerCase(Locale.ENGLISH));
            } else {
                // A null what reaches this branch as well and throws with the message "null", but
                // only when the data is a String.
                throw new UnsupportedOperationException(String.valueOf(what));
            }
            if (matches) {
                return new MatchedWhen<>(initialEvent, new Event<>(initialEvent, (String)this.data));
            }
        }

        return new EmptyWhen<String>();
    }

    public <T> EventWhen<T> whenType(Class<T> clazz) {
        // isInstance is false for null data, so null data never matches any type.
        if (clazz.isInstance(data)) {
            return new MatchedWhen<>(initialEvent, new Event<>(initialEvent, clazz.cast(data)));
        }
        return new EmptyWhen<T>();
    }

    @Override
    public String toString() {
        return data.toString();
    }

    public static interface EventWhen<T> {

        public EventThen<T> consume();

        public EventWhen<T> filter(Functors.Filter<T> filter);

        public EventThen<T> apply(Functors.Functor<T> functor);

        public EventThen<T> handle();
    }

    /** Result of a condition that did not match; every operation is a no-op. */
    public static class EmptyWhen<T> implements EventWhen<T> {

        private EmptyWhen() {
        }

        @Override
        public EventThen<T> consume() {
            return new EmptyThen<>();
        }

        @Override
        public EventWhen<T> filter(Functors.Filter<T> filter) {
            // A failed match stays empty through any number of filters.
            return this;
        }

        @Override
        public EventThen<T> apply(Functors.Functor<T> functor) {
            return new EmptyThen<>();
        }

        @Override
        public EventThen<T> handle() {
            return new EmptyThen<>();
        }
    }

    public static class MatchedWhen<T> implements EventWhen<T> {

        public final Event<?> initialEvent;
        public final Event<T> event;

        private MatchedWhen(Event<?> initialEvent, Event<T> event) {
            this.initialEvent = initialEvent;
            this.event = event;
        }

        @Override
        public EventThen<T> consume() {
            // Marks the root event, not the derived one, because the root is what the dispatch
            // loop checks.
            initialEvent.consumed = true;

            return new MatchedThen<>(initialEvent, event);
        }

        @Override
        public EventWhen<T> filter(Functors.Filter<T> filter) {
            // If the predicate rejects the data, the chain turns into an EmptyWhen and any later
            // consume or apply does nothing.
            return filter.test(event.data) ? new MatchedWhen<>(event.initialEvent, event)
                                           : new EmptyWhen<T>();
        }

        @Override
        public EventThen<T> apply(Functors.Functor<T> functor) {
            // Runs the action without setting consumed or handled, so the dispatch loop keeps
            // going unless consume is also called.
            functor.accept(event.data);

            return new MatchedThen<>(initialEvent, event);
        }

        @Override
        public EventThen<T> handle() {
            // Sets handled but not consumed, so in ContentLogic later dispatches still receive the
            // URL.
            initialEvent.handled = true;

            return new MatchedThen<>(initialEvent, event);
        }
    }

    public static interface EventThen<T> {

        public EventThen<T> consume();

        public EventThen<T> consumeAll();

        public EventThen<T> apply(Functors.Functor<T> functor);
    }

    public static class EmptyThen<T> implements EventThen<T> {

        private EmptyThen() {
        }

        @Override
        public EventThen<T> consume() {
            return this;
        }

        @Override
        public EventThen<T> consumeAll() {
            return this;
        }

        @Override
        public EventThen<T> apply(Functors.Functor<T> functor) {
            return this;
        }
    }

    public static class MatchedThen<T> implements EventThen<T> {

        public final Event<?> initialEvent;
        public final Event<T> event;

        public MatchedThen(Event<?> initialEvent, Event<T> event) {
            this.initialEvent = initialEvent;
            this.event = event;
        }

        @Override
        public EventThen<T> consume() {
            initialEvent.consumed = true;
            return this;
        }

        @Override
        public EventThen<T> consumeAll() {
            // Behaves the same as consume here: both only set the root's consumed flag.
            initialEvent.consumed = true;
            return this;
        }

        @Override
        public EventThen<T> apply(Functors.Functor<T> functor) {
            functor.accept(event.data);
            return this;
        }
    }

    public static enum Data {
        ENDS_WITH,
        IS_EQUAL_TO,
        STARTS_WITH
    }

    /**
     * Unlike whenPrefix, the match here is case-sensitive. For "page/home" with prefix "page/",
     * extract gives "home".
     */
    public static class PrefixCase implements Case<String> {

        public final String prefix;
        public final Functors.Functor<EventThen<String>> functor;

        public PrefixCase(String prefix, Functors.Functor<EventThen<String>> functor) {
            this.prefix = prefix;
            this.functor = functor;
        }

        @Override
        public boolean matches(Object data) {
            return (data instanceof String) && ((String)data).startsWith(prefix);
        }

        @Override
        public String extract(Object data) {
            // Precondition: matches returned true. For data that is not a String, the cast throws
            // ClassCastException.
            return ((String)data).substring(prefix.length());
        }

        @Override
        public Functors.Functor<EventThen<String>> getFunctor() {
            return functor;
        }
    }

    /**
     * Pairs a test on raw data with the extraction of a typed value and the action to run on a
     * match.
     */
    public static interface Case<D> {

        public boolean matches(Object data);

        public D extract(Object data);

        public Functors.Functor<EventThen<D>> getFunctor();
    }
}

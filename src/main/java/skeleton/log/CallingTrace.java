/*
 * Records stacks of the code that led to a given point, so that a throwable can later be extended
 * with those callers' frames. The constructor inherits the levels of the first earlier trace it is
 * given, then puts the current thread's stack in front unless it matches the newest level.
 * appendCallers adds each level's frames to a throwable's stack behind a "CALLER" marker, dropping
 * platform and logging frames. Equality and hashing look only at the newest level.
 */
package skeleton.log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import skeleton.util.Functors;

public class CallingTrace {

    /**
     * Newest first: index 0 holds the stack captured by the most recent constructor call, and
     * older inherited levels follow in their earlier order.
     */
    public final LinkedList<StackTraceElement[]> levels = new LinkedList<StackTraceElement[]>();

    public CallingTrace(List<CallingTrace> obsoleteTraces) {
        if (!obsoleteTraces.isEmpty()) {
            // Only the first earlier trace is inherited. Given two traces, the levels of the
            // second are not copied.
            levels.addAll(obsoleteTraces.get(0).levels);
        }

        StackTraceElement[] currentLevel = Thread.currentThread().getStackTrace();
        // The stacks are compared by array hash only. A stack that hashes like the newest level is
        // not added, so calling from the same place twice does not grow the chain.
        if (!levels.isEmpty() && Arrays.hashCode(levels.get(0)) == Arrays.hashCode(currentLevel)) {
            // same stack as the newest level, nothing to add
        } else {
            levels.add(0, currentLevel);
        }
    }

    /**
     * Each pass rereads the throwable's stack as the previous pass left it. With two levels the
     * result is: the original frames, CALLER, the level 0 frames, CALLER, the level 1 frames,
     * filtered after each pass.
     */
    public Throwable appendCallers(Throwable throwable) {
        for (StackTraceElement[] traceElements : levels) {
            LinkedList<StackTraceElement> stack = new LinkedList<StackTraceElement>();
            Collections.addAll(stack, throwable.getStackTrace());
            // The marker's class name matches none of the prefixes rejected by isUserFrame, so it
            // stays in the filtered stack and separates each level.
            stack.add(new StackTraceElement("CALLER", "", "", 0));
            Collections.addAll(stack, traceElements);
            stack = new Functors.FunctorList<StackTraceElement>(stack)
                                .filter(this::isUserFrame);
            throwable.setStackTrace(stack.toArray(new StackTraceElement[stack.size()]));
        }

        return throwable;
    }

    /**
     * Drops frames whose class name starts with one of the platform, core library or skeleton.log
     * package prefixes, and keeps every other frame.
     */
    public final boolean isUserFrame(StackTraceElement frame) {
        if (frame.getClassName().startsWith("android.")) {
            return false;
        }
        if (frame.getClassName().startsWith("com.android.")) {
            return false;
        }
        if (frame.getClassName().startsWith("dalvik.")) {
            return false;
        }
        if (frame.getClassName().startsWith("java.")) {
            return false;
        }
        if (frame.getClassName().startsWith("skeleton.log.")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CallingTrace) {
            CallingTrace ct = (CallingTrace)obj;
            // The constructor always leaves at least one level, so get(0) has an element to
            // compare on a freshly built trace.
            return Arrays.equals(levels.get(0), ct.levels.get(0));
        } else {
            // obj is not a CallingTrace and so cannot be this, which makes Object.equals return
            // false here.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(levels.get(0));
    }

    @Override
    public String toString() {
        // Renders each level as its array hash, newest first, which is enough to tell chains apart
        // in logs.
        return new Functors.FunctorList<StackTraceElement[]>(levels)
                           .map(element -> String.valueOf(Arrays.hashCode(element)))
                           .toString();
    }
}

/*
 * Contract for passing back presses to registered handlers, each of which reports whether it
 * consumes back, and for tracking a presentation that can be dismissed.
 */
package skeleton.main;

public interface BackLogic {

    public void onBack();

    public void setPresentation(Presentation presentation);

    public void dropPresentation(Presentation presentation);

    public void add(Handler handler);

    public void remove(Handler handler);

    public interface Handler {

        public void onBackPressed();

        public boolean consumesBack();
    }

    public interface Presentation {

        public void dismiss();
    }
}

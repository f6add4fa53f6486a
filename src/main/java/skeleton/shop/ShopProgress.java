/*
 * Keeps a showing flag and mirrors it onto the presentation; show and hide call update only when
 * the flag actually changes.
 */
package skeleton.shop;

public class ShopProgress {

	public interface Presentation {
		void show();
		void hide();
	}

	public ShopProgress.Presentation presentation;

	public boolean showing;

	public void show() {
		if(showing) return;
		showing = true;
		update();
	}

	public void hide() {
		if(!showing) return;
		showing = false;
		update();
	}

	public final void update() {
		// With no presentation the flag still changes; calling update after attaching one brings
		// the view in line.
		if(presentation == null) return;

		if(showing) {
			presentation.show();
		} else {
			presentation.hide();
		}
	}

}

/*
 * When run, scrolls the pane so the area starting at scrollY, one pane in size, comes into view.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class ScrollToRunnable implements Runnable {
	public final ScrollPane pane;
	public final float scrollY;

	public ScrollToRunnable(ScrollPane p, float sc) {
		pane = p;
		scrollY = sc;
	}

	public void run() {
		pane.scrollTo(0.0f, scrollY, pane.getWidth(),
				pane.getHeight());
	}
}

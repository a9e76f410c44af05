package platform;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import kotlin.jvm.internal.f_2;

/**
 * Posted on the decor view once it is attached: reads the display cutout's safe insets (top and
 * bottom, in pixels) and stores them in f_2.j/f_2.k in stage units.
 */
public class NotchParamsTask implements Runnable {
	public final NotchContext notchContext;
	public final View view;

	public NotchParamsTask(NotchContext notchContext, View view) {
		this.notchContext = notchContext;
		this.view = view;
	}

	@Override
	public void run() {
		WindowInsets insets = view.getRootWindowInsets();
		if (insets == null || view.getHeight() <= 0) {
			return;
		}
		DisplayCutout cutout = insets.getDisplayCutout();
		if (cutout != null) {
			float scale = f_2.c / view.getHeight();
			f_2.j = cutout.getSafeInsetTop() * scale;
			f_2.k = cutout.getSafeInsetBottom() * scale;
		}
	}
}

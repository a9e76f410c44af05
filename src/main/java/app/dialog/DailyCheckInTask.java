/*
 * Records today's check-in in preferences, then either closes the daily check-in dialog or reveals
 * its watch-ad and close buttons. The stored series is a comma-joined list of day strings in the
 * checker's dayFormat, and it starts over when it is full or broken.
 */
package app.dialog;

import app.core.AdUtils;
import app.core.DailyCheckIn;
import app.screens.CheckInScreen;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import app.util.PrefsHelper;
import widgets.MoreButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DailyCheckInTask implements Runnable {
	public final DailyCheckinDialog dialog;

	public DailyCheckInTask(DailyCheckinDialog e) {
		dialog = e;
	}

	@Override
	public final void run() {
		DailyCheckIn checker = DailyCheckIn.getInstance();
		try {
			final ArrayList dates = checker.loadCheckInDates();
			final int size = dates.size();
			final DateFormat fmt = checker.dayFormat;
			// A series of seven or more entries is complete and starts over; one to six entries
			// are kept unless the gap rule below resets them.
			if (size > 0 && dates.size() < 7) {

				final long lastCheckTime = fmt.parse((String) dates.get(dates.size() - 1)).getTime();
				// more than two days since the last check-in restarts the series
				if (new Date().getTime() - lastCheckTime > 172800000L)
					dates.clear();
			} else if (dates.size() >= 7) {
				dates.clear();
			}
			dates.add(fmt.format(new Date()));

			// Joins the entries with commas, so [a, b, today] becomes "a,b,today"; the trailing
			// separator is trimmed below.
			String value = "";
			final Iterator it = dates.iterator();
			while (it.hasNext()) {
				final String str = (String) it.next();
				value = value + str + ",";
			}
			if (value.endsWith(",")) {
				value = value.substring(0, value.length() - 1);
			}
			PrefsHelper.putString(checker.prefs, "dailyCheckIn", value, true);
		} catch (final Exception e) {
			// A parse or save failure is only logged, so the dialog step below still runs.
			e.printStackTrace();
		}
		if (!AdUtils.isAdLoaded()) {
			dialog.hide(DailyCheckinDialog.getCloseCallback(dialog));
		} else {
			CheckInScreen ui = dialog.checkInScreen;
			((MoreButton) ui.watchAdButton).setVisible(true);
			((ImageButton) ui.closeButton).setVisible(true);
		}
	}
}

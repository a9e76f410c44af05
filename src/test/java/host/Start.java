package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start as its users see it (README, "Start"): MainActivity under Robolectric, then the taps named
 * in -Dtaps (comma separated actor names; "back" presses the back key). After each step it prints the current
 * screen and what its stage shows. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        GameHost host = GameHost.start();
        host.frames(240);
        System.out.println(host.describe());
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.equals("back")) {
                host.back();
            } else if (host.find(step) != null) {
                host.tap(host.find(step));
            } else {
                System.out.println("no visible actor named " + step);
                continue;
            }
            host.frames(120);
            System.out.println(host.describe());
            Intent started = shadowOf(host.activity).getNextStartedActivity();
            if (started != null) System.out.println("started " + started.getAction() + " " + started.getDataString());
            if (host.activity.isFinishing()) System.out.println("the program ends");
        }
    }
}

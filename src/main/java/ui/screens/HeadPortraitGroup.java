/*
 * Builds the player portrait from the "head" layout. For a logged-in user whose picture file name
 * starts with "head", it swaps in the matching drawable from the common folder.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.user.UserSession;
import app.util.UiHelper;
import app.util.UiLoader;

public final class HeadPortraitGroup extends Group {

    public HeadPortraitGroup(UserSession session) {
        UiLoader.load(this, "head");
        Image headImage = findActor("headImage");
        Image headImageBg = findActor("headImageBg");

        if (session.isLoggedIn() && session.user != null) {
            String headPicFileName = session.user.getHeadPicFileName();
            // A null name, a name with another prefix, or a name with no matching drawable keeps
            // the layout's default image.
            if (headPicFileName != null && headPicFileName.startsWith("head")) {
                String img = "common/" + headPicFileName;
                if (UiHelper.hasDrawable(img)) {
                    headImage.setDrawable(UiHelper.getDrawable(img));
                }
            }
        }
    }
}

/*
 * Plain public slots with no methods or setup of their own. Each field stays null until it is
 * assigned, so any code that reads one must run only after the layout has been bound.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;
import app.actors.ProgressBarActor;

/**
 * Holds actor references only. BuildScreen assigns them from build_screen.xml.
 */
public final class BuildScreenUI {
    public Label progressLabel;
    public Group bottomGroup;
    public Group contentGroup;
    public Group progressGroup;
    public Image newRoom;
    public Image ok;
    public ImageButton back;
    public ImageButton house;
    public ImageButton info;
    public ProgressBarActor progressBar;
    public ButtonActor playLevels;
}

/*
 * Pairs a progress bar reference with a label; no logic.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ProgressBarActor;

public final class LabelHolder {
    public ProgressBarActor jumpTarget;
    public Label label;
}

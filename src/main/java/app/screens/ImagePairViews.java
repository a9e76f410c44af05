/*
 * Plain holder for four images and two buttons that other code assigns; there is no logic here.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.actors.ButtonActor;

public final class ImagePairViews {
    public Image imageA;
    public Image imageB;
    public Image imageC;
    public Image imageD;
    public ButtonActor buttonE;
    public ButtonActor buttonF;
}

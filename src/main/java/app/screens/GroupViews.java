/*
 * Holds fourteen numbered group references with no logic; each field stays null until other code
 * assigns it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class GroupViews {
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Group group6;
    public Group group7;
    public Group group8;
    public Group group9;
    public Group group10;
    public Group group11;
    public Group group12;
    public Group group13;
    public Group group14;
}

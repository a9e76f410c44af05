/*
 * Holds a single progress bar reference under the name jumpTarget.
 */
package app.screens;

import app.actors.ProgressBarActor;

public final class JumpHolder {
    public ProgressBarActor jumpTarget;
}

/*
 * setProgress stores a value that draw turns, through getFillRatio, into a ratio of maxValue
 * clamped to 0..1. draw paints the background over the actor's bounds and then the left part of
 * the foreground, both tinted by the actor's color times the parent alpha.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Horizontal bar: the background region over the whole size and the foreground region cut to
 * value / maxValue of the width.
 */
public class BaseProgressBar extends Actor {
    public float value;
    public float maxValue;
    public TextureRegion bg;
    public TextureRegion fg;
    /**
     * Reused on every draw to hold the cut foreground, so no region is allocated per frame.
     */
    private final TextureRegion part = new TextureRegion();

    public BaseProgressBar(float maxValue, TextureRegion bg, TextureRegion fg) {
        this.maxValue = maxValue;
        this.bg = bg;
        this.fg = fg;
        if (bg != null) {
            // Without a background the bar stays 0x0 until a size is set.
            setSize(bg.getRegionWidth(), bg.getRegionHeight());
        }
    }

    public void setProgress(float value) {
        this.value = value;
    }

    public float getFillRatio() {
        // A non-positive maximum yields an empty bar and avoids dividing by zero.
        if (maxValue <= 0) {
            return 0;
        }
        // E.g. value 30 with max 120 gives 0.25; value 150 gives 1, and a negative value gives 0.
        return Math.max(0f, Math.min(1f, value / maxValue));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        if (bg != null) {
            batch.draw(bg, getX(), getY(), getWidth(), getHeight());
        }
        float ratio = getFillRatio();
        if (fg != null && ratio > 0) {
            // The source is cut in texels and rounded: a 200-wide region at 0.25 gives 50 texels,
            // stretched to a quarter of the actor's width.
            part.setRegion(fg, 0, 0, Math.round(fg.getRegionWidth() * ratio), fg.getRegionHeight());
            batch.draw(part, getX(), getY(), getWidth() * ratio, getHeight());
        }
        // Resets the batch tint so actors drawn afterwards are not tinted by this bar's color.
        batch.setColor(Color.WHITE);
    }
}

/*
 * Stage that can ignore input inside a rectangle given in stage coordinates.
 */
package com.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class VStage extends Stage{
	
	 /**
	  * Reused for every unprojection so input checks allocate nothing.
	  */
	 private final Vector2 tempCoords = new Vector2();
	 Rectangle nonResponsiveArea;
	 
	public VStage(Viewport viewport) {
		super(viewport);
	}

	/**
	 * With an area set, the point is unprojected into stage space and accepted only if it lies
	 * outside the rectangle; the viewport bounds test is then skipped.
	 */
	@Override
	public boolean isInsideViewport(int screenX, int screenY) {
		if (nonResponsiveArea == null)
			return super.isInsideViewport(screenX, screenY);
		getViewport().unproject(tempCoords.set(screenX, screenY));
		return !nonResponsiveArea.contains(tempCoords.x, tempCoords.y);
	}

	public void setNonResponsiveArea(Rectangle nonResponsiveArea) {
		this.nonResponsiveArea = nonResponsiveArea;
	}

	public VStage(StretchViewport viewport, Batch batch) {
		super(viewport, batch);
	}
	
}

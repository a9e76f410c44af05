/*
 * Screen holding a reference to another VScreen; only the getter and setter touch it here.
 */
package com.lorrolix.frame;

public class VLoadingScreen extends VScreen{
	protected VScreen loadScreen;
	
	public VLoadingScreen(VGame game){
		super(game);
	}

	public VScreen getLoadScreen() {
		return loadScreen;
	}

	public void setLoadScreen(VScreen loadScreen) {
		this.loadScreen = loadScreen;
	}
}

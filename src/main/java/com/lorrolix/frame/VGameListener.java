package com.lorrolix.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * VGame监听器
 *
 */
public interface VGameListener {
	/**
	 * 获取iPhoneX的pixmap
	 */
	public Pixmap getIphoneXPixmap(String iphoneXFile);
	
	/**
	 * 获取安全区insets
	 */
	public Rectangle getSafeAreaInsets();
	
	
}

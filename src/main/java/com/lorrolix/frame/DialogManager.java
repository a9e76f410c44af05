/*
 * Creates dialogs by reflection and puts them on the current screen. Shorter overloads pass true
 * for the gray background and null for whatever they omit. The four-argument form instantiates the
 * class, sets those values and calls build. It then passes the dialog to showDialog(T), which adds
 * it to GameHolder's current screen and lays it out, or does nothing when no screen is set.
 */
package com.lorrolix.frame;

import java.util.Map;

import app.util.UiHelper;

/**
 * 对话框管理器
 *
 */
public class DialogManager{
	
	/**
	 * Needs an accessible no-argument constructor; any caught exception prints its trace and
	 * yields null.
	 */
	private static <T extends VDialog> T getDialogByClass(Class<T> dlgClass) {
		try {
			return (T)dlgClass.newInstance();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static <T extends VDialog> T showDialog(Class<T> dlgClass) {
		return showDialog(dlgClass, true, null, null);
	}
	
	public static <T extends VDialog> T showDialog(Class<T> dlgClass,Runnable closeCallback) {
		return showDialog(dlgClass, true, closeCallback,null);
	}
	
	public static <T extends VDialog> T showDialog(Class<T> dlgClass,Runnable closeCallback,Map<String,Object> contextMap) {
		return showDialog(dlgClass, true, closeCallback,contextMap);
	}
	
	public static <T extends VDialog> T showDialog(Class<T> dlgClass,boolean showGrayBg,Runnable closeCallback,Map<String,Object> contextMap) {
		VDialog dialog = getDialogByClass(dlgClass);
		dialog.setShowGrayBg(showGrayBg);
		dialog.setCloseCallback(closeCallback);
		dialog.setContextMap(contextMap);
		dialog.build();
		showDialog(dialog);
		return (T)dialog;
	}
	
	public static <T extends VDialog> void showDialog(T dialog) {
		VScreen screen = GameHolder.get().getCurrScreen();
		if(screen!=null) {
			screen.addActor(dialog);
			UiHelper.placeOnStage(dialog, dialog.getStage());//布局和定位
		}
	}
	
}

package com.lorrolix.common;

/**
 * Result callback of the platform services (billing, ads...).
 */
public interface LorroLixCallback {

	public void callback(CallbackData data);

	public static class CallbackData {
		public boolean result;
		public String msg;
	}
}

/*
 * Holds program-wide state as public static fields: two enums for the running platform and sign-in
 * provider, service references, and a shared list of lifecycle listeners. Only the loader, the
 * localization, both enum selections and the listener list get values here; every service field
 * stays null until other code assigns it, so reading one earlier yields null.
 */
package com.lorrolix.common;

import java.util.ArrayList;
import java.util.List;

import platform.FreeListener;

import services.ActivityResultHandler;
import services.AdService;
import services.AnalysisService;
import services.BillingApi;
import services.FBLogger;
import services.LoginService;
import services.PlatformService;
import services.RemoteConfigService;
import services.ShareService;
import services.AppLifecycle;

import resources.Localization;
import util.ResourceLoader;

public class LorroLix {

	public static enum Platform{
		android,ios,china
	}

	public static enum LoginPlatform{
		/**
		 * Each code string equals the constant's own name, for example gpgs carries the code
		 * "gpgs".
		 */
		facebook("facebook"),gpgs("gpgs"),apple("apple"),gamecenter("gamecenter"),weibo("weibo");

		public String code;

		private LoginPlatform(String code){
			this.code=code;
		}
	}

	public static ResourceLoader resourceLoader=new ResourceLoader();
	public static Localization localization=new Localization();
	public static PlatformService platformService;
	public static FBLogger fBLogger;
	public static Platform platform= Platform.android;
	public static LoginPlatform loginPlatform=LoginPlatform.facebook;
	public static LoginService loginService;
	public static RemoteConfigService remoteConfigService;
	public static AnalysisService analysisSevice;
	public static AdService adService;
	public static BillingApi billingService;
	public static ShareService shareService;
	public static ActivityResultHandler activityResultHandler;
	public static FreeListener freeListener;
	/**
	 * A plain ArrayList with no synchronization, so adding listeners from several threads at once
	 * needs outside locking.
	 */
	public static List<AppLifecycle> lifecycles=new ArrayList<AppLifecycle>();

}

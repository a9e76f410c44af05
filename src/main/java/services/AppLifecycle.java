package services;

/**
 * A service that follows the Android activity's life cycle. MainActivity calls init() once, then
 * forwards each life-cycle event.
 */
public interface AppLifecycle {

	public void init();

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();
}

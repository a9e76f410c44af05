package services;

/**
 * The login service role (LorroLix.loginService). The implementation is app.status.StatusChecker.
 */
public interface LoginService {

	/**
	 * @return true when the player has a server account
	 */
	public boolean isEnabled();
}

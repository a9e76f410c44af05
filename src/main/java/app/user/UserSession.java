/*
 * Holds per-user session state in public fields; the only logic is isLoggedIn.
 */
package app.user;

import com.lorrolix.restful.entity.SocializeUser;

import java.util.HashMap;

public final class UserSession {
    public boolean synced;
    public int attempts;
    public SocializeUser user;
    public int version;
    
    public long lastSyncTime;
    public long lastUpdateTime;

    public String currRoomName;
    public String token;
    public final HashMap extras = new HashMap();

    /**
     * Requires user to be set, since a null user makes the call throw NullPointerException. A
     * null, zero or negative id counts as not logged in.
     */
    public final boolean isLoggedIn() {
        return user.getId() != null && user.getId().intValue() > 0;
    }
}

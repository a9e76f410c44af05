package services;

import android.app.Activity;

import com.lorrolix.restful.entity.RemoteConfig;

import java.util.List;

import api.ResultCallback;
import server.ServerApi;

/**
 * Loads the game server's RemoteConfig rows into app.util.RemoteConfig (name to value) once, when
 * it is created.
 */
public class RemoteConfigService {
	public final Activity activity;

	public RemoteConfigService(Activity activity) {
		this.activity = activity;
		ServerApi.instance.loadRemoteConfigs(new ResultCallback() {
			@Override
			public void callback(CallbackResult result) {
				if (result.success && result.data != null) {
					for (Object row : (List) result.data) {
						RemoteConfig config = (RemoteConfig) row;
						app.util.RemoteConfig.getInstance().values.put(config.getName(), config.getValue());
					}
				}
			}
		});
	}
}

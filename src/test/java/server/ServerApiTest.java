/*
 * Runs the ServerApi client over real HTTP against GameServerStandIn. A class-wide setup starts
 * the server, points the client's base URL at it and gives libGDX just enough of Gdx.net and
 * Gdx.app for requests to go out. Each test registers a fresh user through saveUser, takes the id
 * from the callback's data and reads the user back, once by a find on id and once after a partial
 * update. Every callback is awaited through a latch-backed Result, so a test blocks until the
 * server answers or ten seconds pass.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaImpl;
import com.lorrolix.restful.entity.SocializeUser;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import api.ResultCallback;
import gameserver.GameServerStandIn;

/**
 * The game server client against the stand-in server: a registered user is found by the id the
 * server gives, and a partial update changes only the fields it sends.
 */
public class ServerApiTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// GameServerStandIn.start() starts the server only on its first call and later returns the
		// same base URL, so the property stays valid if several test classes call it.
		System.setProperty(ServerApi.BASE_URL_PROPERTY, GameServerStandIn.start());
		// the client needs only libGDX's network and log
		NetJavaImpl http = new NetJavaImpl();
		// The proxy ignores which Net method was called and forwards each call to
		// NetJavaImpl.sendHttpRequest with its first two arguments, so it covers that one call
		// only.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[] { Net.class },
				(proxy, method, args) -> {
					http.sendHttpRequest((Net.HttpRequest) args[0], (Net.HttpResponseListener) args[1]);
					return null;
				});
		// Every Application call, such as a log line, does nothing and returns null.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class[] { Application.class }, (proxy, method, args) -> null);
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.project = "fruitsplash";
		// The server takes the path segment after /records/ as the table, here SocializeUser,
		// which must be among the seeded tables or every request gets 404.
		serverConfig.put("URL_USER", "http://api.gameserver.example/fruitsplash/api.php/records/SocializeUser");
		ServerApi.config = serverConfig;
	}

	/** Waits for one callback and hands back its result. */
	static class Result implements ResultCallback {
		final CountDownLatch done = new CountDownLatch(1);
		CallbackResult result;

		@Override
		public void callback(CallbackResult result) {
			this.result = result;
			done.countDown();
		}

		/**
		 * Waits up to ten seconds and fails the test if no answer came; later calls return the
		 * stored result at once because the latch stays at zero.
		 */
		CallbackResult get() throws InterruptedException {
			assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
			return result;
		}
	}

	/**
	 * Returns the callback's data, which the server fills with the new row's id; ids are the
	 * highest existing id plus one, or 1 in an empty table, so they are positive.
	 */
	private static Integer register(String name, int passLevel, int coin) throws InterruptedException {
		SocializeUser user = new SocializeUser();
		user.setDisplayName(name);
		user.setPassLevel(passLevel);
		user.setCoin(coin);
		Result saved = new Result();
		ServerApi.instance.saveUser(user, saved);
		assertTrue(saved.get().success);
		return (Integer) saved.get().data;
	}

	@Test
	public void registeredUserIsFoundById() throws Exception {
		Integer id = register("Player A", 12, 300);
		assertNotNull(id);
		assertTrue(id > 0);

		Result found = new Result();
		ServerApi.instance.findUser("id", id + "", found);
		SocializeUser user = (SocializeUser) found.get().data;
		assertTrue(found.get().success);
		assertEquals(id, user.getId());
		assertEquals("Player A", user.getDisplayName());
		assertEquals(Integer.valueOf(12), user.getPassLevel());

		// an id the server does not have: success with no data
		Result missing = new Result();
		// An id 1000 past the new one is expected to match no row, and the client has to report
		// that as success with null data rather than as a failure.
		ServerApi.instance.findUser("id", (id + 1000) + "", missing);
		assertTrue(missing.get().success);
		assertEquals(null, missing.get().data);
	}

	@Test
	public void partialUpdateKeepsOtherColumns() throws Exception {
		Integer id = register("Player B", 7, 500);

		// The server's merge writes every field it receives, nulls included, so displayName,
		// passLevel and coin survive only if updateUser leaves unset fields out of the body.
		SocializeUser update = new SocializeUser();
		update.setId(id);
		update.setHeadPicFileName("head_fr");
		Result updated = new Result();
		ServerApi.instance.updateUser(update, updated);
		assertTrue(updated.get().success);

		Result read = new Result();
		ServerApi.instance.getUser(id, read);
		SocializeUser user = (SocializeUser) read.get().data;
		assertEquals("head_fr", user.getHeadPicFileName());
		assertEquals("Player B", user.getDisplayName());
		assertEquals(Integer.valueOf(7), user.getPassLevel());
		// 500 and 7 come back as Integer because the server stores JSON whole numbers as int.
		assertEquals(Integer.valueOf(500), user.getCoin());
	}
}

package app.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame animations: "animation_game/lineAnimation" is the indexed regions named lineAnimation in
 * animation/animation_game.atlas, played at ten frames a second. Each animation is made once.
 */
public final class Assets {
	private static Assets instance;

	private final Map<String, Animation<TextureRegion>> animations = new HashMap<>();

	public static Assets getInstance() {
		if (instance == null) {
			instance = new Assets();
		}
		return instance;
	}

	public Animation<TextureRegion> getAnimation(String name) {
		Animation<TextureRegion> animation = animations.get(name);
		if (animation == null) {
			int slash = name.indexOf('/');
			TextureAtlas atlas = LorroLix.resourceLoader.get(TextureAtlas.class, "animation/" + name.substring(0, slash) + ".atlas");
			animation = new Animation<TextureRegion>(0.1F, atlas.findRegions(name.substring(slash + 1)));
			animations.put(name, animation);
		}
		return animation;
	}

	/** Drops the cache: the next start makes the animations again from the loaded atlases. */
	public static void dispose() {
		instance = null;
	}
}

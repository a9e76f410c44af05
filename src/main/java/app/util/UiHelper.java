package app.util;

import java.util.HashMap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

/**
 * Images and layout helpers of the UI.
 * An image name is "atlas/region": "interface/grayBg" is the region grayBg of the atlas
 * "image/interface.atlas". A font name ("size40_mb") names the bitmap font "fnt/size40_mb.fnt".
 */
public class UiHelper {

	/** Read by LogoScreen; nothing is kept in it (a drawable is made anew on each call). */
	public static HashMap cache = new HashMap();

	private static final HashMap<String, Texture> colorTextures = new HashMap<String, Texture>();

	public static TextureAtlas getAtlas(String atlasName) {
		return (TextureAtlas) LorroLix.resourceLoader.get(TextureAtlas.class, "image/" + atlasName + ".atlas");
	}

	/**
	 * The region "atlas/region", or null when the atlas has no such region.
	 */
	public static TextureAtlas.AtlasRegion findRegion(String name) {
		int i = name.lastIndexOf('/');
		return getAtlas(name.substring(0, i)).findRegion(name.substring(i + 1));
	}

	public static TextureAtlas.AtlasRegion getRegion(String name) {
		return findRegion(name);
	}

	public static boolean hasDrawable(String name) {
		int i = name.lastIndexOf('/');
		TextureAtlas atlas = i < 0 ? null : getAtlas(name.substring(0, i));
		return atlas != null && atlas.findRegion(name.substring(i + 1)) != null;
	}

	public static Drawable getDrawable(String name) {
		return new TextureRegionDrawable(findRegion(name));
	}

	/**
	 * An Image of the region, at the region's size.
	 */
	public static Image loadImage(String name) {
		return new Image(getDrawable(name));
	}

	/**
	 * An Image of one colour, w by h.
	 */
	public static Image createColorImage(Color color, int w, int h) {
		String key = color.toString() + "_" + w + "x" + h;
		Texture texture = colorTextures.get(key);
		if (texture == null) {
			Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
			pixmap.setColor(color);
			pixmap.fill();
			texture = new Texture(pixmap);
			pixmap.dispose();
			colorTextures.put(key, texture);
		}
		return new Image(texture);
	}

	public static BitmapFont getFont(String fontName) {
		return (BitmapFont) LorroLix.resourceLoader.get(BitmapFont.class, "fnt/" + fontName + ".fnt");
	}

	public static Label createLabel(String fontName, String text, Color color) {
		return new Label(text, new Label.LabelStyle(getFont(fontName), color));
	}

	/**
	 * Sets the origin to the actor's centre, so that it scales and turns about its centre.
	 */
	public static void centerOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	public static void register(Actor actor) {
		centerOrigin(actor);
	}

	/**
	 * Centres the actor in its parent (in the stage when the parent is the stage's root).
	 */
	public static void centerInParent(Actor actor) {
		Group parent = actor.getParent();
		Stage stage = actor.getStage();
		if (parent == null) {
			return;
		}
		if (stage != null && parent == stage.getRoot()) {
			placeOnStage(actor, stage);
			return;
		}
		actor.setPosition(parent.getWidth() / 2f, parent.getHeight() / 2f, Align.center);
	}

	/**
	 * Centres the actor on the stage (stage coordinates).
	 */
	public static void placeOnStage(Actor actor, Stage stage) {
		actor.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
	}

	/**
	 * Puts the actor against the stage edges that align names (Align.top, Align.left | Align.bottom
	 * ...); a direction that align does not name keeps its position. The actor's parent may be
	 * anywhere on the stage: the edge is taken in the parent's coordinates.
	 */
	public static void align(Actor actor, Stage stage, int align) {
		Group parent = actor.getParent();
		float left = 0, bottom = 0;
		float right = stage.getWidth(), top = stage.getHeight();
		if (parent != null) {
			Vector2 lb = parent.stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 rt = parent.stageToLocalCoordinates(new Vector2(right, top));
			left = lb.x;
			bottom = lb.y;
			right = rt.x;
			top = rt.y;
		}
		if ((align & Align.left) != 0) {
			actor.setX(left);
		} else if ((align & Align.right) != 0) {
			actor.setX(right - actor.getWidth());
		}
		if ((align & Align.bottom) != 0) {
			actor.setY(bottom);
		} else if ((align & Align.top) != 0) {
			actor.setY(top - actor.getHeight());
		}
	}
}

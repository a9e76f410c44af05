package ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

import app.util.UiLoader;

/**
 * Registry of the parsed UI and action XML files, by key:
 * - an action file ("action/action_dialog.xml", root element "actions") gives one entry per
 *   child "action" element, keyed "action_dialog/" + its name ("action_dialog/DialogShow");
 * - a template file ("ui/common/common_ui.xml", root element "templates") gives one entry per
 *   child element, keyed by its name ("toast");
 * - any other XML file (a layout) is one entry, keyed by its path.
 * Files come in through the asset loader (assets/UiLoader) or, on first use, from the file.
 */
public class ActionFactory {

	public static ActionFactory instance;

	/** The parsed elements, by key. */
	public Map<String, XmlReader.Element> actions = new HashMap<String, XmlReader.Element>();

	/** Folder of the template files, all read on the first missing template. */
	public static final String TEMPLATE_FOLDER = "ui/common/";

	private boolean templatesRead;

	public static ActionFactory getInstance() {
		if (instance == null) {
			instance = new ActionFactory();
		}
		return instance;
	}

	/**
	 * Parses the XML file and puts its entries into the registry.
	 */
	public static void loadFile(String xml) {
		FileHandle file = Gdx.files.internal(xml);
		XmlReader.Element root = new XmlReader().parse(file);
		Map<String, XmlReader.Element> actions = getInstance().actions;
		if (root.getName().equals("actions")) {
			String group = file.nameWithoutExtension();
			for (int i = 0; i < root.getChildCount(); i++) {
				XmlReader.Element action = root.getChild(i);
				actions.put(group + "/" + action.getAttribute("name"), action);
			}
		} else if (root.getName().equals("templates")) {
			for (int i = 0; i < root.getChildCount(); i++) {
				XmlReader.Element template = root.getChild(i);
				actions.put(template.getAttribute("name"), template);
			}
		} else {
			actions.put(xml, root);
		}
	}

	/**
	 * The root element of a layout file (a path ending in ".xml") or of a template (a name).
	 */
	public XmlReader.Element getLayout(String templateOrXmlPath) {
		XmlReader.Element root = actions.get(templateOrXmlPath);
		if (root == null) {
			if (templateOrXmlPath.endsWith(".xml")) {
				loadFile(templateOrXmlPath);
			} else if (!templatesRead) {
				templatesRead = true;
				for (FileHandle file : Gdx.files.internal(TEMPLATE_FOLDER).list(".xml")) {
					loadFile(TEMPLATE_FOLDER + file.name());
				}
			}
			root = actions.get(templateOrXmlPath);
			if (root == null) {
				throw new IllegalArgumentException("no UI layout or template: " + templateOrXmlPath);
			}
		}
		return root;
	}

	/**
	 * The action element of a key "group/name"; the group's file is "action/group.xml".
	 */
	public XmlReader.Element getAction(String key) {
		XmlReader.Element action = actions.get(key);
		if (action == null) {
			loadFile("action/" + key.substring(0, key.indexOf('/')) + ".xml");
			action = actions.get(key);
			if (action == null) {
				throw new IllegalArgumentException("no action: " + key);
			}
		}
		return action;
	}

	public static Action create(String key) {
		return create(key, null);
	}

	/**
	 * A new action of the key. An attribute written "@param" takes its value from params (a
	 * number, or for "run" a Runnable); a number param that params lacks is 0.
	 */
	public static Action create(String key, Map<String, ?> params) {
		XmlReader.Element action = getInstance().getAction(key);
		if (action.getChildCount() == 1) {
			return build(action.getChild(0), params);
		}
		return buildChildren(Actions.sequence(), action, params);
	}

	private static Action buildChildren(ParallelAction group, XmlReader.Element e, Map<String, ?> params) {
		for (int i = 0; i < e.getChildCount(); i++) {
			group.addAction(build(e.getChild(i), params));
		}
		return group;
	}

	private static Action build(XmlReader.Element e, Map<String, ?> params) {
		String kind = e.getName();
		float duration = number(e, "duration", 0f, params);
		Interpolation interpolation = interpolation(e.getAttribute("interpolation", null));
		if (kind.equals("sequence")) {
			return buildChildren(Actions.sequence(), e, params);
		} else if (kind.equals("parallel")) {
			return buildChildren(Actions.parallel(), e, params);
		} else if (kind.equals("repeat")) {
			int count = (int) number(e, "count", RepeatAction.FOREVER, params);
			return Actions.repeat(count, buildChildren(Actions.sequence(), e, params));
		} else if (kind.equals("delay")) {
			return Actions.delay(duration);
		} else if (kind.equals("moveTo")) {
			return Actions.moveToAligned(number(e, "x", 0f, params), number(e, "y", 0f, params),
					(int) number(e, "align", Align.bottomLeft, params), duration, interpolation);
		} else if (kind.equals("moveBy")) {
			return Actions.moveBy(number(e, "x", 0f, params), number(e, "y", 0f, params), duration, interpolation);
		} else if (kind.equals("scaleTo")) {
			return Actions.scaleTo(number(e, "x", 1f, params), number(e, "y", 1f, params), duration, interpolation);
		} else if (kind.equals("scaleBy")) {
			return Actions.scaleBy(number(e, "x", 0f, params), number(e, "y", 0f, params), duration, interpolation);
		} else if (kind.equals("rotateTo")) {
			return Actions.rotateTo(number(e, "rotation", 0f, params), duration, interpolation);
		} else if (kind.equals("rotateBy")) {
			return Actions.rotateBy(number(e, "rotation", 0f, params), duration, interpolation);
		} else if (kind.equals("fadeIn")) {
			return Actions.fadeIn(duration, interpolation);
		} else if (kind.equals("fadeOut")) {
			return Actions.fadeOut(duration, interpolation);
		} else if (kind.equals("alpha")) {
			return Actions.alpha(number(e, "a", 1f, params), duration, interpolation);
		} else if (kind.equals("visible")) {
			return Actions.visible(e.getBooleanAttribute("value", true));
		} else if (kind.equals("removeActor")) {
			return Actions.removeActor();
		} else if (kind.equals("run")) {
			Object runnable = param(e.getAttribute("runnable", null), params);
			return Actions.run(runnable != null ? (Runnable) runnable : new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		throw new IllegalArgumentException("unknown action: " + kind);
	}

	private static Object param(String value, Map<String, ?> params) {
		if (value == null || !value.startsWith("@")) {
			return null;
		}
		return params != null ? params.get(value.substring(1)) : null;
	}

	private static float number(XmlReader.Element e, String attribute, float defaultValue, Map<String, ?> params) {
		String value = e.getAttribute(attribute, null);
		if (value == null) {
			return defaultValue;
		}
		if (value.startsWith("@")) {
			Object param = param(value, params);
			return param != null ? ((Number) param).floatValue() : 0f;
		}
		return Float.parseFloat(value);
	}

	/**
	 * An Interpolation by the name of its field ("linear", "swingOut", "pow2In"...); linear when
	 * none is named.
	 */
	private static Interpolation interpolation(String name) {
		if (name == null) {
			return Interpolation.linear;
		}
		try {
			return (Interpolation) Interpolation.class.getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("unknown interpolation: " + name);
		}
	}

	/**
	 * A new actor of the template (see UiLoader for the kinds).
	 */
	public static Actor createActor(String template) {
		return UiLoader.createActor(getInstance().getLayout(template));
	}

	public static String readText(String path) {
		return Gdx.files.internal(path).readString("UTF-8");
	}

	/**
	 * Splits coins into the amounts of the flying coins: at most 10, adding up to coins (the
	 * last one takes the remainder). No coins give an empty list.
	 */
	public static ArrayList<Integer> splitCoins(int coins) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int count = Math.min(coins, 10);
		for (int i = 0; i < count; i++) {
			list.add(i < count - 1 ? coins / count : coins - coins / count * (count - 1));
		}
		return list;
	}
}

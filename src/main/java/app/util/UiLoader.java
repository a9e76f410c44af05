/*
 * Resolves a layout file or template name to an XML element tree through ActionFactory and turns
 * it into scene2d actors. load copies the root's size and name onto an existing group and hands
 * each child to createActor, which picks the actor type from the element name, recurses into Group
 * and ScrollPane children, and then applies the attributes every kind shares. Labels come from
 * createLabel, and drawables and regions come from UiHelper by name. One unknown element name
 * anywhere in the tree throws and stops the whole build.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;

import ads.ActionFactory;
import app.actors.ButtonActor;
import app.actors.ProgressBarActor;
import app.spine.SpineActor;
import app.ui.CoinProgressBar;
import widgets.MoreButton;

/**
 * Builds UI layouts. A layout is a file ("ui/dialog/pause_dialog.xml") or a named template
 * ("toast", defined in a ui/common/*.xml file). The element name is the actor's kind, the
 * attributes its name, place and look; children of a Group are built into it.
 */
public class UiLoader {

	/**
	 * Builds the layout or template into target: the root's w/h become target's size (and its
	 * name target's name, if target has none), the root's children become target's children.
	 */
	public static void load(Group target, String templateOrXmlPath) {
		// A file path and a template name both resolve here to the root element.
		XmlReader.Element root = ActionFactory.getInstance().getLayout(templateOrXmlPath);
		// A missing w or h keeps the target's current value, e.g. w="600" alone on a 720x1280
		// target gives 600x1280.
		if (root.hasAttribute("w") || root.hasAttribute("h")) {
			target.setSize(root.getFloatAttribute("w", target.getWidth()), root.getFloatAttribute("h", target.getHeight()));
		}
		// A name already set on the target wins over the root's name.
		if (target.getName() == null && root.getAttribute("name", null) != null) {
			target.setName(root.getAttribute("name"));
		}
		// Children are added in document order, so later elements are drawn over earlier ones.
		for (int i = 0; i < root.getChildCount(); i++) {
			target.addActor(createActor(root.getChild(i)));
		}
	}

	/**
	 * The actor of one element, with its children.
	 */
	public static Actor createActor(XmlReader.Element e) {
		String kind = e.getName();
		Actor actor;
		if (kind.equals("Group")) {
			Group group = new Group();
			// Depth-first: each nested element is fully built before it is added.
			for (int i = 0; i < e.getChildCount(); i++) {
				group.addActor(createActor(e.getChild(i)));
			}
			actor = group;
		} else if (kind.equals("Image")) {
			Image image = new Image(UiHelper.getDrawable(e.getAttribute("img")));
			actor = image;
		} else if (kind.equals("Label")) {
			actor = createLabel(e);
		} else if (kind.equals("ImageButton")) {
			// img is required; the pressed image is null when down is absent.
			actor = new ImageButton(UiHelper.getDrawable(e.getAttribute("img")), getDrawable(e, "down"));
		} else if (kind.equals("ScrollPane")) {
			// Only the first child becomes the scrolled widget; any further children are not
			// built, and with no child the widget is null.
			ScrollPane pane = new ScrollPane(e.getChildCount() > 0 ? createActor(e.getChild(0)) : null);
			// setScrollingDisabled takes "disabled" flags, so the attributes are negated; by
			// default only vertical scrolling is on.
			pane.setScrollingDisabled(!e.getBooleanAttribute("scrollX", false), !e.getBooleanAttribute("scrollY", true));
			actor = pane;
		} else if (kind.equals("ButtonActor")) {
			// The label is built from this same element (text, key, color, font) and only when
			// font is present.
			actor = new ButtonActor(getDrawable(e, "img"), getDrawable(e, "down"), e.hasAttribute("font") ? createLabel(e) : null);
		} else if (kind.equals("MoreButton")) {
			Actor icon = e.hasAttribute("icon") ? new Image(UiHelper.getDrawable(e.getAttribute("icon"))) : null;
			// Unlike ButtonActor, MoreButton always gets a label built from this element.
			actor = new MoreButton(getDrawable(e, "img"), getDrawable(e, "down"), createLabel(e), icon);
		} else if (kind.equals("SpineActor")) {
			SpineActor spine = new SpineActor(e.getAttribute("spine"), e.getFloatAttribute("scale", 1f));
			if (e.hasAttribute("skinName")) {
				spine.setSkin(e.getAttribute("skinName"));
			}
			if (e.hasAttribute("animationName")) {
				spine.setAnimation(e.getAttribute("animationName"), e.getBooleanAttribute("loop", false));
			}
			actor = spine;
		} else if (kind.equals("ProgressBarActor")) {
			actor = new ProgressBarActor(getRegion(e, "bg"), getRegion(e, "img"));
		} else if (kind.equals("CoinProgressBar")) {
			actor = new CoinProgressBar(e.getFloatAttribute("max", 1f), getRegion(e, "bg"), getRegion(e, "img"));
		} else {
			// Unknown kinds throw before any shared attribute is read.
			throw new IllegalArgumentException("unknown UI element: " + kind);
		}
		actor.setName(e.getAttribute("name", null));
		actor.setPosition(e.getFloatAttribute("x", 0f), e.getFloatAttribute("y", 0f));
		// Same rule as in load; for a Label this overrides the preferred size set by createLabel.
		if (e.hasAttribute("w") || e.hasAttribute("h")) {
			actor.setSize(e.getFloatAttribute("w", actor.getWidth()), e.getFloatAttribute("h", actor.getHeight()));
		}
		// A Label already gets its color through createLabel, so it is not applied again here as
		// the actor's tint.
		if (!kind.equals("Label") && e.hasAttribute("color")) {
			actor.setColor(Color.valueOf(e.getAttribute("color")));
		}
		actor.setVisible(e.getBooleanAttribute("visible", true));
		if (e.hasAttribute("touchable")) {
			// The value must match a Touchable constant name exactly (enabled, disabled,
			// childrenOnly), or valueOf throws.
			actor.setTouchable(Touchable.valueOf(e.getAttribute("touchable")));
		}
		return actor;
	}

	/**
	 * A Label: font (a font name), text (shown as it is) or key (a localization key), color
	 * (hex), align (center, left, right), wrap, fontScale.
	 */
	private static Label createLabel(XmlReader.Element e) {
		// key takes precedence over text; with neither, the label is empty.
		String text = e.hasAttribute("key") ? LorroLix.localization.get(e.getAttribute("key")) : e.getAttribute("text", "");
		Color color = e.hasAttribute("color") ? Color.valueOf(e.getAttribute("color")) : Color.WHITE;
		Label label = UiHelper.createLabel(e.getAttribute("font"), text, color);
		String align = e.getAttribute("align", "center");
		// Any value other than left or right, including a misspelling, falls back to center.
		label.setAlignment(align.equals("left") ? Align.left : align.equals("right") ? Align.right : Align.center);
		label.setWrap(e.getBooleanAttribute("wrap", false));
		label.setFontScale(e.getFloatAttribute("fontScale", 1f));
		// Runs after fontScale and wrap are set, so the size reflects the scaled text.
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		return label;
	}

	/**
	 * Optional drawable: yields null when the attribute is absent instead of passing a null name
	 * to UiHelper.
	 */
	private static Drawable getDrawable(XmlReader.Element e, String attribute) {
		return e.hasAttribute(attribute) ? UiHelper.getDrawable(e.getAttribute(attribute)) : null;
	}

	/**
	 * No presence check, so a missing attribute passes a null name to findRegion.
	 */
	private static TextureRegion getRegion(XmlReader.Element e, String attribute) {
		return UiHelper.findRegion(e.getAttribute(attribute));
	}
}

/*
 * A room-building screen. It loads a layout XML, looks up named actors into the ui holder, adds a
 * BuildRoomGroup that fills the content area, and places a top bag. It then wires three buttons:
 * back plays a click sound and goes to LevelScreen, house opens a room dialog and clears the "new"
 * badge, and info opens a popup listing four help pages. The badge's visibility follows a stored
 * flag under NEW_KEY. Listeners attach to buttons found in initScreenUIs, so that method must run
 * before bindListeners.
 */
package cn.lorrolix.match3.screen;

import c.a.a_2;
import c.a.l.c.d1.c.i;
import c.a.l.c.d1.d.u5;
import c.a.l.c.d1.d.v6;
import c.a.l.c.e1.d_2;
import c.a.l.c.w0.m;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import d.d.b.k.b_2;
import d.d.b.k.e_2;
import d.d.b.k.q;

import java.util.ArrayList;

public class BuildScreen extends VScreen {
	/**
	 * 新屋建造标记
	 */
	private static final String NEW_KEY = "new_buildRoomH_01";

	public a_2 ui;
	/**
	 * 在主页面显示的顶部背包
	 */
	public i myTopBag;

	public String roomName;

	public BuildRoomGroup buildRoomGroup;

	public BuildScreen(VGame game) {
		super(game);
		ui = new a_2();
	}

	@Override
	public void initScreenUIs() {
		// Every findActor lookup below depends on these actor names existing in this XML.
		super.bindUI("ui/screen/build_screen.xml");

		Group root = stage.getRoot();
		ui.a = (Label) root.findActor("progressLabel");
		ui.b = (Group) root.findActor("buttonGroup");
		ui.c = (Group) root.findActor("contentGroup");
		ui.d = (Group) root.findActor("progressGroup");
		ui.e = (Image) root.findActor("newRoom");
		ui.f = (Image) root.findActor("ok");
		ui.g = (ImageButton) root.findActor("back");
		ui.h = (ImageButton) root.findActor("house");
		ui.i = (ImageButton) root.findActor("info");
		ui.j = (d.d.b.h.c.a.i) root.findActor("progressBar");

		// checkNew needs ui.e, which is assigned just above.
		checkNew();

		initTopBag();

		// 设置内容层大小
		ui.c.setSize(stage.getWidth(), stage.getHeight());
		q.a(ui.c);

		// 设置一个BuildRoomGroup
		buildRoomGroup = getBuildRoomGroup();
		ui.c.addActor(buildRoomGroup);
		q.a(buildRoomGroup);

		// This must follow initTopBag, because the position is computed from myTopBag's size.
		showTopBag();

		postProcessUI();
	}

	/**
	 * Creates a fresh group on each call and passes it this screen.
	 */
	public BuildRoomGroup getBuildRoomGroup() {
		return new BuildRoomGroup(this);
	}

	@Override
	public void bindListeners() {
		// 返回
		ui.g.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				b_2.d("sound.button.click");
				game.goScreen(LevelScreen.class);
			};
		});

		// 家屋
		ui.h.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				b_2.d("sound.button.click");
				openHouseDialog();
				// 移除新特征
				setNotNew();
			}
		});

		// 帮助
		ui.i.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				b_2.d("sound.popup.open");

				java.util.List<m> examples = new ArrayList<m>();
				m exp;
				// Builds four entries for i = 1 to 4, each with image key "roomCommon/help" + i
				// and localized title and info strings of the same index; for example, i = 2 uses
				// help_room_title_2.
				for (int i = 1; i <= 4; i++) {
					exp = new m();
					exp.a = "roomCommon/help" + i;
					exp.b = LorroLix.localization.d("strings/help_room_title_" + i);
					exp.c = LorroLix.localization.d("strings/help_room_info_" + i);
					examples.add(exp);
				}

				u5 popup = new u5(examples);
				stage.addActor(popup);
				q.b(popup, stage);
			}
		});
	}

	private void openHouseDialog() {
		v6 roomBuildDialog = new v6(getStage());
		// The dialog receives the screen's current roomName before it is added to the stage.
		roomBuildDialog.o = roomName;
		stage.addActor(roomBuildDialog);
		// 设置家屋框的大小和位置
		q.a(roomBuildDialog);
		q.q(roomBuildDialog.b, roomBuildDialog.p, 18);
	}

	/**
	 * @see #NEW_KEY
	 */
	private void checkNew() {
		// The newRoom image follows the flag stored under NEW_KEY, read together with the value
		// true.
		boolean isNew = e_2.i(d_2.f().a, NEW_KEY, true);
		ui.e.setVisible(isNew);
	}

	private void setNotNew() {
		// Stores false under NEW_KEY so the badge stays hidden on later visits, and hides it now.
		e_2.y(d_2.f().a, NEW_KEY, false, true);
		ui.e.setVisible(false);
	}

	private void initTopBag() {
		// 顶部背包
		myTopBag = new i(false, false, true, true);
	}

	private void showTopBag() {
		// Centres the bag horizontally against the top edge; for example, a 480-wide stage and a
		// 200-wide bag give x = 140.
		myTopBag.setPosition(stage.getWidth() / 2 - myTopBag.getWidth() / 2,
				stage.getHeight() - myTopBag.getHeight());
		addActor(myTopBag);
	}

	/**
	 * 最后更新ui
	 */
	private void postProcessUI() {
		// Final adjustments run after every actor, including the top bag and the room group, is in
		// place.
		q.q(myTopBag, stage, 2);
		q.q(ui.d, stage, 10);
		q.q(ui.b, stage, 4);
	}
}

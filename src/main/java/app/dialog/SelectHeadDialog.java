/*
 * Lets the player pick an avatar from a scrollable five-column grid of head images. initProperties
 * loads the saved session and current head name. initUI builds the grid and fills headItems, which
 * must be filled before bindListeners, or the images get no click handler. Tapping an image
 * records its name and moves the selection frame onto it. Confirm saves a changed head locally
 * and, when login is enabled, sends it to the server; it hides the dialog in every case.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.PopDialog;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.SocializeUser;

import app.animation.ActionAnimator;
import server.ServerApi;
import app.status.StatusChecker;
import app.actors.ButtonActor;
import holders.ButtonHolder;
import app.user.UserSession;
import util.Log2;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectHeadDialog extends PopDialog {
	/**
	 * Name of the last tapped image, null until a tap; compared with originalHeadName on confirm.
	 */
	public String selectedHeadName;
	public Runnable onHideCallback;
	public String originalHeadName;
	public ArrayList headItems;
	public UserSession userInfo;
	public final ButtonHolder ui;

	public SelectHeadDialog() {
		super(false);
		ui = new ButtonHolder(2);
	}

	public void bindListeners() {
		// 确定按钮
		((ButtonActor) ui.confirmButton)
				.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						SoundPlayer.play("common/sound.button.close");
						// 如果打开对话框不与选择的头像相同，以及传递的对象中有头像名称。
						if (selectedHeadName != null && !selectedHeadName.equals(originalHeadName)) {
							// 将该对象存储以后使用。
							userInfo.user.setHeadPicFileName(selectedHeadName);
							GameDataStore.getInstance().saveGameState(userInfo);
							// 判断登录是否可用
							if (LorroLix.loginService != null) {
								// The server is updated only when a login service exists and
								// reports enabled; otherwise the change stays local.
								if (((StatusChecker) LorroLix.loginService)
										.isEnabled()) {
									// 提交图片
									UserSession session = GameDataStore
											.getInstance().loadGameState();
									SocializeUser user = session.user;
									// 提交服务器，更新头像操作
									SocializeUser socializeUser = new SocializeUser();
									// The request object carries only the id and the new head file
									// name.
									socializeUser.setId(user.getId());
									socializeUser.setHeadPicFileName(user.getHeadPicFileName());
									// No callback is passed, so the result of the server update is
									// not handled here.
									ServerApi.instance.updateUser(socializeUser, null);
									Log2.info(
											"submitHeadImage() - headName="
													+ user.getHeadPicFileName());
								}
							}
						}
						// 执行隐藏任务，然后回调执行
						hide(onHideCallback);
					}
				});
		ArrayList items = headItems;
		int size = items.size();
		int i = 0;
		// 点击选择图像操作
		while (i < size) {
			Actor actor = (Actor) items.get(i);
			actor.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("common/sound.button.close");
					// Each image's name was set to its head file name in initUI, so the name is
					// also the value that gets stored.
					selectedHeadName = actor.getName();
					if (selectedHeadName == null) {
						return;
					}
					// The actor is found again by name to get its corner relative to the dialog.
					// The frame is placed 40 to the right of that corner and 5 below it.
					Actor findActor = findActor(selectedHeadName);
					if (findActor != null) {
						((Image) ui.selectionFrame).setVisible(true);
						Vector2 localToAscendantCoordinates = findActor
								.localToAscendantCoordinates(SelectHeadDialog.this,
										new Vector2(0.0f, 0.0f));
						((Image) ui.selectionFrame).setPosition(
								localToAscendantCoordinates.x + 40.0f,
								localToAscendantCoordinates.y - 5.0f);
					}
				}
			});
			i++;
		}
	}

	public void bindUI() {
		UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
	}

	public void hide(final Runnable onHide) {
		HashMap params = new HashMap();
		params.put("r.runnable", new Runnable() {
			public void run() {
				if (onHide != null) {
					onHide.run();
				}
				remove();
			}
		});
		ActionAnimator.play(this, "action_dialog/DialogHide", params);
	}

	/**
	 * Must run before initUI and bindListeners, which use headItems and userInfo.
	 */
	public void initProperties() {
		headItems = new ArrayList();
		userInfo = GameDataStore.getInstance().loadGameState();
		// 个人中的头像名称
		originalHeadName = userInfo.user.getHeadPicFileName();
	}

	public void initUI() {
		ui.bind(this);
		// 获取头像名称列表
		ArrayList<String> headPicFileNames = GameDataStore
				.getHeadPicFileNames();
		Group group = new Group();
		for (String str : headPicFileNames) {
			// 先将头像的列表对象项目添加
			Actor createIcon = UiHelper.loadImage("common/" + str);
			createIcon.setSize(90.0f, 90.0f);
			createIcon.setName(str);
			headItems.add(createIcon);
		}
		// 将每个设置后统计长度。
		Actor[] elements = (Actor[]) headItems
				.toArray(new Actor[0]);
		// Rows = ceil(count / 5); for example, 12 heads give 2.4, so 3 rows.
		float width = ((1.0f * elements.length) / 5.0f);
		int ceil = (int) Math.ceil((double) width);
		// Cell size comes from the first image, set to 90x90 above. With no head names,
		// elements[0] throws.
		float width2 = elements[0].getWidth();
		float height = elements[0].getHeight();
		for (int i = 0; i < elements.length; i++) {
			Actor actor = elements[i];
			// 组件添加显示
			group.addActor(actor);
			// 对应的屏幕显示
			int i2 = (ceil - (i / 5)) - 1;
			// Rows fill from the top: item i sits in column i % 5 and in row ceil - 1 - i / 5,
			// counted up from the bottom, with gaps of 15 across and 30 up. With 12 items, item 0
			// is at (0, 240) and item 11 at (105, 0).
			float f = 15.0f;
			actor.setPosition((f + width2) * (i % 5), (30.0f + height) * i2);
		}
		// Fits five columns and all rows exactly: 5*90 + 4*15 = 510 wide and, for 3 rows, 3*90 +
		// 2*30 = 330 high.
		group.setSize(15.0f * 4.0f + 5.0f * width2,
				(ceil - 1) * 30.0f + ceil * height);
		ScrollPane scrollPane = new ScrollPane(group);
		// The pane takes the grid's width but the container's height, so a grid taller than the
		// container scrolls.
		scrollPane.setSize(group.getWidth(), ((Group) ui.listContainer).getHeight());
		// 禁用列滚动
		scrollPane.setScrollingDisabled(true, false);
		// 添加组中
		((Group) ui.listContainer).addActor(scrollPane);
		UiHelper.centerInParent(scrollPane);
	}

	public void show() {
		SoundPlayer.play("common/sound.button.click");
		setColor(Color.CLEAR);
		ActionAnimator.play(this, "action_dialog/DialogShow");
	}
}

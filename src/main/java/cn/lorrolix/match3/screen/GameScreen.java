/*
 * A screen that plays one level. Level data arrives through setLevelData, or through setContextMap
 * under "levelData", and must be set before initProperties and initScreenUIs. initProperties
 * reports the level number, and initScreenUIs builds the game model c0 from the data and the view
 * s0 over the stage. A state field tracks normal versus paused, and dispose empties four object
 * pools used during play.
 */
package cn.lorrolix.match3.screen;

import c.a.l.c.c0;
import c.a.l.c.e_2;
import c.a.l.c.l0;
import c.a.l.c.s0;
import c.a.l.c.u0.a_2;
import c.a.l.c.u0.c_2;
import c.a.l.c.u0.d_2;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;

import d.d.b.k.b_2;

import java.util.Map;

public class GameScreen extends VScreen implements e_2 {
	public static final String key_levelData = "levelData";
	private LevelDataDefinition levelData;
	private int level;

	public GameScreen(VGame game) {
		super(game);
	}

	/**
	 * 关闭前调用
	 */
	@Override
	public void dispose() {
		super.dispose();

		// 清除游戏过程中使用的缓存池
		Pools.get(a_2.class).clear();
		Pools.get(d_2.class).clear();
		Pools.get(c_2.class).clear();
		Pools.get(c.a.l.c.v0.e_2.class).clear();
	}

	private c0 model;
	private s0 view;

	@Override
	public void initAudios() {
		b_2.c("music.game.bg", 0.8f, true);
	}

	/**
	 * 当前状态
	 */
	private int state;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_PAUSE = 1;

	@Override
	public void initProperties() {
		state = STATE_NORMAL;

		// 进入游戏
		d.d.b.f.c_2 analysisSevice = LorroLix.analysisSevice;
		// Level entry is reported only when the analytics service is set, and the level number is
		// sent as text.
		if (analysisSevice != null) {
			analysisSevice.b(level + "");
		}
	}

	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/game_screen.xml");

		model = new c0(this, levelData);
		// 初始化界面
		view = new s0(model, stage);

		int maxLevel = c.a.l.c.e1.d_2.f().k();
		// model.a0 is true for levels up to the maximum from d_2.f().k(). With a maximum of 7,
		// level 5 gives true and level 8 gives false.
		if (level <= maxLevel) {
			model.a0 = true;
		} else {
			model.a0 = false;
		}

		// Runs l0 with the view through a zero-delay action on view.a_5, so it executes when that
		// actor next acts rather than during setup.
		view.a_5.addAction(Actions.sequence(Actions.delay(0), Actions.run(new l0(view))));
	}

	@Override
	public void back() {
	};

	public void eventGameOver(boolean gameOver) {
	};

	public void eventPause(boolean b) {
		if (b) {
			b_2.e();
		}
		// 处于平时状态时切换为暂停
		if (state == STATE_NORMAL) {
			state = STATE_PAUSE;
		}
	}

	@Override
	public void eventResume() {
		state = STATE_NORMAL;
	}

	/**
	 * 接收数据
	 */
	public void setLevelData(LevelDataDefinition levelData) {
		this.levelData = levelData;
		this.level = levelData.getLevel();
	}

	public int getLevel() {
		return level;
	}

	public s0 getView() {
		return view;
	}

	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		if (contextMap == null) {
			return;
		}

		// Without this key the previously set level data and level are kept.
		if (contextMap.containsKey(key_levelData)) {
			levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
			level = levelData.getLevel();
		}

	}
}

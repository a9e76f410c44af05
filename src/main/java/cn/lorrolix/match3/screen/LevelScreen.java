/*
 * Shows the level map: a vertically scrolling column of map pages with one head per level up to
 * 760, the user's avatar on the current level, and side buttons for daily check-in, daily
 * challenge, savings, lottery, room building, leaderboard and settings. The constructor loads the
 * page layouts. initProperties then reads the user and its passed-level count. initScreenUIs
 * builds the buttons, pages, avatar and scroll position in that order, because the later steps
 * find level actors by name. The side buttons start hidden, and one second later
 * checkShowDialogChain either opens a dialog or shows them; each dialog opened here gets a hook
 * that calls showButtons, so hiding and showing stay paired.
 */
package cn.lorrolix.match3.screen;

import a.a.b.b.g.j;

import c.a.d_2;
import c.a.l.c.d1.a.b_2;
import c.a.l.c.d1.a.f;
import c.a.l.c.d1.c.i;
import c.a.l.c.d1.d.d1;
import c.a.l.c.d1.d.d3;
import c.a.l.c.d1.d.f1;
import c.a.l.c.d1.d.g0;
import c.a.l.c.d1.d.h3;
import c.a.l.c.d1.d.n3;
import c.a.l.c.d1.d.t2;
import c.a.l.c.d1.d.y6;
import c.a.l.c.w0.l;
import c.a.m.g;
import c.a.m.n;
import c.a.m.o;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.BuyCoinType;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import d.a.b.a.a_2;
import d.d.b.k.e_2;
import d.d.b.k.q;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关卡界面
 *
 */
public class LevelScreen extends VScreen {

	/**
	 * Keys read by setContextMap. Each value is copied into the matching private field only when
	 * its key is present.
	 */
	public static final String key_positionLevel = "positionLevel";
	
	public static final String key_firstLoginReward = "firstLoginReward";
	
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";
	
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
	
	/** ui结构 */
	public d_2 ui = new d_2();
	
	/** 用户 */
	public l gameUser;
	
	/** 地图数据助手 */
	public n mapDataHelper;
	
	/** 回到指定关卡 */
	private int positionLevel;
	
	/** 最大闯关数 */
	private int maxPassLevel;
	
	/** 内容容器 */
	public Group contentGroup;
	
	/** 自动滚动面板 */
	public ScrollPane pane;

	/** 头像对象 */
	public Group headGroup;
	
	/** 抽奖按钮 */
	public c.a.l.c.d1.a.d_2 lottery;
	
	public f dailyChallenge,dailyCheckIn,savingCoins,room;
	
	public i myTopBag;
	
	/** 是否第一次登陆奖励 */
	private boolean firstLoginReward = false;
	
	/** 自动移动到下一关 */
	private boolean autoMoveToNextLevel = false;
	
	/** 自动打开每日挑战对话框 */
	private boolean autoOpenChallengeDialog = false;
	
	/** 自动进入下一个挑战 */
	private boolean autoMoveToNextChallenge = false;
	
	/**
	 * Scratch vectors reused by isOutofScreen. point is reset to the origin on every call and tmp
	 * receives that call's stage-space result, so neither carries a value between calls.
	 */
	public Vector2 tmp;
	
	public Vector2 point = new Vector2();
	
	/**
	 * Both hide methods set this false and showButtons sets it true, so it records whether the
	 * side buttons were last hidden or shown.
	 */
	public boolean  canBack = true;
	
	/**
	 * Page layouts load here rather than in initScreenUIs, so mapDataHelper is ready before
	 * initLevels reads it.
	 */
	public LevelScreen(VGame game){
		super(game);
		initMapDataHelper();
	}
	
	/**
	 * 地图的一页
	 */
	public class MapPage extends Group{

		/**
		 * The page's position inside contentGroup, recorded right after initLevels places the
		 * page.
		 */
		public Vector2 vec;
		
		public int index;
		
		/** 开始关卡 */
		public int startLevel;
		
		/** 结束关卡 */
		public int endLevel;
		
		/** 数据 */
		public n.a_2 pageData;
		
		public MapPage(int index, int startLevel, int endLevel, n.a_2 aData){
			this.index = index;
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.pageData = aData;
			this.setSize(aData.a.x, aData.a.y);
			initUI();
		}
		
		private void initUI() {
			String backImage = pageData.b;
			List<Vector2> levels = pageData.e;
			Actor bgImage = q.n(backImage);
			
			bgImage.setSize(pageData.d.x, pageData.d.y);
			bgImage.setPosition(pageData.c.x, pageData.c.y);
			
			this.addActor(bgImage);
			
			// A page built with startLevel and endLevel of 0 gets only its background; initLevels
			// uses this for the extra page above the last level.
			if(startLevel > 0 && endLevel > 0){
				int index = 0;
				// Level i takes the position at index i - startLevel in the page's list, so the
				// list needs at least endLevel - startLevel + 1 entries. initLevels derives the
				// range from the list size; for example, 20 positions starting at 21 give levels
				// 21..40.
				for(int i=startLevel;i<=endLevel;i++,index++){
					Vector2 levelPosition = levels.get(index);
					b_2 levelHead = getLevelHead(i);
					// The name "level"+i is how initLevels, positionHead, positionY and
					// autoMoveToNextLevel find a level's actor later.
					levelHead.setName("level"+i);
					levelHead.setPosition(levelPosition.x, levelPosition.y);
					this.addActor(levelHead);
				}
			}
		}

		/**
		 * Visibility is recomputed every frame, so pages off the stage are not drawn. act still
		 * runs while a page is invisible, which lets it reappear when it scrolls back.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if(isOutofScreen(this)){
				this.setVisible(false);
			}else{
				this.setVisible(true);
			}
		}
		
	}
	
	/**
	 * Returns true only when the actor's whole box lies beyond one stage edge. For example, a page
	 * 1280 tall whose origin is at stage y -1400 ends at -120, below the bottom, so it counts as
	 * off screen.
	 */
	private boolean isOutofScreen(Actor actor){
		tmp = actor.localToStageCoordinates(point.set(0, 0));
		if(tmp.x + actor.getWidth() < 0 || tmp.x > stage.getWidth() || tmp.y > stage.getHeight() || tmp.y + actor.getHeight() < 0){
			return true;
		}
		return false;
	}
	
	@Override
	public void initProperties(){
		//初始化用户数据
		gameUser =  c.a.l.c.e1.d_2.f().s();
		// This is read once here; it drives level states, the avatar spot and the default scroll
		// target.
		maxPassLevel = gameUser.a.getPassLevel();
		
		// gameUser.b becomes true only when a login service exists and its f() returns true; a
		// missing service gives false.
		if(LorroLix.loginService!=null && ((c.a.j.a.c.a_2)LorroLix.loginService).f()){
			gameUser.b = true;
		}else{
			gameUser.b = false;
		}
		
		d.d.b.k.i.a("LevelScreen.initProperties() - user=" + gameUser.a);
	}
	
	@Override
	public void initAudios() {
		d.d.b.k.b_2.b("music.level.bg");
	}
	
	@Override
	public void initScreenUIs() {
		// The groups found below exist only after bindUI loads this layout, so the lookups must
		// follow it.
		super.bindUI("ui/screen/level_screen.xml");
		
		//初始化ui对象
		Group root = getStage().getRoot();
		ui.a = (Group) root.findActor("bottomGroup");
		ui.b = (Group) root.findActor("dailyChallengeGroup");
		ui.c = (Group) root.findActor("dailyCheckInGroup");
		ui.d = (Group) root.findActor("leftGroup");
		ui.e = (Group) root.findActor("lotteryGroup");
		ui.f = (Group) root.findActor("roomGroup");
		ui.g = (Group) root.findActor("savingCoinsGroup");
		ui.h = (Group) root.findActor("scrollGroup");
		ui.i = (Image) root.findActor("luckyPack");
		ui.j = (ImageButton) root.findActor("leaderboard");
		ui.k = (ImageButton) root.findActor("setting");
		
		//每日签到按钮
		initDailyCheckInButton();
		
		//每日挑战按钮
		initDailyChallengButton();
		
		//存钱罐按钮
		initSavingCoinsButton();
		
		//抽奖按钮
		initLotteryButton();
		
		//建房按钮
		initBuildRoomButton();
		
		initRemindAdGroup();
		
		ui.h.setSize(stage.getWidth(), stage.getHeight());
		q.a(ui.h);
		
		//内容界面
		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		
		pane = new ScrollPane(contentGroup);
		// Horizontal scrolling is off and vertical scrolling is on. Smooth scrolling is off, so
		// scrollTo jumps straight to its target.
		pane.setScrollingDisabled(true, false);
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setSmoothScrolling(false);
		ui.h.addActor(pane);
		
		// Pages must exist before positionHead and positionY, which look up level actors by name.
		initLevels();
		
		//总的现金钻石界面
		initMyTopBag();

		//初始化头像
		positionHead();
		
		//初始化位置
		positionY();
		
		postProcessUI();
		
		// Zero-duration moves put the left group 300 px to the left and the top bag one bag-height
		// up, both transparent, so the later showButtons reverses them exactly.
		hiddenButtonsImmediately();
		
		// The dialog chain runs one second after setup, through a stage action.
		stage.addAction(Actions.delay(1.0f, Actions.run(new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));
	}
	
	private void initMyTopBag() {
		myTopBag = new i(true, true, true, true, false,false);
		myTopBag.setPosition(stage.getWidth()/2-myTopBag.getWidth()/2, stage.getHeight()-myTopBag.getHeight());
		stage.addActor(myTopBag);
		
		Runnable show = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		Runnable hide = new Runnable(){
			@Override
			public void run() {
				hiddenButtons();
			}
		};
		
		// The bag's hooks O and P receive the show runnable, and M and L receive the hide
		// runnable.
		myTopBag.O = show;
		myTopBag.P = show;
		
		myTopBag.M = hide;
		myTopBag.L = hide;
	}

	private void postProcessUI(){
		q.q(ui.d, stage,10);
		q.q(myTopBag, stage, 2);
		q.q(ui.a, stage, 4);
	}
	
	/**
	 * Each hide shifts the left group by -300 and the top bag up by its own height, and each show
	 * shifts them back by the same amounts. moveBy is relative, so an unpaired call leaves them
	 * offset.
	 */
	public void hiddenButtons(){
		canBack = false;
		
		ui.d.addAction(Actions.parallel(
				Actions.moveBy(-300, 0,    0.3F, Interpolation.pow2In),
				Actions.alpha(0.f, 0.3F,    Interpolation.pow2In)
		));
		
		myTopBag.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(0, myTopBag.getHeight(),    0.3F, Interpolation.pow2In),
						Actions.alpha(0.f, 0.3F,    Interpolation.pow2In)
				)
		));
	}
	
	public void hiddenButtonsImmediately(){
		canBack = false;
		
		ui.d.addAction(Actions.parallel(
				Actions.moveBy(-300, 0,    0),
				Actions.alpha(0.f, 0)
		));
		
		myTopBag.addAction(Actions.parallel(
				Actions.moveBy(0, myTopBag.getHeight(),   0),
				Actions.alpha(0.f, 0)
		));
	}

	/**
	 * After the slide-in starts, the top bag and the four feature buttons refresh their state.
	 */
	public void showButtons(){
		canBack = true;
		
		ui.d.addAction(Actions.parallel(
				Actions.moveBy(300, 0,    0.5f, Interpolation.pow2Out),
				Actions.alpha(1.f, 0.5f,    Interpolation.pow2Out)
		));
		
		myTopBag.addAction(Actions.parallel(
				Actions.moveBy(0, -myTopBag.getHeight(),    0.5f, Interpolation.pow2Out),
				Actions.alpha(1.f, 0.5f,    Interpolation.pow2Out)
		));
		
		refreshTopBag();
		
		refreshBuildRoomButton();
		refreshDailyChallengButton();
		refreshDailyCheckInButton();
		refreshSavingCoinsButton();
	}
	
	
	private void initRemindAdGroup() {
		
	}

	private void refreshTopBag(){
		if(myTopBag!=null)myTopBag.j();
	}
	
	/**
	 * 刷新每日签到按钮
	 */
	private void refreshDailyCheckInButton(){
		
		// Skips the update when the button's h() is false or its g() is true; the same guard opens
		// each refresh method below.
		if(!dailyCheckIn.h() || dailyCheckIn.g()){
			return;
		}
		
		c.a.m.f checkInData = c.a.m.f.d();
		
		boolean isCheckIn = checkInData.a();
		
		dailyCheckIn.h.setVisible(isCheckIn);
	}
	
	/**
	 * 刷新每日挑战按钮
	 */
	private void refreshDailyChallengButton(){
		
		if(!dailyChallenge.h() || dailyChallenge.g()){
			return;
		}
		
		c.a.m.e_2 challenge = c.a.m.e_2.c();
		
		int count = challenge.a();
		
		int exp = challenge.b();
		
		// Visible only when b() is 0 and a() is in 0..4; for example, a count of 5 or an exp of 1
		// hides it.
		boolean show = exp == 0 && count >= 0 && count < 5;
		
		dailyChallenge.h.setVisible(show);
	}
	
	/**
	 * 刷新存钱罐按钮
	 */
	private void refreshSavingCoinsButton(){
		
		if(!savingCoins.h() || savingCoins.g()){
			return;
		}
		
		o.a();
		BuyCoinType buyCoinType = BuyCoinType.savingCoin;
		
		long coins = c.a.l.c.e1.d_2.f().m();
		
		// Compares the coins from the user store with BuyCoinType.savingCoin.count; an equal count
		// is enough.
		boolean isEnough = coins >= buyCoinType.count;
		
 		savingCoins.h.setVisible(isEnough);
	}
	
	/**
	 * 刷新建房按钮
	 */
	private void refreshBuildRoomButton(){
		
		if(!room.h() || room.g()){
			return;
		}
		
		c.a.m.d_2 roomData = c.a.m.d_2.k();
		
		// Visible when either roomA or roomB passes roomData.a.
		boolean show = roomData.a("roomA") || roomData.a("roomB");
		
		room.h.setVisible(show);
	}
	
	private void initMapDataHelper() {
		
		ArrayList<String> list = new ArrayList<String>();
		list.add("ui/map/map_1.xml");
		list.add("ui/map/map_2.xml");
		list.add("ui/map/map_3.xml");
		list.add("ui/map/map_4.xml");
		list.add("ui/map/map_5.xml");
		list.add("ui/map/map_6.xml");
		list.add("ui/map/map_7.xml");
		list.add("ui/map/map_8.xml");
		list.add("ui/map/map_9.xml");
		list.add("ui/map/map_10.xml");
		
		// map_0 supplies the first page, and getPageData cycles the ten other layouts for every
		// page after it.
		mapDataHelper = new n("ui/map/map_0.xml",list);
	}

	/**
	 * Builds pages from bottom to top. Page 0 from map_0 holds levels 1..n, where n is its
	 * position count, and page k sits at y = 1280*k with the next run of levels, until level 760.
	 * For example, with 20 positions per page, page 1 holds 21..40, and the page that reaches 760
	 * stops there even if it has spare slots.
	 */
	private void initLevels() {
		
		//第一页关卡
		n.a_2 aData = mapDataHelper.e;
		
		int startLevel = 1;
		int levelCount = aData.e.size();
		int endLevel = levelCount + startLevel - 1;
		
		MapPage mainPage = new MapPage(0, startLevel, endLevel, aData);
		mainPage.setPosition(contentGroup.getWidth()/2-mainPage.getWidth()/2, 0);
		// addActorAt(0) puts each new page before the earlier ones in the child list, so the
		// last-built page is drawn first.
		contentGroup.addActorAt(0, mainPage);
		mainPage.setName("page0");
		mainPage.vec = new Vector2(mainPage.getX(), mainPage.getY());
		
		//其他数据
		List<n.a_2> aDataList = mapDataHelper.f;
		int index = 0;
		
		// index starts at 1 for the first extra page, so getPageData takes list entries 1, 2, …
		// and wraps to entry 0 after the last one.
		while(endLevel < 760){
			index++;
			
			aData = getPageData(index, aDataList);
			levelCount = aData.e.size();
			
			startLevel = endLevel + 1;
			
			endLevel = levelCount + startLevel - 1;
			if(endLevel > 760){
				endLevel = 760;
			}
			
			mainPage = new MapPage(index, startLevel, endLevel, aData);
			mainPage.setPosition(contentGroup.getWidth()/2-mainPage.getWidth()/2, 1280*index);
			contentGroup.addActorAt(0, mainPage);
			mainPage.vec = new Vector2(mainPage.getX(), mainPage.getY());
		}
		
		//裁剪后面的关卡
		
		Actor lastLevelNode = contentGroup.findActor("level760");
		
		// getY here is relative to the last level's own page. When that level sits above stage
		// height minus 600, an extra page with no level heads is stacked on top.
		if(lastLevelNode.getY() + 600 > stage.getHeight()){
			index++;
			aData = getPageData(index, aDataList);
			mainPage = new MapPage(index, 0, 0, aData);
			mainPage.setPosition(contentGroup.getWidth()/2-mainPage.getWidth()/2, 1280*index);
			contentGroup.addActorAt(0, mainPage);
			mainPage.vec = new Vector2(mainPage.getX(), mainPage.getY());
		}
		
		// The last level's position in contentGroup coordinates. The coming-soon banner goes 400
		// above it and the scrollable height ends 750 above it; for example, level 760 at y 20000
		// gives the banner y 20400 and a content height of 20750.
		Vector2 tmp =  lastLevelNode.localToAscendantCoordinates(contentGroup,new Vector2());
		
		Actor comingSoon = q.n("map/comingSoon");
		comingSoon.setSize(stage.getWidth(), 400);
		comingSoon.setPosition(contentGroup.getWidth()/2-comingSoon.getWidth()/2, tmp.y + 400);
		contentGroup.addActor(comingSoon);
		
		contentGroup.setHeight(tmp.y + 750);
	}

	private n.a_2 getPageData(int index,
			List<n.a_2> aDataList) {
		// Wraps the page index with modulo; with 10 layouts, index 10 uses entry 0 and index 13
		// uses entry 3. An empty list throws ArithmeticException.
		index = index % aDataList.size();
		return aDataList.get(index);
	}

	/**
	 * 创建关卡头像
	 */
	private b_2 getLevelHead(final int level){
		c.a.l.c.w0.n levelData = c.a.l.c.e1.d_2.f().h(level);
		LevelState state = LevelState.lock;
		int stars = 0;
		// With maxPassLevel 12, level 13 is current with 0 stars. Levels 1..12 are passed, with
		// the stored star count or 3 when no record exists. Level 14 and up are locked.
		if(level <= maxPassLevel + 1){
			if(level == maxPassLevel + 1){//当前关卡
				state = LevelState.current;
			}else{//已经闯关的
				state = LevelState.hasPass;
				stars = levelData == null?3:(int)levelData.d_3;
			}
		}else{
			stars = 0;
		}
		
		final b_2 levelHead = new b_2(level, level, stars, state);
		// Only passed and current levels respond to clicks; locked heads get no listener.
		if(state == LevelState.hasPass || state == LevelState.current){
			levelHead.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent arg0, float arg1, float arg2) {
					hiddenButtons();
					showPassConditionDialog(level);
					super.clicked(arg0, arg1, arg2);
				}
			});
		}
		
		return levelHead;
	}
	
	private void initLotteryButton() {
		lottery = new c.a.l.c.d1.a.d_2();
		ui.e.addActor(lottery);
	}

	private void initBuildRoomButton(){
		room = new f(new String[]{"new_buildRoomJ"}, 1, "room");
		room.setName("room");
		room.i = new Runnable(){
			@Override
			public void run() {
				d.d.b.k.b_2.d("sound.button.click");
				//判断用户要去哪里
				String roomName = gameUser.i;
				
				// A null or blank room name falls back to roomA, and so does any name outside
				// roomA..roomJ.
				if(roomName==null || "".equals(roomName.trim())){
					roomName = "roomA";
				}
				
				switch(roomName){
					case "roomA":game.goScreen(RoomAScreen.class);break;
					case "roomB":game.goScreen(RoomBScreen.class);break;
					case "roomC":game.goScreen(RoomCScreen.class);break;
					case "roomD":game.goScreen(RoomDScreen.class);break;
					case "roomE":game.goScreen(RoomEScreen.class);break;
					case "roomF":game.goScreen(RoomFScreen.class);break;
					case "roomG":game.goScreen(RoomGScreen.class);break;
					case "roomH":game.goScreen(RoomHScreen.class);break;
					case "roomI":game.goScreen(RoomIScreen.class);break;
					case "roomJ":game.goScreen(RoomJScreen.class);break;
					default:game.goScreen(RoomAScreen.class);break;
				}
			}
		};
		
		ui.f.addActor(room);
	}
	
	private void initSavingCoinsButton() {
		savingCoins = new f("new_savingCoins", 15, "savingCoins");
		savingCoins.setName("savingCoins");
		savingCoins.i = new Runnable(){
			@Override
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		};
		
		ui.g.addActor(savingCoins);
	}

	/** 初始化每日签到按钮 */
	private void initDailyCheckInButton() {
		dailyCheckIn = new f("new_dailyCheckIn",20, "dailyCheckIn");
		dailyCheckIn.setName("dailyCheckIn");
		dailyCheckIn.i = new Runnable(){
			@Override
			public void run() {
				hiddenButtons();
				showDailyCheckInDalog();
			}
		};
		ui.c = (Group) findActor("dailyCheckInGroup");
		ui.c.addActor(dailyCheckIn);
	}

	/** 初始化每日挑战按钮 */
	private void initDailyChallengButton() {
		dailyChallenge = new f("new_dailyChallenge",10, "dailyChallenge");
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.i = new Runnable(){
			@Override
			public void run() {
				hiddenButtons();
				showDailyChallengeDialog(false);
			}
		};
		ui.b = (Group) findActor("dailyChallengeGroup");
		ui.b.addActor(dailyChallenge);
	}
	
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map leaves every flag unchanged. Otherwise each field is overwritten only when
		// its key is present, so values set earlier through the setters survive missing keys.
		if(contextMap==null)return;
		if(contextMap.containsKey(key_positionLevel)){
			positionLevel = VUtil.getIntValue(contextMap, key_positionLevel,1);
		}
		if(contextMap.containsKey(key_firstLoginReward)){
			firstLoginReward = VUtil.getBooleanValue(contextMap, key_firstLoginReward,false);
		}
		if(contextMap.containsKey(key_autoMoveToNextLevel)){
			autoMoveToNextLevel = VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel,false);
		}
		if(contextMap.containsKey(key_autoOpenChallengeDialog)){
			autoOpenChallengeDialog = VUtil.getBooleanValue(contextMap, key_autoOpenChallengeDialog,false);
		}
		if(contextMap.containsKey(key_autoMoveToNextChallenge)){
			autoMoveToNextChallenge = VUtil.getBooleanValue(contextMap, key_autoMoveToNextChallenge,false);
		}
	}

	@Override
	public void bindListeners() {
		ui.j.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				d.d.b.k.b_2.d("sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		
		ui.k.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();
				Runnable exit = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				
				y6 d = new y6();
				d.p = exit;
				q.b(d, stage);
				stage.addActor(d);
			}
		});
		
		lottery.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				d.d.b.k.b_2.d("sound.button.click");
				doLottery();
			}
		});
	}
	
	//进行抽奖
	private void doLottery() {
		final LorroLixCallback callback = new LorroLixCallback(){
			@Override
			public void callback(CallbackData d) {
				// The result is handled through Gdx.app.postRunnable, so the stage is changed only
				// on the render thread. Success hides the buttons and opens the lottery dialog;
				// failure shows the localized message.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(d.result){
							hiddenButtons();
							showLotteryDialog();
						}else{
							a_2.T(LorroLix.localization.d(d.msg)).h(stage);
						}
					}
				});
			}
		};
		
		// When j.z() is false no request is made, and the click does nothing beyond its sound.
		if(j.z()){
			j.E1(callback);
		}
	}

	private void showLotteryDialog(){
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		d3 d = new d3();
		d.g = close;
		q.b(d, stage);
		stage.addActor(d);
	}
	
	private void showPassConditionDialog(int level){
		// Any exception, including one from reading the level data, is printed, and no dialog
		// opens.
		try {
			final LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(level);
			Runnable exit = new Runnable(){
				@Override
				public void run() {
					showButtons();
				}
			};
			
			n3 d = new n3(levelData);
			d.a_5 = exit;
			q.b(d, stage);
			stage.addActor(d);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void positionHead() {
		//设置头像位置
		int userCurrentLevel = maxPassLevel + 1;
		if(userCurrentLevel > 760)userCurrentLevel = 760;
		
		// When returning to auto-advance, the avatar starts on the just-passed level so
		// autoMoveToNextLevel can animate it one step. For example, maxPassLevel 12 and
		// positionLevel 13 put it on level 12.
		if(autoMoveToNextLevel && positionLevel != 0 &&
				positionLevel == maxPassLevel + 1 && maxPassLevel < 760){
			userCurrentLevel = maxPassLevel;
		}
		
		Actor pointActor = contentGroup.findActor("level"+userCurrentLevel);
		
		Vector2 tmp =  pointActor.localToAscendantCoordinates(contentGroup,new Vector2(0, 0));
		
		if(tmp != null){
			//头像容器
			headGroup = new c.a.l.c.d1.a.a_2(gameUser);
			headGroup.setTouchable(Touchable.disabled);
			headGroup.setPosition(tmp.x,  tmp.y);
			
			// Bobs 12 px up and down forever, one second per cycle.
			headGroup.addAction(Actions.forever(
					Actions.sequence(Actions.moveBy(0, 12, 0.5f),
							 		 Actions.moveBy(0, -12, 0.5f))
				));
			
			contentGroup.addActor(headGroup);
		}
	}
	
	/**
	 * The same test as in positionHead plus a placed avatar, so the move runs only when the avatar
	 * started one level behind.
	 */
	private boolean needAutoMoveToNextLevel(){
		return autoMoveToNextLevel && positionLevel != 0 && headGroup != null && 
				positionLevel == maxPassLevel + 1 && maxPassLevel < 760;
	}
	
	private void positionY() {
		// A positionLevel of 0 or less means scroll to the user's next level, capped at 760.
		int successLevel = positionLevel;
		
		if(successLevel <= 0 ){
			successLevel = maxPassLevel + 1;
			if(successLevel > 760){
				successLevel = 760;
			}
		}
		
		Actor pointActor = contentGroup.findActor("level"+successLevel);
		
		Vector2 tmp = null;
		// A missing level actor falls back to the origin.
		if(pointActor == null){
			tmp =  new Vector2(0, 0);
		}else{
			tmp =  pointActor.localToAscendantCoordinates(contentGroup,new Vector2(0, 0));
		}
		
		if(tmp == null){
			tmp =  new Vector2(0, 0);
		}
		
		// Places the level 50 px above the stage's vertical center. For example, a level at y 3000
		// on a 1280-tall stage gives 3000 - 640 + 50 = 2410.
		final float dY = tmp.y - stage.getHeight()/2 + 50;
		
		pane.addAction(
				Actions.delay(0.05f,
						Actions.run(new Runnable(){
							@Override
							public void run() {
								pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
							}
						})
				)
		);
	}

	private void showDailyCheckInDalog(){
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		f1 d = new f1();
		d.p = close;
		
		q.b(d, stage);
		stage.addActor(d);
	}
	
	private void checkShowDialogChain(){
		// Only one branch runs per call, in this order: first-login reward, challenge dialog,
		// auto-move, then plain buttons. Each of these clears its flag, so a later call does not
		// repeat it.
		if(firstLoginReward){
			showFirstLoginRewardDialog();
		}else{
			if(autoOpenChallengeDialog){
				showDailyChallengeDialog(autoMoveToNextChallenge);
			}else if(needAutoMoveToNextLevel()){
				autoMoveToNextLevel();
			}else{
				showButtons();
				
				// The lucky-pack check runs only when g.d().h returns false for "level".
				if(!g.d().h("level", getStage().getRoot(), null)){
					checkShowLuckyPack();
				}
			}
		}
	}
	
	/**
	 * 检查幸运宝箱
	 */
	private void checkShowLuckyPack(){
		// The pack is hidden and parked one width left of x 0 with a random vertical shift of
		// -200..100 px, even when it is not shown afterwards.
		ui.i.setVisible(false);
		ui.i.setX(-ui.i.getWidth());
		
		ui.i.moveBy(0, MathUtils.random(-200, 100));
				
		if(j.z()){
			c.a.l.c.e1.d_2 gameuser = c.a.l.c.e1.d_2.f();
			int level = gameuser.k();
			
			// Needs gameuser.k() of at least 5 and at least 240000 ms since the stored time. For
			// example, last shown at 1,000,000 and now 1,200,000 gives 200,000, so the method
			// returns.
			if(level < 5){
				return;
			}
			
			//4分钟
			long interval = 240000L;
			
			long lastFlushPackTime = e_2.k(c.a.l.c.e1.d_2.f().a, "lastShowLuckyPackTime", 0L);
			long now = System.currentTimeMillis();
			
			if(now - lastFlushPackTime < interval){
				return;
			}
			
			// The new time is stored before the pack appears, so the interval counts from when it
			// was shown, not from when it was clicked.
			e_2.A(c.a.l.c.e1.d_2.f().a, "lastShowLuckyPackTime", now, true);
			ui.i.setVisible(true);
			
			j.i(ui.i, "LuckyPackFly");
			
			ui.i.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					hiddenButtons();
					showLuckyPackDialog();
					ui.i.setVisible(false);
				}
			});
		}
	}
	
	private void showLuckyPackDialog(){
		Runnable claim = new Runnable(){
			@Override
			public void run() {
				showButtons();
				j.i(ui.i, "LuckyPackFly");
			}
		};
		
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		h3 d = new h3();
		d.v = claim;
		d.w = close;
		
		q.b(d, stage);
		stage.addActor(d);
	}
	
	/**
	 * 显示每日挑战对话框
	 */
	private void showDailyChallengeDialog(boolean isPlaying){
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		d1 d = new d1(isPlaying);
		d.B = close;
		
		q.b(d, stage);
		stage.addActor(d);
		
		this.autoOpenChallengeDialog = false;
	}
	
	/**
	 * 首次登陆奖励对话框
	 */
	private void showFirstLoginRewardDialog(){
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		t2 d = new t2();
		d.f_2 = close;
		
		q.b(d, stage);
		stage.addActor(d);
		
		this.firstLoginReward = false;
	}
	
	/** 
	 * 自动移动下一关
	 */
	private void autoMoveToNextLevel(){
		// The flag is cleared first, so the chain cannot start the move again.
		this.autoMoveToNextLevel = false;
		
		// needAutoMoveToNextLevel ensures headGroup exists and positionLevel equals maxPassLevel +
		// 1. The avatar moves to that level in 0.6 s, waits 0.2 s, then opens that level's dialog.
		int nextLevel = maxPassLevel + 1;
		
		Actor pointActor = contentGroup.findActor("level"+nextLevel);
		
		Vector2 tmp =  pointActor.localToAscendantCoordinates(contentGroup,new Vector2(0, 0));
		
		if(tmp != null){
			float duration = 0.6f;
			Interpolation interpolation = Interpolation.pow2;
			
			headGroup.addAction(Actions.sequence(
					Actions.moveTo(tmp.x, tmp.y, duration, interpolation),
					Actions.delay(0.2f),
					Actions.run(new Runnable(){
						@Override
						public void run() {
							showPassConditionDialog(positionLevel);
						}
					})
			));
		}		
	}
	
	/** 显示省钱罐对话框 */
	private void showSavingCoinsDialog(){
		Runnable close = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		
		g0 d = new g0();
		d.k = close;
		
		q.b(d, stage);
		stage.addActor(d);
	}
	
	/**
	 * The setters write the same fields as setContextMap. They take effect only if called before
	 * the steps that read them: positionHead, positionY and checkShowDialogChain.
	 */
	public void setPositionLevel(int positionLevel) {
		this.positionLevel = positionLevel;
	}

	public void setFirstLoginReward(boolean firstLoginReward) {
		this.firstLoginReward = firstLoginReward;
	}

	public void setAutoMoveToNextLevel(boolean autoMoveToNextLevel) {
		this.autoMoveToNextLevel = autoMoveToNextLevel;
	}
	
	public void setAutoOpenChallengeDialog(boolean autoOpenChallengeDialog) {
		this.autoOpenChallengeDialog = autoOpenChallengeDialog;
	}
	
	public void setAutoMoveToNextChallenge(boolean autoMoveToNextChallenge) {
		this.autoMoveToNextChallenge = autoMoveToNextChallenge;
	}
	
}

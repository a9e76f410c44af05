/*
 * Shows one buildable room as a zoomable, pannable scene2d group. It loads the room layout by
 * name, draws finished buildings as images, buildings under construction as state groups and open
 * slots as new-build groups, and places pressable room roles. A BuildStatus read from BuildManager
 * drives these actors. Each stored change (starting, restyling or finishing a building) saves a
 * rebuilt BuildRoom through BuildManager, records the room name in the game state, then calls
 * refreshBuildState to reread the status and rebuild the pending actors. The canTouch flag gates
 * pan, zoom, clicks and presses, and is cleared during camera moves, role presses and the finish
 * animation.
 */
package cn.lorrolix.match3.screen;

import c.a.BuildScreenUi;
import c.a.l.c.d1.c.BuildNewGroup;
import c.a.l.c.d1.c.BuildStateGroup;
import c.a.l.c.d1.c.TopBag;
import c.a.l.c.d1.d.BuildNewDialog;
import c.a.l.c.d1.d.BuildUpdateDialog;
import c.a.l.c.d1.d.BuyCoinDialog;
import c.a.l.c.d1.e.RoomRole;
import c.a.l.c.w0.BuildStatus;
import c.a.l.c.w0.BuildStep;
import c.a.l.c.w0.BuildStepDefine;
import c.a.l.c.w0.GameState;
import c.a.l.c.w0.RoleDefine;
import c.a.l.c.w0.RoomEntry;
import c.a.m.BuildManager;
import c.a.m.Guide;
import c.a.m.StepComparator;
import c.a.l.c.e1.PlayerData;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

import d.a.b.a.Utils;
import d.d.b.ScreenSize;
import d.d.b.h.c.a.RoomProgressBar;
import d.d.b.k.MathUtil;
import d.d.b.k.SceneLoader;
import d.d.b.k.SoundPlayer;
import d.d.b.k.Textures;

import a.a.b.b.g.GameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BuildRoomGroup extends Group{
	/**
	 * Speed passed to MathUtil.travelTime when moveToFocus computes its camera move; the resulting
	 * duration is clamped to between 0.5 and 1.8 seconds.
	 */
	public static final int MOVE_SPEED=800;//移动速度
	public String roomName;
	public BuildScreen buildScreen;
	public TopBag myTopBag;
	public Group contentGroup,roleGroup;
	/**
	 * Holds the open style-update dialog so a later long press removes it before opening another;
	 * both dialogs' confirm and cancel callbacks set it back to null.
	 */
	public Actor popUpActor;
	/**
	 * Bounds enforced by getCanZoom during pinch zoom; the constructor replaces minScale with
	 * screen height over group height, raised to at least 1.
	 */
	public float maxScale=2.5f,minScale=1;
	public RoomProgressBar progressBar;
	public Label progressLabel;
	/**
	 * Made visible by refreshProgress only once progress reaches maxProgress.
	 */
	public Actor ok;
	public Stage stage;
	public List<BuildNewGroup> buildNewGroups=new ArrayList<BuildNewGroup>();
	public List<BuildStateGroup> buildStateGroups=new ArrayList<BuildStateGroup>();
	/**
	 * The status and the three lists below are replaced together by refreshBuildState after every
	 * stored change, so they always come from the same read.
	 */
	public BuildStatus buildStatus;
	public List<BuildStepDefine> nextStepDefines;// 待建建筑
	public List<BuildStep> currentSteps;// 正在建的建筑
	public List<BuildStep> historySteps;// 历史建筑
	/**
	 * Style index from the latest preview or long press; confirmByNew and confirmByUpdate read it,
	 * so the dialogs must preview a style before confirming.
	 */
	public int selectIndex = 0;// 选择的样式
	public boolean canTouch = true;// 是否可以触摸
	/**
	 * Stage-space point that moveToFocus centres on; it falls back to the screen centre when no
	 * pending building exists.
	 */
	public Vector2 focus=new Vector2();
	/**
	 * Bar shown over a pressed finished building; only act, showProgress and hideProgress show,
	 * place or hide it.
	 */
	public RoomProgressBar touchProgressBar;
	/**
	 * Last pinch distance seen by doZoom; zero means the next zoom event starts a new pinch.
	 */
	public float prevDistance=0;
	public boolean touching=false;
	/**
	 * Press start time in milliseconds; zero together with touching false means no long press is
	 * in progress.
	 */
	public long touchTime=0;
	public List<RoomRole> roles = new ArrayList<RoomRole>();
	public BuildRoomGroup(BuildScreen buildScreen) {
		this.buildScreen=buildScreen;
		this.myTopBag=buildScreen.myTopBag;
		roomName=buildScreen.roomName;
		BuildScreenUi buildScreenUi=buildScreen.ui;
		progressBar=buildScreenUi.progressBar;
		progressLabel=buildScreenUi.progressLabel;
		ok=buildScreenUi.ok;
		
		this.stage=buildScreen.getStage();
		this.buildStatus = BuildManager.getInstance().getBuildStatus(roomName);
		this.nextStepDefines = buildStatus.nextStepDefines;
		this.currentSteps=buildStatus.currentSteps;
		this.historySteps = buildStatus.historySteps;

		// Order matters: initUI looks up actors that bindUI loads from the layout, and
		// addListeners iterates the groups that initUI creates.
		bindUI();
		initUI();
		addListeners();
		
		//设置放大缩小的最小值
		minScale=ScreenSize.height/getHeight();
		if(minScale<1){
			minScale=1;
		}

		addGestureListener();
		
		//第一次进入房间，做引导
		setCanTouch(false);
		
		initRoomRoles(new Runnable() {
			@Override
			public void run() {
				Runnable onFocused=new Runnable() {
					@Override
					public void run() {
						setCanTouch(true);
						Guide.getInstance().show("room_first_time", stage.getRoot(), null, null);
					}
				};
				initMoveToFocus(onFocused);
			}
		});
		
	}
	
	/**
	 * Chooses how roles are created. The first-time path is taken only when the room is at 0
	 * percent and the first role has no saved position; only that first role's position is
	 * checked.
	 */
	private void initRoomRoles(Runnable onComplete) {
		List<RoleDefine> roleDefines=buildStatus.roomDefine.roleDefines;
		if(roleDefines==null||roleDefines.isEmpty()){
			if(onComplete!=null){
				onComplete.run();
			}
			return;
		}

		boolean initCarWhenFirstTime=buildStatus.percent==0
			&& BuildManager.getInstance().getRolePosition(roleDefines.get(0).id)==null;

		if(initCarWhenFirstTime){
			// The list is copied because addRoomRolesFirstTime consumes it with remove(0); passing
			// the room definition's list would empty it.
			addRoomRolesFirstTime(new ArrayList<RoleDefine>(roleDefines), onComplete);
		}else{
			addRoomRoles(roleDefines, onComplete);
		}
	}

	/**
	 * 第一次进入房间时创建角色，并保存其初始位置
	 */
	private void addRoomRolesFirstTime(List<RoleDefine> roleDefines, Runnable onComplete) {
		if(roleDefines!=null&&roleDefines.size()>0){
			RoleDefine define=roleDefines.remove(0);
			RoomRole role=new RoomRole(define);
			role.setPosition(define.x, define.y);
			roleGroup.addActor(role);
			roles.add(role);
			// While a role is pressed the room stops panning and zooming; on release the role's
			// new position is saved and input is unlocked.
			role.onPressStart=new Runnable() {
				public void run() {
					setCanTouch(false);
				}
			};
			role.onPressEnd=new Runnable() {
				public void run() {
					BuildManager.getInstance().saveRolePosition(define.id, role.getX(), role.getY());
					setCanTouch(true);
					role.setHappy(true);
				}
			};
			role.animation.i("idle", true);
			BuildManager.getInstance().saveRolePosition(define.id, role.getX(), role.getY());
			addRoomRolesFirstTime(roleDefines,onComplete);
		}else{
			if(onComplete!=null){
				onComplete.run();
			}
		}
	}

	/**
	 * Places every defined role at its saved position, or at the defined x and y when nothing is
	 * saved, then makes the roles happy one after another.
	 */
	private void addRoomRoles(List<RoleDefine> roleDefines,Runnable onComplete) {
		if(roleDefines!=null&&roleDefines.size()>0){
			for(RoleDefine define : roleDefines){
				RoomRole role=new RoomRole(define);
				
				float x=define.x;
				float y=define.y;
				
				//获取已保存的位置
				Vector2 rp=BuildManager.getInstance().getRolePosition(define.id);
				
				if(rp!=null){
					x=rp.x;
					y=rp.y;
				}
				
				role.setPosition(x, y);
				roleGroup.addActor(role);
				roles.add(role);
				role.onPressStart=new Runnable() {
					public void run() {
						setCanTouch(false);
					}
				};
				role.onPressEnd=new Runnable() {
					public void run() {
						BuildManager.getInstance().saveRolePosition(define.id, role.getX(), role.getY());
						setCanTouch(true);
						role.setHappy(true);
					}
				};
			}
			// Role i turns happy after i seconds: role 0 at once, role 1 after 1 s, role 2 after 2
			// s.
			for(int i=0;i<roles.size();i++){
				final RoomRole role=roles.get(i);
				role.addAction(Actions.delay(i*1, Actions.run(new Runnable() {
					public void run() {
						role.setHappy(true);
					}
				})));
			}
			if(onComplete!=null){
				onComplete.run();
			}
		}else{
			if(onComplete!=null){
				onComplete.run();
			}
		}
	}

	/**
	 * Scales the group to 1.2 over one second before panning, because moveToFocus measures the
	 * group's edges in stage space and those depend on the current scale.
	 */
	public void initMoveToFocus(final Runnable onComplete) {
		addAction(Actions.sequence(
			Actions.delay(0),
			Actions.scaleTo(1.2f, 1.2f,1,Interpolation.pow2Out),
			Actions.run(new Runnable() {
			
				@Override
				public void run() {
					moveToFocus(onComplete,false);
				}
			})
		));
	}
	
	/**
	 * Targets the first building under construction, otherwise the first open slot, otherwise the
	 * screen centre, which yields no move. The pan is clamped so no group edge comes inside the
	 * screen.
	 */
	public void moveToFocus(final Runnable onComplete,boolean immediate) {
		focus.set(ScreenSize.width/2, ScreenSize.height/2);
		//移动到第一个正在建造或可建造的建筑
		Actor dest=null;
		if(buildStateGroups.size()>0){
			dest=buildStateGroups.get(0);
		}else if(buildNewGroups.size()>0){
			dest=buildNewGroups.get(0);
		}
		if(dest!=null){
			// Centre of the target actor, converted to stage coordinates so it can be compared
			// with the screen centre.
			focus=dest.localToStageCoordinates(new Vector2(dest.getWidth()/2,dest.getHeight()/2));
		}
		
		// Positive dx or dy moves the group right or up, which brings a target on the left or
		// bottom toward the centre.
		float dx=ScreenSize.width/2-focus.x;
		float dy=ScreenSize.height/2-focus.y;
		
		//检测边界值
		Vector2 lb=localToStageCoordinates(new Vector2(0,0));
		Vector2 rt=localToStageCoordinates(new Vector2(getWidth(),getHeight()));
		
		// Worked case: dx=500 with the left edge at lb.x=-300 clamps dx to 300, so the left edge
		// stops at 0. If the left edge is already at or right of 0, there is no rightward move.
		if(dx>0){
			if(lb.x<0){
				dx=Math.min(dx, -lb.x);
			}else{
				dx=0;
			}
		}else if(dx<0){
			if(rt.x>ScreenSize.width){
				dx=Math.max(dx, ScreenSize.width-rt.x);
			}else{
				dx=0;
			}
		}
		if(dy>0){
			if(lb.y<0){
				dy=Math.min(dy, -lb.y);
			}else{
				dy=0;
			}
		}else if(dy<0){
			if(rt.y>ScreenSize.height){
				dy=Math.max(dy, ScreenSize.height-rt.y);
			}else{
				dy=0;
			}
		}
		
		float duration=MathUtil.travelTime(0, 0, dx, dy,MOVE_SPEED);
		
		// Short moves still take at least 0.5 s and long ones at most 1.8 s.
		duration=MathUtils.clamp(duration, 0.5f, 1.8f);
		
		// With nothing to move, the callback runs synchronously, so callers must not depend on it
		// being deferred.
		if(dx==0&&dy==0){
			if(onComplete!=null){
				onComplete.run();
			}
		}else{
			addAction(Actions.sequence(
				Actions.moveBy(dx, dy, duration,Interpolation.pow2),	
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						if(onComplete!=null){
							onComplete.run();
						}
					}
				})
			));
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		actUpdatingProgress();
	}

	/**
	 * 更新正在长按进度条
	 */
	private void actUpdatingProgress() {
		// The bar appears only after a 200 ms grace period. Worked case: a press started 700 ms
		// ago passes 500 to l. When no press is active, the bar is hidden and l gets 0.
		if(touching&&touchTime>0){
			long now=System.currentTimeMillis();
			long duration=now-touchTime-200;
			if(duration>0){
				touchProgressBar.setVisible(true);
				touchProgressBar.l(duration);
			}
		}else{
			touchProgressBar.setVisible(false);
			touchProgressBar.l(0);
		}
	}

	/**
	 * Pan and zoom clear the press state, so a press that turns into a drag or pinch stops filling
	 * the bar; the next act call resets it.
	 */
	private void addGestureListener() {
		addListener(new ActorGestureListener() {
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if(!canTouch){
					return;
				}
				touching=false;
				touchTime=0;
				doPan(x,y,deltaX,deltaY);
			}

			public void zoom(InputEvent event, float initialDistance, float distance) {
				if(!canTouch){
					return;
				}
				touching=false;
				touchTime=0;
				doZoom(initialDistance,distance);
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				// Clearing prevDistance on tap and touch-down makes doZoom measure the next pinch
				// from its own initial distance.
				prevDistance=0;
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				prevDistance=0;
			}
		});
	}

	/**
	 * Attached to each finished building image. Touch-down starts the press timer and places the
	 * bar; touch-up opens the style dialog only if the bar has reached 1.
	 */
	private void addPressListener(final Image image, final BuildStep buildStep) {
		image.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(!canTouch){
					return;
				}
				touching=true;
				touchTime=System.currentTimeMillis();
				// Only buildings whose definition is jumpable bounce when pressed; the bar is
				// shown either way.
				if(buildStep.define.jumpable){
					jump(image);
				}
				showProgress(buildStep);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// This check must run before hideProgress, which clears the bar's value.
				if(touchProgressBar.j()>=1){ //说明可以弹窗了
					selectIndex=buildStep.selectIndex;
					showBuildUpdateDialog(buildStep);
				}
				// touchUp has no canTouch check, so it always resets the press state, even when
				// input was locked after touch-down.
				touching=false;
				touchTime=0;
				hideProgress(buildStep);
			}
		});
	}

	private void showProgress(BuildStep buildStep) {
		// Images are named by building id. The centre is converted to this group's coordinates
		// because the bar is a child of this group, while the image sits inside contentGroup.
		Image img=(Image)findActor(buildStep.id+"");
		if(img!=null){
			Vector2 v = new Vector2();
			v.set(img.getWidth()/2,img.getHeight()/2);
			v=img.localToAscendantCoordinates(this, v);
			// Brought to the front so the bar draws over buildings added after it.
			touchProgressBar.toFront();
			touchProgressBar.setPosition(v.x, v.y,Align.center);
		}
	}

	private void hideProgress(BuildStep buildStep) {
		touchProgressBar.l(0);
		touchProgressBar.setVisible(false);
	}
	
	/**
	 * 初始化正在长按进度条
	 */
	private void initTouchProgressBar() {
		// Builds the vertical bar, sized to its background region. It is added to this group
		// directly rather than to contentGroup and stays hidden until act shows it.
		TextureRegion bg=Textures.findRegion("roomCommon/progressBg");
		TextureRegion img=Textures.findRegion("roomCommon/progressBar");
		
		touchProgressBar=new RoomProgressBar(1000, bg, img);
		touchProgressBar.c = BaseProgressBar.ProgressType.vertical;
		touchProgressBar.setSize(bg.getRegionWidth(), bg.getRegionHeight());
		touchProgressBar.l(0);
		addActor(touchProgressBar);
		touchProgressBar.setVisible(false);
	}

	/**
	 * 绑定UI
	 */
	private void bindUI() {
		// Each room has its own layout file, ui/build/<roomName>.xml, which must contain actors
		// named contentGroup and roleGroup.
		SceneLoader.load(this, Utils.newBuilder("ui/build/").append(roomName).append(".xml").toString());
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		contentGroup=(Group)findActor("contentGroup");
		roleGroup=(Group)findActor("roleGroup");

		//加载历史建筑
		initHistoryUI();
		//加载当前建筑与未建筑
		initCurrStepUI();

		initTouchProgressBar();
		refreshProgress();
	}
	
	/**
	 * 初始化历史建筑
	 */
	private void initHistoryUI(){
		// Each image is named after its definition id, the key that showProgress, the preview
		// methods and finishBuild use to find it. setZIndex comes after addActor because scene2d
		// ignores z-index on an actor with no parent.
		for(BuildStep step : historySteps){
			BuildStepDefine define=step.define;
			Image img=Textures.createImage(define.images[step.selectIndex]);
			img.setSize(define.width, define.height);
			img.setPosition(define.x, define.y);
			img.setName(""+define.id);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
			contentGroup.addActor(img);
			img.setZIndex(define.zIndex);
			
			addPressListener(img,step);
		}
	}
	/**
	 * 初始化正在建造的建筑及可建建筑
	 */
	private void initCurrStepUI(){
		// Centres each group over its building rectangle. Worked case: x=100, width=200, group
		// width 80 gives 100+100-40=160. The buildState_ and buildNew_ name prefixes keep these
		// names apart from the plain numeric image names.
		if(currentSteps!=null&&currentSteps.size()>0){
			for(BuildStep step : currentSteps){
				BuildStateGroup buildStateGroup=new BuildStateGroup(step);
				buildStateGroup.setName("buildState_"+step.id);
				BuildStepDefine define=step.define;
				buildStateGroup.setPosition(define.x+define.width/2-buildStateGroup.getWidth()/2, define.y+define.height/2-buildStateGroup.getHeight()/2);
				contentGroup.addActor(buildStateGroup);
				buildStateGroups.add(buildStateGroup);
			}
		}

		if(nextStepDefines!=null&&nextStepDefines.size()>0){
			for(BuildStepDefine define : nextStepDefines){
				BuildNewGroup buildNewGroup=new BuildNewGroup(define);
				buildNewGroup.setName("buildNew_"+define.id);
				buildNewGroup.setPosition(define.x+define.width/2-buildNewGroup.getWidth()/2, define.y+define.height/2-buildNewGroup.getHeight()/2);
				contentGroup.addActor(buildNewGroup);
				buildNewGroups.add(buildNewGroup);
			}
		}
	}

	/**
	 * A new-build click is refused while any other room has steps under construction, then refused
	 * if stars are short; otherwise the build dialog opens. Several steps in the same room are not
	 * blocked here.
	 */
	private void addListeners() {
		if(buildNewGroups.size()>0){
			for(final BuildNewGroup reminder : buildNewGroups){
				reminder.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						if(!canTouch){
							return;
						}
						
						final BuildStepDefine define=reminder.define;

						//判断是否有其它建造任务
						BuildManager buildManager=BuildManager.getInstance();
						String curRoomName=roomName;
						boolean hasBuildingTask=false;
						// The current room is skipped, so its own steps under construction never
						// block a new build here.
						for(RoomEntry roomEntry:buildManager.roomEntries){
							if(roomEntry.name.equals(curRoomName)){
								continue;
							}
							BuildStatus bs=buildManager.getBuildStatus(roomEntry.name);
							if(bs.currentSteps!=null&&bs.currentSteps.size()>0){
								hasBuildingTask=true;
								break;
							}
						}
						if(hasBuildingTask){
							Utils.toast(LorroLix.localization.d("vstring/msg_has_building_task")).show(getStage());
							return;
						}
						
						// Stars are checked again in confirmByNew, because the count can change
						// while the dialog is open.
						if(PlayerData.getInstance().getStars()>=define.starCost){
							showBuildNewDialog(reminder,reminder.define);
						}else{
							Utils.toast(LorroLix.localization.d("vstring/msg_star_not_enough")).show(getStage());
						}
					}
				});
			}
		}
		
		if(buildStateGroups.size()>0){
			if(buildStateGroups.size()>0){
				// A finished state group completes for free; an unfinished one goes to speedBuild,
				// which charges coins.
				for(final BuildStateGroup stateGroup : buildStateGroups){
					stateGroup.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!canTouch){
								return;
							}

							if(stateGroup.finished){
								finishBuild(stateGroup);
							}else{
								speedBuild(stateGroup);
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * 限制缩放变化量，使缩放值保持在最小值和最大值之间
	 */
	private float getCanZoom(float amount){
		float diffMin=minScale-getScaleX();
		float diffMax=maxScale-getScaleX();
		return MathUtils.clamp(amount, diffMin, diffMax);
	}

	public void scaleByScroll(float amount) {
		scaleBy(amount);

		// Edges are pulled back only after a shrink; growing the scale goes unchecked.
		if(amount<0){ //说明在缩小
			checkBound();
		}
	}

	/**
	 * 缩小后把边缘移回屏幕内
	 */
	private void checkBound() {
		// Scaled edges are measured around the unscaled centre. Worked case: a left edge at 40 is
		// moved back by -40, leaving no gap on that side.
		float left=getX(Align.center)-getWidth()*getScaleX()/2;
		float right=getX(Align.center)+getWidth()*getScaleX()/2;
		float top=getY(Align.center)+getHeight()*getScaleY()/2;
		float bottom=getY(Align.center)-getHeight()*getScaleY()/2;
		if(left>0){
			moveBy(-left, 0);
		}
		if(bottom>0){
			moveBy(0, -bottom);
		}
		if(right<ScreenSize.width){
			moveBy(ScreenSize.width-right, 0);
		}
		if(top<ScreenSize.height){
			moveBy(0, ScreenSize.height-top);
		}
	}

	/**
	 * Clamps the drag so the scaled group keeps covering the screen. deltaSizeX is the extra
	 * half-width from scaling: width 720 at scale 1.5 gives 180.
	 */
	public void doPan(float x, float y, float deltaX, float deltaY) {
		if(!canTouch){
			return;
		}
		
		float diff=getScaleX()-1;
		float deltaSizeX=getWidth()*diff/2;
		float deltaSizeY=getHeight()*diff/2;
		
		// Worked case: x=150, deltaSizeX=180, deltaX=50 exceeds the limit (150>130), so deltaX
		// becomes 30 and x stops at 180.
		if(getX()>(deltaSizeX-deltaX)){
			deltaX=deltaSizeX-getX();
		}else if(getX(Align.right)<(ScreenSize.width-deltaSizeX-deltaX)){
			deltaX=ScreenSize.width-getX(Align.right)-deltaSizeX;
		}
		
		if(getY()>(deltaSizeY-deltaY)){
			deltaY=deltaSizeY-getY();
		}else if(getY(Align.top)<(ScreenSize.height-deltaSizeY-deltaY)){
			deltaY=ScreenSize.height-getY(Align.top)-deltaSizeY;
		}
		
		moveBy(deltaX, deltaY);
	}

	public void doZoom(float initialDistance, float distance) {
		// The first event of a pinch measures from its initial distance. touchDown() and tap()
		// clear prevDistance so the next pinch begins fresh.
		if(prevDistance==0){
			prevDistance=initialDistance;
		}
		// Events that moved the fingers by 1 unit or less change nothing, and because prevDistance
		// is updated anyway, those small movements are dropped rather than summed.
		if(Math.abs(distance-prevDistance)>1){
			float amount=-0.025f*2;
			// The step is relative to the pinch's starting distance and capped at ±0.05 per event.
			// Worked case: initial 400, previous 400, now 410 gives 0.025; now 440 gives 0.1,
			// capped to 0.05.
			float p=(distance-prevDistance)/initialDistance;
			p=MathUtils.clamp(p, amount, -amount);
			scaleByScroll(getCanZoom(p));
		}
		prevDistance=distance;
	}
	
	private void showBuildNewDialog(final BuildNewGroup buildNewGroup,
			final BuildStepDefine buildStepDefine) {
		// The slot marker is hidden while the dialog is open; cancelByNew shows it again.
		buildNewGroup.setVisible(false);
		BuildNewDialog buildNewDialog=new BuildNewDialog(buildStepDefine);
		buildNewDialog.setPosition(getStage().getWidth()/2-buildNewDialog.getWidth()/2, 100);
		getStage().addActor(buildNewDialog);
		// Style 0 is previewed immediately, so selectIndex starts at 0 even if no other style is
		// picked. The dialog then gets one preview runnable per style image.
		previewByNew(buildStepDefine, 0);
		ArrayList<Runnable> previews=new ArrayList<Runnable>();
		final int allStyleCount=buildStepDefine.images.length;
		for(int i=0;i<allStyleCount;i++){
			final int index=i;
			previews.add(new Runnable() {
				@Override
				public void run() {
					previewByNew(buildStepDefine,index);
				}
			});
		}
		buildNewDialog.previews = previews;
		
		buildNewDialog.onConfirm=new Runnable() {
			@Override
			public void run() {
				confirmByNew(buildStepDefine);
				popUpActor=null;
			}
		};
		buildNewDialog.onCancel=new Runnable() {
			@Override
			public void run() {
				cancelByNew(buildNewGroup,buildStepDefine);
				popUpActor=null;
			}
		};
	}

	/**
	 * A replacing building previews on the image of the building it replaces, found by replaceId.
	 * Otherwise an image named after its own id is created on the first preview and has its
	 * drawable swapped on later ones.
	 */
	private void previewByNew(BuildStepDefine buildStepDefine, int newSelected) {
		selectIndex = newSelected;
		int replaceId=buildStepDefine.id;
		if(buildStepDefine.replaceId>0){
			replaceId=buildStepDefine.replaceId;
		}
		
		Image img=(Image)findActor(replaceId+"");
		if(img==null){
			img=Textures.createImage(buildStepDefine.images[newSelected]);
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
			img.setName(""+replaceId);
			contentGroup.addActor(img);
			img.setZIndex(buildStepDefine.zIndex);
		}else{
			img.setDrawable(Textures.toDrawable(buildStepDefine.images[newSelected]));
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
		}

		//播放声音与动画
		jump(img);
	}

	/**
	 * Charges stars and queues a new step with the last previewed style. It rebuilds the stored
	 * room from the saved history plus the updated step list, then swaps the preview for a state
	 * group.
	 */
	private void confirmByNew(final BuildStepDefine buildStepDefine) {
		if(PlayerData.getInstance().getStars()>=buildStepDefine.starCost){
			// Floors the new star count at zero.
			PlayerData.getInstance().setStars(Math.max(PlayerData.getInstance().getStars()-buildStepDefine.starCost,0));
			refreshTopBag();//刷新顶部导航栏
			//选择好了！放入数据库，并刷新界面
			BuildStep buildStep=new BuildStep();
			buildStep.id=buildStepDefine.id;
			buildStep.selectIndex=selectIndex;
			buildStep.define=buildStepDefine;
			BuildManager buildManager=BuildManager.getInstance();
			BuildRoom buildRoom=buildManager.getRoom(buildStep.define.room.name);
			BuildRoom newBuildRoom=new BuildRoom();
			newBuildRoom.setObjectId(buildRoom.getObjectId());
			newBuildRoom.setUserId(buildRoom.getUserId());
			newBuildRoom.setRoomName(buildStep.define.room.name);
			newBuildRoom.setHistorySteps(buildRoom.getHistorySteps());
			List<BuildStep> currentSteps=buildManager.parseCurrentSteps(buildRoom);
			BuildStepDefine stepDefine=buildManager.getStepDefine(buildStep.define.room.name, buildStep.id);
			// Minutes to milliseconds: a 30-minute step finishes 1,800,000 ms from now.
			long duplication = stepDefine.minutes*60*1000;  //建造持续时间
			buildStep.finishTime=System.currentTimeMillis()+duplication;

			currentSteps.add(buildStep);
			//排序一下，最早建完的放在头部
			Collections.sort(currentSteps, new StepComparator(buildManager));
			
			newBuildRoom.setCurrentSteps(buildManager.serializeCurrentSteps(currentSteps));
			buildManager.saveRoom(newBuildRoom);
			
			GameState gameState=PlayerData.getInstance().getGameState();
			gameState.buildingRoomName=buildStep.define.room.name;
			PlayerData.getInstance().saveGameState(gameState);
			
			refreshBuildState();

			// The preview image is restored or removed because refreshBuildState has just added a
			// state group for this step.
			hidePreviewByNew(buildStepDefine);
		}else{
			Utils.toast(LorroLix.localization.d("vstring/msg_star_not_enough")).show(getStage());
		}
	}
	
	/**
	 * For a replacement, the replaced building's image gets back its saved style from the stored
	 * history; if that building is not in the history, the image keeps showing the preview.
	 * Without a replacement, the preview image is removed.
	 */
	private void hidePreviewByNew(BuildStepDefine buildStepDefine){
		if(buildStepDefine.replaceId>0){
			Image img=(Image)findActor(buildStepDefine.replaceId+"");
			if(img!=null){
				BuildStepDefine oldBsd=BuildManager.getInstance().getStepDefine(buildStepDefine.room.name, buildStepDefine.replaceId);
				if(oldBsd!=null){
					//恢复旧的样子，查找出被替换的建筑当前的样式
					BuildManager buildManager=BuildManager.getInstance();
					BuildRoom buildRoom=buildManager.getRoom(oldBsd.room.name);
					List<BuildStep> historySteps=buildManager.parseHistorySteps(buildRoom);
					BuildStep oldStep=null;
					for(BuildStep step:historySteps){
						if(step.id==oldBsd.id){
							oldStep=step;
							break;
						}
					}
					if(oldStep!=null){
						img.setDrawable(Textures.toDrawable(oldBsd.images[oldStep.selectIndex]));
						img.setSize(oldBsd.width, oldBsd.height);
						img.setPosition(oldBsd.x, oldBsd.y);
						img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
					}
				}
			}
		}else{
			Image img=(Image)findActor(buildStepDefine.id+"");
			if(img!=null){
				img.remove();
			}
		}
	}
	
	private void cancelByNew(BuildNewGroup buildNewGroup, BuildStepDefine buildStepDefine) {
		if(buildNewGroup!=null){
			buildNewGroup.setVisible(true);
		}
		
		hidePreviewByNew(buildStepDefine);
	}

	/**
	 * Any earlier update dialog is removed first. This method also runs again after coins are
	 * bought in confirmByUpdate.
	 */
	private void showBuildUpdateDialog(final BuildStep buildStep) {
		if(popUpActor!=null){
			popUpActor.remove();
		}
		BuildUpdateDialog buildUpdateDialog=new BuildUpdateDialog(buildStep);
		buildUpdateDialog.setPosition(getStage().getWidth()/2-buildUpdateDialog.getWidth()/2, 100);
		getStage().addActor(buildUpdateDialog);
		popUpActor=buildUpdateDialog;

		final BuildStepDefine buildStepDefine = buildStep.define;
		ArrayList<Runnable> previews=new ArrayList<Runnable>();
		final int allStyleCount=buildStepDefine.images.length;
		for(int i=0;i<allStyleCount;i++){
			final int index=i;
			previews.add(new Runnable() {
				@Override
				public void run() {
					previewByUpdate(buildStepDefine,index);
				}
			});
		}
		buildUpdateDialog.previews = previews;

		buildUpdateDialog.onConfirm=new Runnable() {
			@Override
			public void run() {
				confirmByUpdate(buildStep);
				popUpActor=null;
			}
		};
		buildUpdateDialog.onCancel=new Runnable() {
			@Override
			public void run() {
				cancelByUpdate(buildStep);
				popUpActor=null;
			}
		};
	}

	/**
	 * Only the drawable changes, because the previewed styles share one definition's size and
	 * position.
	 */
	private void previewByUpdate(BuildStepDefine buildStepDefine, int newSelected) {
		selectIndex = newSelected;
		Image img=(Image)findActor(buildStepDefine.id+"");
		if(img!=null){
			img.setDrawable(Textures.toDrawable(buildStepDefine.images[newSelected]));
			
			//播放声音与动画
			jump(img);
		}
	}
	
	/**
	 * Restores the step's own selectIndex, which confirmByUpdate changes only after the coin check
	 * passes.
	 */
	private void hidePreviewByUpdate(BuildStep buildStep){
		Image img=(Image)findActor(buildStep.id+"");
		if(img!=null){
			img.setDrawable(Textures.toDrawable(buildStep.define.images[buildStep.selectIndex]));
		}
	}

	private void confirmByUpdate(BuildStep buildStep) {
		// Choosing the current style again returns without charging or saving anything.
		if(selectIndex==buildStep.selectIndex){ //样式未改变
			return;
		}

		BuildStepDefine buildStepDefine = buildStep.define;
		if(PlayerData.getInstance().getCoins()>=buildStepDefine.updateCoinCost){//足够的金币去升级样式
			// The in-memory step is updated first; the stored history entries with the same id are
			// rewritten below, while the current steps are copied over unchanged.
			buildStep.selectIndex=selectIndex;

			//更新数据库中的historySteps数据，把id为buildStep.id的item给刷新了
			int bid=buildStep.id;
			int stylePart=buildStep.selectIndex;
			BuildStepDefine nBuildStepDefine=buildStep.define;
			
			BuildManager bm=BuildManager.getInstance();
			BuildRoom oldBuildRoom=bm.getRoom(nBuildStepDefine.room.name);
			List<BuildStep> buildSteps=bm.parseHistorySteps(oldBuildRoom);
			for(BuildStep item : buildSteps){
				if(item.id==bid){
					item.selectIndex=stylePart;
				}
			}
			
			BuildRoom newBuildRoom=new BuildRoom();
			newBuildRoom.setObjectId(oldBuildRoom.getObjectId());
			newBuildRoom.setUserId(oldBuildRoom.getUserId());
			newBuildRoom.setRoomName(oldBuildRoom.getRoomName());
			newBuildRoom.setCurrentSteps(oldBuildRoom.getCurrentSteps());
			newBuildRoom.setHistorySteps(bm.serializeHistorySteps(buildSteps));
			bm.saveRoom(newBuildRoom);
			
			//记录正在建造的房间
			GameState gameState=PlayerData.getInstance().getGameState();
			gameState.buildingRoomName=nBuildStepDefine.room.name;
			PlayerData.getInstance().saveGameState(gameState);
			
			//刷新界面
			refreshBuildState();

			//花费金币
			PlayerData.getInstance().spendCoins(buildStepDefine.updateCoinCost);
			refreshTopBag();
		}else{
			// Short on coins: the top bar slides away, and after the purchase dialog completes the
			// bar returns and the same step's update dialog reopens.
			hideTopBag();
			openBuyCoinDialog(new Runnable() {
				@Override
				public void run() {
					refreshTopBag();
					showTopBag();
					showBuildUpdateDialog(buildStep);
				}
			});
		}
	}
	
	private void cancelByUpdate(BuildStep buildStep){
		hidePreviewByUpdate(buildStep);
	}

	private void hideTopBag() {
		// Slides the bar up by its own height while it fades out over 0.3 s.
		float dy=myTopBag.getHeight();
		myTopBag.addAction(Actions.sequence(
			Actions.parallel(
				Actions.moveBy(0, dy,0.3f,Interpolation.pow2In),
				Actions.alpha(0,0.3f,Interpolation.pow2In)
				)
		));
	}

	private void showTopBag() {
		// Resets the bar to x centred and y=1280, then slides it down by its height while it fades
		// in, reversing hideTopBag.
		myTopBag.setPosition(getStage().getWidth()/2-myTopBag.getWidth()/2, 1280);
		float dy=-myTopBag.getHeight();
		myTopBag.addAction(Actions.parallel(
			Actions.moveBy(0, dy,0.3f,Interpolation.pow2Out),
			Actions.alpha(1,0.3f,Interpolation.pow2Out)
			)
		);
	}

	private void refreshTopBag() {
		myTopBag.refresh();
	}
	
	/**
	 * When this group is not on a stage, the dialog is never added, so this code never runs
	 * onComplete.
	 */
	private void openBuyCoinDialog(Runnable onComplete) {
		BuyCoinDialog buyCoinDialog=new BuyCoinDialog(false);
		buyCoinDialog.onComplete=onComplete;
		Stage stage=getStage();
		if(stage!=null){
			stage.addActor(buyCoinDialog);
			Textures.centerInStage(buyCoinDialog, stage);
		}
	}

	/**
	 * Moves a step from current to history in storage, replacing the building named by replaceId
	 * if set. It then updates the image, cheers the roles, and after one second plays fireworks,
	 * refreshes, refocuses and unlocks input.
	 */
	private void finishBuild(BuildStateGroup stateGroup){
		setCanTouch(false);
		// The state group fades out at once; refreshBuildState removes it later, after the
		// fireworks.
		hideReminder(stateGroup,0);
		BuildStep buildStep = stateGroup.step;

		//更新当前任务数据库
		BuildManager buildManager=BuildManager.getInstance();
		BuildRoom buildRoom=buildManager.getRoom(buildStep.define.room.name);
		BuildRoom newBuildRoom=new BuildRoom();
		newBuildRoom.setObjectId(buildRoom.getObjectId());
		newBuildRoom.setRoomName(buildRoom.getRoomName());
		//更新当前的步骤
		List<BuildStep> currentSteps=buildManager.parseCurrentSteps(buildRoom);
		Iterator<BuildStep> cursor=currentSteps.iterator();
		while(cursor.hasNext()){
			BuildStep step=cursor.next();
			if(step.id==buildStep.id){
				cursor.remove();
			}
		}
		newBuildRoom.setCurrentSteps(buildManager.serializeCurrentSteps(currentSteps));
		//更新历史的步骤
		List<BuildStep> historySteps=buildManager.parseHistorySteps(buildRoom);
		//如果是替换, 则需要删除掉替换的节点
		if(buildStep.define.replaceId>0){
			Iterator<BuildStep> hCursor=historySteps.iterator();
			while(hCursor.hasNext()){
				BuildStep step=hCursor.next();
				if(step.id==buildStep.define.replaceId){
					hCursor.remove();
				}
			}
		}
		historySteps.add(buildStep);
		newBuildRoom.setHistorySteps(buildManager.serializeHistorySteps(historySteps));
		buildManager.saveRoom(newBuildRoom);
		
		//记录正在建造的房间
		GameState gameState=PlayerData.getInstance().getGameState();
		gameState.buildingRoomName=buildStep.define.room.name;
		PlayerData.getInstance().saveGameState(gameState);
		
		//更新界面
		//复用旧图片或创建新图片
		BuildStepDefine buildStepDefine=buildStep.define;
		int selectIndex=buildStep.selectIndex;
		int id=buildStep.id;
		
		int replaceId=buildStepDefine.replaceId;
		// Reuses the replaced building's image when it exists, so the new building takes its place
		// instead of stacking on it.
		Image img=(Image)findActor((replaceId>0?replaceId:id)+"");
		if(img==null){
			img=Textures.createImage(buildStepDefine.images[selectIndex]);
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
			contentGroup.addActor(img);
			img.setZIndex(buildStepDefine.zIndex);
		}else{
			img.setDrawable(Textures.toDrawable(buildStepDefine.images[selectIndex]));
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
		}
		// Renamed to the new id so later lookups by this step's id, such as showProgress, find it.
		img.setName(buildStepDefine.id+"");
		// A reused image already carries a press listener bound to the old step; clearing it keeps
		// only the new step's listener below.
		img.clearListeners();

		addPressListener(img,buildStep);

		//播放声音与动画
		jump(img);
		
		showRoleHappy(stateGroup);
		
		addAction(Actions.delay(1,Actions.run(new Runnable() {
			@Override
			public void run() {
				playFinishAnim(new Runnable() {
					@Override
					public void run() {
						refreshBuildState();
						moveToFocus(new Runnable() {
							@Override
							public void run() {
								// Touch stays locked from the start of finishBuild until the
								// refocus move ends here.
								setCanTouch(true);
							}
						},false);
					}				
				});
			}
		})));
	}

	/**
	 * Plays the fireworks sound, then the effect centred on the stage, handing onComplete to
	 * GameUtil.playEffect; the rest of the finish sequence waits for that callback.
	 */
	private void playFinishAnim(Runnable onComplete) {
		SoundPlayer.play("sound.fireworks");
		Stage stage=getStage();
		GameUtil.playEffect("common/fireworks", "explode", stage.getWidth()/2, stage.getHeight()/2, stage, onComplete);
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}	

	/**
	 * Rereads the status, removes and rebuilds the state and new-build groups, then reattaches
	 * their click listeners. History images are not rebuilt here; callers update them in place.
	 */
	private void refreshBuildState() {
		buildStatus = BuildManager.getInstance().getBuildStatus(roomName);
		nextStepDefines = buildStatus.nextStepDefines;
		currentSteps=buildStatus.currentSteps;
		historySteps = buildStatus.historySteps;


		if(buildNewGroups.size()>0){
			for(Group buildNewGroup : buildNewGroups){
				buildNewGroup.remove();
			}
			buildNewGroups.clear();
		}
		
		if(buildStateGroups.size()>0){
			for(Group buildStateGroup : buildStateGroups){
				buildStateGroup.remove();
			}
			buildStateGroups.clear();
		}
		
		initCurrStepUI();
		refreshProgress();

		addListeners();
	}


	private void refreshProgress() {
		progressBar.b = buildStatus.maxProgress;
		progressBar.l(buildStatus.progress);
		// The label shows the room's percent followed by a percent sign.
		Utils.setLabelText(new StringBuilder(), buildStatus.percent,"%", progressLabel); 
		
		ok.setVisible(buildStatus.progress>=buildStatus.maxProgress);
	}

	/**
	 * Coins are checked first; the build is then finished, the cost deducted and the top bar
	 * refreshed. When coins are short, the purchase dialog opens, and completing it only restores
	 * the top bar without retrying the speed-up.
	 */
	private void speedBuild(final BuildStateGroup stateGroup) {
		int needCoins=stateGroup.step.define.speedCoinCost;
		if(PlayerData.getInstance().getCoins()>=needCoins){
			SoundPlayer.play("sound.buy.success");
			finishBuild(stateGroup);
			PlayerData.getInstance().spendCoins(needCoins);
			refreshTopBag();

			GameUtil.reportSpeedBuild();
		}else{
			hideTopBag();
			openBuyCoinDialog(new Runnable() {
				@Override
				public void run() {
					refreshTopBag();
					showTopBag();
				}
			});
		}
	}

	/**
	 * Plays a click sound and squashes the actor to 1.1 by 0.9 for 0.1 s, then restores it. Null
	 * actors are ignored.
	 */
	private void jump(Actor actor) {
		if(actor!=null){
			SoundPlayer.play("sound.button.click2");
			
			actor.addAction(Actions.sequence(
				Actions.scaleTo(1.1f, 0.9f,0.1f),
				Actions.scaleTo(1, 1, 0.1f) 
			));
		}
	}


	/**
	 * 隐藏提醒界面
	 * @param actor
	 * @param delay
	 */
	private void hideReminder(Actor actor, float delay){
		// Fades out over 0.2 s before hiding the actor, so it no longer receives clicks
		// afterwards.
		actor.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.alpha(0, 0.2f),
				Actions.visible(false))
		);
	}
	
	/**
	 * 显示提醒界面
	 * @param remiderGroup
	 * @param delay
	 */
	private void showReminder(Actor remiderGroup,float delay){
		// Shows the actor before fading it in, the reverse order of hideReminder.
		remiderGroup.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.visible(true),
				Actions.alpha(1, 0.2f))
		);
	}
	
	/**
	 * One role is made happy at once. With two roles, the one whose centre is nearer the building
	 * turns happy at once and the other after 1.5 s; on a tie the second role counts as nearer.
	 * With no roles or with three or more, neither branch picks a role.
	 */
	private void showRoleHappy(Actor stateGroup) {
		RoomRole nearRole=null;
		RoomRole farRole=null;
		if(roles.size()==1){
			nearRole=roles.get(0);
		}else if(roles.size()==2){
			RoomRole role1 = roles.get(0);
			RoomRole role2 = roles.get(1);
			
			Vector2 center = stateGroup.localToStageCoordinates(new Vector2(stateGroup.getWidth()/2,stateGroup.getHeight()/2));
			Vector2 center1 = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
			Vector2 center2 = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
			float dx1 = MathUtil.distance(center.x, center.y, center1.x, center1.y);
			float dx2 = MathUtil.distance(center.x, center.y, center2.x, center2.y);
			if(dx1<dx2){
				nearRole=role1;
				farRole=role2;
			}else{
				nearRole=role2;
				farRole=role1;
			}
		}
		
		if(nearRole!=null){
			nearRole.setHappy(true);
		}
		if(farRole!=null){
			final RoomRole lateRole=farRole;
			farRole.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
				public void run() {
					lateRole.setHappy(true);
				}
			})));
		}
	}
}

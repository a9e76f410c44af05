/*
 * Shows one room of the build screen as a group loaded from the room's layout XML and filled from
 * the room state that BuildRoomManager returns: images for finished buildings, markers for
 * buildings under construction and for buildable spots, and draggable roles. The constructor reads
 * that state, builds the images and markers, attaches their click listeners, then turns input off
 * until the roles are placed and the view has zoomed and panned to the first marker, after which
 * the "room_first_time" guide starts. Clicking a buildable spot opens a style dialog; clicking a
 * construction marker finishes it, paying coins when it is not yet done. finishBuild writes a new
 * BuildRoom record and the current room name, then reuses or creates the building's image. The
 * dragEnabled flag is the shared gate that every click listener checks first.
 */
package app.build;

import app.actors.ProgressBarActor;
import app.core.GuideManager;
import app.dialog.BuyCoinDialog;
import app.effects.Toast;
import app.screens.BuildScreenUI;
import app.ui.CoinProgressBar;
import app.user.UserSession;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import dialog.CountDialog;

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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.BuildRoom;
import com.lorrolix.screens.BuildScreen;

import kotlin.jvm.internal.f_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pannable, zoomable view of one room: finished buildings, buildings under construction, buildable
 * spots and movable roles. Touch is gated by dragEnabled during guides, role drags and animations.
 */
public class BuildRoomGroup extends Group{
	/**
	 * Pan speed for runAfterDelay, whose duration is the pan distance divided by this value; a
	 * 600-unit pan takes 0.75 s.
	 */
	public static final int MOVE_SPEED=800;//移动速度
	public String roomName;
	public BuildScreen buildScreen;
	public CountDialog leftPanel,rightPanel;
	public Group imageLayer,roleGroup;
	/**
	 * The style dialog that is currently open; finishPlacement removes it before it opens a new
	 * one.
	 */
	public Actor pendingAction;
	/**
	 * The constructor replaces minScale with f_2.c divided by the group height, raised to 1 when
	 * smaller; a height of 2000 with f_2.c at 1000 gives 0.5, which becomes 1.
	 */
	public float maxScale=2.5f,minScale=1;
	public ProgressBarActor progressBar;
	public Label progressLabel;
	public Actor ok;
	public Stage stage;
	/**
	 * Filled in marker order by initCurrStepUI; runAfterDelay pans to the first entry.
	 */
	public List<ReminderPanel> buildNewGroups=new ArrayList<ReminderPanel>();
	public List<StateReminder> buildStateGroups=new ArrayList<StateReminder>();
	/**
	 * The room state from BuildRoomManager; refresh reads it again along with the three step lists
	 * below.
	 */
	public Level buildStatus;
	public List<CellLink> nextStepDefines;// 待建建筑
	public List<BuildState> currentSteps;// 正在建的建筑
	public List<BuildState> historySteps;// 历史建筑
	public int selectedIndex = 0;// 选择的样式
	/**
	 * Checked first by every click listener; it is off while roles are being placed, while a build
	 * dialog is open and during finishBuild.
	 */
	public boolean dragEnabled = true;// 是否可以触摸
	public Vector2 focus=new Vector2();
	/**
	 * Long-press bar with a maximum of 1000, driven in milliseconds by actUpdatingProgress.
	 */
	public CoinProgressBar dragBar;
	public float lastDistance=0;
	public boolean dragging=false;
	/**
	 * Time in milliseconds when the press began; 0 means no press, so the bar stays hidden.
	 */
	public long dragStartTime=0;
	public List<RoleActor> roles = new ArrayList<RoleActor>();
	public BuildRoomGroup(BuildScreen buildScreen) {
		this.buildScreen=buildScreen;
		this.leftPanel=buildScreen.getMyCoinItem();
		this.rightPanel=buildScreen.getMyStarItem();
		roomName=buildScreen.roomName;
		BuildScreenUI buildScreenUi=buildScreen.getUi();
		progressBar=buildScreenUi.progressBar;
		progressLabel=buildScreenUi.progressLabel;
		ok=buildScreenUi.ok;
		
		this.stage=buildScreen.getStage();
		// The state must be read before bindUI and initUI, because initUI builds its images and
		// markers from these lists.
		this.buildStatus = BuildRoomManager.getInstance().getRoomState(roomName);
		this.nextStepDefines = buildStatus.stages;
		this.currentSteps=buildStatus.queue;
		this.historySteps = buildStatus.buildings;

		// bindUI must run first, because initUI looks up "contentGroup" and "roleGroup" in the
		// loaded layout; addListeners runs last because it walks the marker lists that initUI
		// fills.
		bindUI();
		initUI();
		addListeners();
		
		//设置放大缩小的最小值
		minScale=f_2.c/getHeight();
		// Keeps the lower scale bound at 1 or more.
		if(minScale<1){
			minScale=1;
		}

		addGestureListener();
		
		//第一次进入房间，做引导
		setInteractive(false);
		
		// Input stays off until the roles exist and the opening zoom and pan have finished; only
		// then does the guide start on the stage root.
		initRoomRoles(new Runnable() {
			@Override
			public void run() {
				Runnable onFocused=new Runnable() {
					@Override
					public void run() {
						setInteractive(true);
						GuideManager.getInstance().startGuide("room_first_time", stage.getRoot());
					}
				};
				initMoveToFocus(onFocused);
			}
		});
		
	}
	
	/**
	 * A level-0 room whose first role has no saved position gets first-time placement, which saves
	 * positions; every other case uses the saved positions.
	 */
	private void initRoomRoles(Runnable onComplete) {
		List<RoleDefine> roleDefines=buildStatus.view.roleDefines;
		if(roleDefines==null||roleDefines.isEmpty()){
			// A room without roles goes on at once, so its input is turned back on.
			onComplete.run();
			return;
		}

		// Only the first role's saved position is checked; once it is saved, later visits take the
		// addRoomRoles path.
		boolean initCarWhenFirstTime=buildStatus.level==0
			&& BuildRoomManager.getSavedPosition(roleDefines.get(0).name)==null;

		if(initCarWhenFirstTime){
			// The list is copied because addRoomRolesFirstTime removes entries from it; the room's
			// own roleDefines stay untouched.
			addRoomRolesFirstTime(new ArrayList<RoleDefine>(roleDefines), onComplete);
		}else{
			addRoomRoles(roleDefines, onComplete);
		}
	}

	/**
	 * 第一次进入房间时创建角色，并保存其初始位置
	 */
	private void addRoomRolesFirstTime(List<RoleDefine> roleDefines, Runnable onComplete) {
		// Recursive: each call removes the first definition, places that role at its defined
		// position and saves the position. The call that finds the list empty runs onComplete, so
		// three roles make four calls.
		if(roleDefines!=null&&roleDefines.size()>0){
			RoleDefine define=roleDefines.remove(0);
			RoleActor role=new RoleActor(define);
			role.setPosition(define.x, define.y);
			roleGroup.addActor(role);
			roles.add(role);
			role.onTouchDown=new ClearFlagRunnable(this);
			role.onTouchUp=new PlaceRoleRunnable(this, define, role);
			role.anim.setAnimation("idle", true);
			BuildRoomManager.savePosition(define.name, role.getX(), role.getY());
			addRoomRolesFirstTime(roleDefines,onComplete);
		}else{
			if(onComplete!=null){
				onComplete.run();
			}
		}
	}

	/**
	 * Places each role at its saved position, or at its defined position when none is saved, then
	 * staggers their idle animations.
	 */
	private void addRoomRoles(List<RoleDefine> roleDefines,Runnable onComplete) {
		if(roleDefines!=null&&roleDefines.size()>0){
			for(RoleDefine define : roleDefines){
				RoleActor role=new RoleActor(define);
				
				float x=define.x;
				float y=define.y;
				
				//获取已保存的位置
				Vector2 rp=BuildRoomManager.getSavedPosition(define.name);
				
				if(rp!=null){
					x=rp.x;
					y=rp.y;
				}
				
				role.setPosition(x, y);
				roleGroup.addActor(role);
				roles.add(role);
				role.onTouchDown=new ClearFlagRunnable(this);
				role.onTouchUp=new PlaceRoleRunnable(this, define, role);
			}
			for(int i=0;i<roles.size();i++){
				final RoleActor role=roles.get(i);
				// Role i starts idling after i seconds, so three roles start at 0, 1 and 2 s.
				role.addAction(Actions.delay(i*1, Actions.run(new RoleIdleRunnable(role))));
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
	 * onComplete runs after the zoom and the pan, or right after the zoom when runAfterDelay finds
	 * no pan is needed.
	 */
	public void initMoveToFocus(final Runnable onComplete) {
		// Zooms to 1.2 over one second before panning, so the edge limits in runAfterDelay are
		// computed at the new scale.
		addAction(Actions.sequence(
			Actions.delay(0),
			Actions.scaleTo(1.2f, 1.2f,1,Interpolation.pow2Out),
			Actions.run(new RunAfterRunnable(this, onComplete))
		));
	}
	
	/**
	 * Pans to the first building under construction or buildable spot, then runs onComplete.
	 */
	public void runAfterDelay(final Runnable onComplete) {
		// Starts at half of f_2.b and f_2.c, which makes dx and dy zero when no marker exists, so
		// no pan happens.
		focus.set(f_2.b/2, f_2.c/2);
		//移动到第一个正在建造或可建造的建筑
		Actor dest=null;
		// Construction markers win over buildable spots because they come first.
		if(buildStateGroups.size()>0){
			dest=buildStateGroups.get(0);
		}else if(buildNewGroups.size()>0){
			dest=buildNewGroups.get(0);
		}
		if(dest!=null){
			focus=dest.localToStageCoordinates(new Vector2(dest.getWidth()/2,dest.getHeight()/2));
		}
		
		// The shift that moves the focus point to half of f_2.b and f_2.c.
		float dx=f_2.b/2-focus.x;
		float dy=f_2.c/2-focus.y;
		
		//检测边界值
		Vector2 lb=localToStageCoordinates(new Vector2(0,0));
		Vector2 rt=localToStageCoordinates(new Vector2(getWidth(),getHeight()));
		
		// A rightward shift is allowed only while the group's left edge is left of 0, and at most
		// far enough to bring that edge to 0. With dx=300 and lb.x=-120 the shift becomes 120;
		// with lb.x=10 it becomes 0. Leftward shifts are limited the same way by the right edge
		// against f_2.b.
		if(dx>0){
			if(lb.x<0){
				dx=Math.min(dx, -lb.x);
			}else{
				dx=0;
			}
		}else if(dx<0){
			if(rt.x>f_2.b){
				dx=Math.max(dx, f_2.b-rt.x);
			}else{
				dx=0;
			}
		}
		// The vertical shift follows the same rule, with the bottom edge against 0 and the top
		// edge against f_2.c.
		if(dy>0){
			if(lb.y<0){
				dy=Math.min(dy, -lb.y);
			}else{
				dy=0;
			}
		}else if(dy<0){
			if(rt.y>f_2.c){
				dy=Math.max(dy, f_2.c-rt.y);
			}else{
				dy=0;
			}
		}
		
		float duration=Vector2.dst(0, 0, dx, dy)/MOVE_SPEED;
		
		// A 200-unit pan gives 0.25 s, raised to 0.5; a 2000-unit pan gives 2.5 s, lowered to 1.8.
		duration=MathUtils.clamp(duration, 0.5f, 1.8f);
		
		// When no shift remains, onComplete runs at once without adding an action.
		if(dx==0&&dy==0){
			if(onComplete!=null){
				onComplete.run();
			}
		}else{
			addAction(Actions.sequence(
				Actions.moveBy(dx, dy, duration,Interpolation.pow2),	
				Actions.run(new NullSafeRunnable(onComplete))
			));
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Runs after super.act so the bar reflects the latest drag flags each frame.
		actUpdatingProgress();
	}

	/**
	 * 更新正在长按进度条
	 */
	private void actUpdatingProgress() {
		// The bar appears only after the first 200 ms. A press 700 ms old gives 500, half of the
		// bar's 1000. During the first 200 ms nothing is changed, so the bar keeps its hidden
		// state from the last else branch.
		if(dragging&&dragStartTime>0){
			long now=System.currentTimeMillis();
			long duration=now-dragStartTime-200;
			if(duration>0){
				dragBar.setVisible(true);
				dragBar.setProgress(duration);
			}
		}else{
			dragBar.setVisible(false);
			dragBar.setProgress(0);
		}
	}

	private void addGestureListener() {
		// One gesture listener for the whole room handles panning and pinching of the group.
		addListener(new MapGestureListener(this));
	}

	private void addPressListener(final Image image, final BuildState buildStep) {
		// Each building image gets its own RoomTouchListener for its step.
		image.addListener(new RoomTouchListener(this, buildStep, image));
	}
	
	/**
	 * 初始化正在长按进度条
	 */
	private void initTouchProgressBar() {
		TextureRegion bg=UiHelper.findRegion("roomCommon/progressBg");
		TextureRegion img=UiHelper.findRegion("roomCommon/progressBar");
		
		// The maximum of 1000 matches the milliseconds fed in by actUpdatingProgress.
		dragBar=new CoinProgressBar(1000, bg, img);
		dragBar.setSize(bg.getRegionWidth(), bg.getRegionHeight());
		dragBar.setProgress(0);
		// Added after the layout children, so it draws on top of them.
		addActor(dragBar);
		dragBar.setVisible(false);
	}

	/**
	 * 绑定UI
	 */
	private void bindUI() {
		// The layout is chosen by room name, so each room needs its own XML file under ui/build/.
		UiLoader.load(this, "ui/build/" + roomName + ".xml");
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Both casts expect the layout to contain groups with these names.
		imageLayer=(Group)findActor("contentGroup");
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
		for(BuildState step : historySteps){
			CellLink define=step.info;
			// Images are named by their step id. RoomTouchListener, ShowBuildImageRunnable and
			// finishBuild look them up by that name.
			Image img=UiHelper.loadImage(define.images[step.selectedIndex]);
			img.setSize(define.width, define.height);
			img.setPosition(define.x, define.y);
			img.setName(""+define.id);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
			imageLayer.addActor(img);
			// The z index is set after addActor, because it only takes effect once the actor has a
			// parent.
			img.setZIndex(define.z);
			
			addPressListener(img,step);
		}
	}
	/**
	 * 初始化正在建造的建筑及可建建筑
	 */
	private void initCurrStepUI(){
		// State markers are created before new-build markers so runAfterDelay picks a construction
		// first.
		if(currentSteps!=null&&currentSteps.size()>0){
			for(BuildState step : currentSteps){
				// Named by slot, and centred on the building's area: a building at x=100 with
				// width 200 and a marker 60 wide puts the marker at x=170.
				StateReminder buildStateGroup=new StateReminder(step);
				buildStateGroup.setName("buildState_"+step.slot);
				CellLink define=step.info;
				buildStateGroup.setPosition(define.x+define.width/2-buildStateGroup.getWidth()/2, define.y+define.height/2-buildStateGroup.getHeight()/2);
				imageLayer.addActor(buildStateGroup);
				buildStateGroups.add(buildStateGroup);
			}
		}

		if(nextStepDefines!=null&&nextStepDefines.size()>0){
			for(CellLink define : nextStepDefines){
				// Named by definition id and centred the same way as the construction markers.
				ReminderPanel buildNewGroup=new ReminderPanel(define);
				buildNewGroup.setName("buildNew_"+define.id);
				buildNewGroup.setPosition(define.x+define.width/2-buildNewGroup.getWidth()/2, define.y+define.height/2-buildNewGroup.getHeight()/2);
				imageLayer.addActor(buildNewGroup);
				buildNewGroups.add(buildNewGroup);
			}
		}
	}

	private void addListeners() {
		if(buildNewGroups.size()>0){
			for(final ReminderPanel reminder : buildNewGroups){
				reminder.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						if(!dragEnabled){
							return;
						}
						
						final CellLink define=reminder.link;

						//判断是否有其它建造任务
						BuildRoomManager buildManager=BuildRoomManager.getInstance();
						String curRoomName=roomName;
						boolean hasBuildingTask=false;
						// A construction queued in any other room blocks a new one here with a
						// toast; the current room is skipped, so its own queue does not block.
						for(RoomDefine roomEntry:buildManager.rooms){
							if(roomEntry.roomName.equals(curRoomName)){
								continue;
							}
							Level bs=buildManager.getRoomState(roomEntry.roomName);
							if(bs.queue!=null&&bs.queue.size()>0){
								hasBuildingTask=true;
								break;
							}
						}
						if(hasBuildingTask){
							Toast.make(LorroLix.localization.get("vstring/msg_has_building_task")).show(getStage());
							return;
						}
						
						// Stars are checked here before the dialog opens; FinishBuildRunnable
						// spends them.
						if(GameDataStore.getInstance().getStars()>=define.starCost){
							showBuildNewDialog(reminder,reminder.link);
						}else{
							Toast.make(LorroLix.localization.get("vstring/msg_star_not_enough")).show(getStage());
						}
					}
				});
			}
		}
		
		if(buildStateGroups.size()>0){
			if(buildStateGroups.size()>0){
				for(final StateReminder stateGroup : buildStateGroups){
					stateGroup.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!dragEnabled){
								return;
							}

							// A finished construction is completed for free; an unfinished one
							// goes to speedBuild, which charges coins.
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

	private void showBuildNewDialog(final ReminderPanel buildNewGroup,
			final CellLink buildStepDefine) {
		// The spot's marker is hidden while its styles are previewed; ShowPanelRunnable handles
		// the marker when the dialog closes.
		buildNewGroup.setVisible(false);
		// Input stays off while the dialog is open; FinishBuildRunnable or ShowPanelRunnable
		// turns it back on.
		setInteractive(false);
		SelectItemsDialog buildNewDialog=new SelectItemsDialog(buildStepDefine);
		// Shows style 0 at once, before any choice is made; each entry of previews shows the style
		// with its own index.
		new ShowBuildImageRunnable(this, buildStepDefine, 0).run();
		ArrayList<Runnable> previews=new ArrayList<Runnable>();
		final int allStyleCount=buildStepDefine.images.length;
		for(int i=0;i<allStyleCount;i++){
			previews.add(new ShowBuildImageRunnable(this, buildStepDefine, i));
		}
		buildNewDialog.itemActions = previews;
		
		// onHide finishes the build with the chosen style, while the close callback undoes the
		// preview.
		buildNewDialog.onHide=new FinishBuildRunnable(this, buildStepDefine);
		buildNewDialog.setCloseCallback(new ShowPanelRunnable(this, buildNewGroup, buildStepDefine));
		buildNewDialog.build(getStage());
		buildNewDialog.setPosition(getStage().getWidth()/2-buildNewDialog.getWidth()/2, 100);
		// Kept so that finishPlacement can remove this dialog if another one opens.
		pendingAction=buildNewDialog;
	}

	/**
	 * Takes the preview away after the dialog closes: a new building's image is removed, a
	 * replaced building gets its saved style back.
	 */
	public void showAfterBuild(CellLink buildStepDefine){
		// A replacement shows its preview on the replaced building's image, named by upgradeId, so
		// that image is restored here instead of removed.
		if(buildStepDefine.upgradeId>0){
			Image img=(Image)findActor(buildStepDefine.upgradeId+"");
			if(img!=null){
				CellLink oldBsd=null;
				for(CellLink d : buildStepDefine.roomRef.stepDefines){
					if(d.id==buildStepDefine.upgradeId){
						oldBsd=d;
						break;
					}
				}
				if(oldBsd!=null){
					//恢复旧的样子，查找出被替换的建筑当前的样式
					BuildRoomManager buildManager=BuildRoomManager.getInstance();
					BuildRoom buildRoom=buildManager.getBuildRoom(oldBsd.roomRef.roomName);
					// The chosen style is read from the stored room record, not from the
					// historySteps field.
					List<BuildState> historySteps=buildManager.parseHistorySteps(buildRoom);
					BuildState oldStep=null;
					for(BuildState step:historySteps){
						if(step.slot==oldBsd.id){
							oldStep=step;
							break;
						}
					}
					if(oldStep!=null){
						img.setDrawable(UiHelper.getDrawable(oldBsd.images[oldStep.selectedIndex]));
						img.setSize(oldBsd.width, oldBsd.height);
						img.setPosition(oldBsd.x, oldBsd.y);
						img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
					}
				}
			}
		}else{
			// A new building's preview image is named by its own id and is simply removed.
			Image img=(Image)findActor(buildStepDefine.id+"");
			if(img!=null){
				img.remove();
			}
		}
	}

	/**
	 * Opens the style dialog for a built item: previews each style, confirming pays coins for a
	 * change, closing puts the saved style back.
	 */
	public static void finishPlacement(BuildRoomGroup g, final BuildState buildStep) {
		// Only one dialog is open at a time: an earlier one is removed first.
		if(g.pendingAction!=null){
			g.pendingAction.remove();
		}
		ItemInfoDialog buildUpdateDialog=new ItemInfoDialog(buildStep);

		final CellLink buildStepDefine = buildStep.info;
		ArrayList<Runnable> previews=new ArrayList<Runnable>();
		final int allStyleCount=buildStepDefine.images.length;
		for(int i=0;i<allStyleCount;i++){
			// One preview runnable per style; the dialog runs the one for the chosen index.
			previews.add(new SetImageRunnable(g, buildStepDefine, i));
		}
		buildUpdateDialog.itemActions = previews;

		// Confirming goes to ConfirmBuildRunnable, and closing goes to ApplyImageRunnable.
		buildUpdateDialog.onHide=new ConfirmBuildRunnable(g, buildStep);
		buildUpdateDialog.setCloseCallback(new ApplyImageRunnable(g, buildStep));
		buildUpdateDialog.build(g.getStage());
		buildUpdateDialog.setPosition(g.getStage().getWidth()/2-buildUpdateDialog.getWidth()/2, 100);
		g.pendingAction=buildUpdateDialog;
	}

	private void hideTopBag() {
		// Both panels fade out while the coin dialog is open; ShowPanelsRunnable brings them back.
		leftPanel.addAction(Actions.alpha(0, 0.1f, Interpolation.pow2In));
		rightPanel.addAction(Actions.alpha(0, 0.1f, Interpolation.pow2In));
	}

	/**
	 * Refreshes the coin and star counts shown in the top bar.
	 */
	public void resetPanels() {
		leftPanel.layoutUI();
		rightPanel.layoutUI();
	}
	
	private void openBuyCoinDialog(Runnable onComplete) {
		Stage stage=getStage();
		// The dialog opens only when this group is on a stage; otherwise onComplete is never
		// attached.
		if(stage!=null){
			BuyCoinDialog buyCoinDialog=(BuyCoinDialog)new BuyCoinDialog(0).build(stage);
			buyCoinDialog.setCloseCallback(onComplete);
		}
	}

	private void finishBuild(StateReminder stateGroup){
		setInteractive(false);
		hideReminder(stateGroup,0);
		BuildState buildStep = stateGroup.state;

		//更新当前任务数据库
		BuildRoomManager buildManager=BuildRoomManager.getInstance();
		BuildRoom buildRoom=buildManager.getBuildRoom(buildStep.info.roomRef.roomName);
		// The new record carries only the room's id, its name and the two step lists encoded
		// below.
		BuildRoom newBuildRoom=new BuildRoom();
		newBuildRoom.setId(buildRoom.getId());
		newBuildRoom.setRoomName(buildRoom.getRoomName());
		//更新当前的步骤
		ArrayList<BuildState> currentSteps=buildManager.parseCurrentSteps(buildRoom);
		Iterator<BuildState> cursor=currentSteps.iterator();
		while(cursor.hasNext()){
			BuildState step=cursor.next();
			// Every current step with this slot is dropped from the construction queue.
			if(step.slot==buildStep.slot){
				cursor.remove();
			}
		}
		newBuildRoom.setCurrentSteps(BuildRoomManager.encodeStepsWithTimes(currentSteps));
		//更新历史的步骤
		ArrayList<BuildState> historySteps=buildManager.parseHistorySteps(buildRoom);
		//如果是替换, 则需要删除掉替换的节点
		if(buildStep.info.upgradeId>0){
			// For a replacement, the replaced building's history entry is removed so only the new
			// step stands for that spot.
			Iterator<BuildState> hCursor=historySteps.iterator();
			while(hCursor.hasNext()){
				BuildState step=hCursor.next();
				if(step.slot==buildStep.info.upgradeId){
					hCursor.remove();
				}
			}
		}
		// The finished step is added to the history, with its selected style.
		historySteps.add(buildStep);
		newBuildRoom.setHistorySteps(BuildRoomManager.encodeSteps(historySteps));
		buildManager.submitBuildRoom2(newBuildRoom);
		
		//记录正在建造的房间
		UserSession gameState=GameDataStore.getInstance().loadGameState();
		gameState.currRoomName=buildStep.info.roomRef.roomName;
		GameDataStore.getInstance().saveGameState(gameState);
		
		//更新界面
		//复用旧图片或创建新图片
		CellLink buildStepDefine=buildStep.info;
		int selectIndex=buildStep.selectedIndex;
		int id=buildStep.slot;
		
		int replaceId=buildStepDefine.upgradeId;
		// Reuses the replaced building's image, or a preview image named by this slot, which keeps
		// its z order; otherwise a new image is made.
		Image img=(Image)findActor((replaceId>0?replaceId:id)+"");
		if(img==null){
			img=UiHelper.loadImage(buildStepDefine.images[selectIndex]);
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
			img.setOrigin(img.getWidth()/2,0);//设置放缩原点（如果不设置的话取中心点，会导致缩放的时候看起来是在飘，所以把原点设在底部）
			imageLayer.addActor(img);
			img.setZIndex(buildStepDefine.z);
		}else{
			img.setDrawable(UiHelper.getDrawable(buildStepDefine.images[selectIndex]));
			img.setSize(buildStepDefine.width, buildStepDefine.height);
			img.setPosition(buildStepDefine.x, buildStepDefine.y);
		}
		// Renamed to the definition id, so later lookups by id find it, also after a replacement.
		img.setName(buildStepDefine.id+"");
		// Removes the previous step's RoomTouchListener, so the image answers only for the new
		// step.
		img.clearListeners();

		addPressListener(img,buildStep);
		//播放声音与动画
		highlight(img);
		
		showRoleHappy(stateGroup);
		
		// ExplodeRunnable runs one second after the highlight.
		addAction(Actions.delay(1,Actions.run(new ExplodeRunnable(this))));
	}

	public void setInteractive(boolean canTouch) {
		this.dragEnabled = canTouch;
	}	

	/**
	 * Rebuilds only the markers, the listeners and the progress; the building images from
	 * initHistoryUI are left as they are.
	 */
	public void refresh() {
		buildStatus = BuildRoomManager.getInstance().getRoomState(roomName);
		nextStepDefines = buildStatus.stages;
		currentSteps=buildStatus.queue;
		historySteps = buildStatus.buildings;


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
		// The bar runs from 0 to maxSlots, and the label shows the room level followed by "%".
		progressBar.maxValue = buildStatus.maxSlots;
		progressBar.setProgress(buildStatus.usedSlots);
		progressLabel.setText(buildStatus.level+"%");
		
		// The OK button shows once every slot is used.
		ok.setVisible(buildStatus.usedSlots>=buildStatus.maxSlots);
	}

	private void speedBuild(final StateReminder stateGroup) {
		int needCoins=stateGroup.state.info.speedPrice;
		// With enough coins the build finishes at once and the price is taken; otherwise the top
		// panels fade out and the buy-coins dialog opens, and ShowPanelsRunnable brings the panels
		// back when it closes.
		if(GameDataStore.getInstance().getCoins()>=needCoins){
			SoundPlayer.play("common/sound.buy.success");
			finishBuild(stateGroup);
			GameDataStore.getInstance().spendCoins(needCoins);
			resetPanels();
		}else{
			hideTopBag();
			openBuyCoinDialog(new ShowPanelsRunnable(this));
		}
	}

	public static void highlight(Actor actor) {
		if(actor!=null){
			SoundPlayer.play("common/sound.button.click2");
			
			// A 0.1 s squash to 1.1 by 0.9 and back; with the bottom origin set elsewhere, the
			// image squashes toward its base.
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
		// Set to invisible after the fade, so the marker no longer receives touches.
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
		// Made visible before the fade-in so the fade can be seen.
		remiderGroup.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.visible(true),
				Actions.alpha(1, 0.2f))
		);
	}
	
	/**
	 * With one role, that role reacts. With two, the one nearest the marker's centre reacts at
	 * once and the other after 1.5 s. With none, or three or more, no role reacts.
	 */
	private void showRoleHappy(Actor stateGroup) {
		RoleActor nearRole=null;
		RoleActor farRole=null;
		if(roles.size()==1){
			nearRole=roles.get(0);
		}else if(roles.size()==2){
			RoleActor role1 = roles.get(0);
			RoleActor role2 = roles.get(1);
			
			Vector2 center = stateGroup.localToStageCoordinates(new Vector2(stateGroup.getWidth()/2,stateGroup.getHeight()/2));
			Vector2 center1 = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
			Vector2 center2 = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
			float dx1 = Vector2.dst(center.x, center.y, center1.x, center1.y);
			float dx2 = Vector2.dst(center.x, center.y, center2.x, center2.y);
			if(dx1<dx2){
				nearRole=role1;
				farRole=role2;
			}else{
				nearRole=role2;
				farRole=role1;
			}
		}
		
		if(nearRole!=null){
			nearRole.playIdle();
		}
		if(farRole!=null){
			farRole.addAction(Actions.delay(1.5f, Actions.run(new RoleIdleTaskRunnable(farRole))));
		}
	}
}

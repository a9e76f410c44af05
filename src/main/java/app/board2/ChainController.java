/*
 * Turns touches on the board into chains of matching elements and then runs the steps that clear
 * them. A press on a movable element starts a chain of its type and dims every other type. A drag
 * either adds an adjacent element that can match or rolls back to an earlier link. A release drops
 * a chain shorter than three, or turns on the rule steps and refills the board. Magic on the
 * chain's tail moves forward onto each added element, merging with any magic already there. When a
 * booster is selected, the release applies it to the touched cell and its area instead. buildSteps
 * and buildFollowUpSteps fill the shared StepRunner; processPending, checkExplodeFinished and
 * onDropFinished pick which list to sort and start once the drops settle, with all state kept on
 * the shared LevelBoard.
 */
package app.board2;

import app.flow.StepRunner;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.entities.BoosterType;
import com.lorrolix.match3.core.entity.StartPoint;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.MagicType;

import app.board.ElementBase;
import app.board.GameElement;
import app.board.IceTile;
import app.board.LevelBoard;
import app.element.BeehiveElement;
import app.game.level.MagicFactory;
import game.board.BoardView;
import game.board.BoosterPanel;
import input.ElementTouchListener;
import magic.DirectMagic;
import effect.MagicEffectActor;
import util.Log2;
import app.util.SoundPlayer;

import app.action.BeehiveStep;
import app.action.ElementEffects;
import app.action.CollectMoveAction;
import app.action.ElfinEffect;
import app.action.MagicFlightStep;
import app.action.PopGenerateAction;
import app.action.BoardRefreshStep;
import app.action.MagicSwapStep;
import app.action.GhostSpawnAction;
import app.action.TransformerAction;
import app.action.TriggerStep;
import app.action.DevourerEffect;
import app.action.TeleportStep;
import app.action.MoveElementsAction;
import app.action.SwapStep;
import app.action.BarrierGenerateAction;
import app.action.MagicTickEffect;
import app.action.BoostStep;
import app.action.ChainMarkAction;
import app.action.MagicTargetStep;
import app.action.ComboPraiseEffect;
import app.action.HintAction;
import app.action.PassConditionEffect;
import app.action.GridHighlightAction;
import app.action.BumpStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChainController implements ElementTouchListener{
	/**
	 * Supplies the board, booster panel, tip, fill and booster controllers; the board is cached
	 * from it in the constructor.
	 */
	public final BoardView context;
	public final LevelBoard board;
	/**
	 * Reused for every pass: its steps list is cleared, refilled, sorted and started again each
	 * time.
	 */
	public final StepRunner steps=new StepRunner();
	public ChainController(BoardView context){
		this.context=context;
		this.board=context.board;
	}
	
	
	/**
	 * Ice tiles need nothing at the start of a touch, so this is left empty.
	 */
	@Override
	public void onStart(IceTile iceTile) {
		
	}
	
	/**
	 * 当按下时触发
	 * @param element
	 */
	@Override
	public void onTouchDown(GameElement element) {
		// Each press starts from an empty pending chain, start-point list, drop queue and
		// exploding list, whatever the last turn left.
		board.pending.clear();
		board.startPoints.clear();
		board.dropElements.clear();
		board.explodingElements.clear();
		// A chain only starts while no booster is selected; with a booster selected, the release
		// does all the work.
		if(context.screenContext.boosterPanel.selectedItem==null){//表示没有在选择道具
			// An element that cannot move starts no chain, so elementType is not set here.
			if (element.canMove()) {
				board.chaining = true;
				board.elementType = element.getElementType();
				addToChain(element);
				ElementType elementType=board.elementType;
				// Rows run from maxY-1 down to minY and columns from minX up to maxX-1, so both
				// bounds are half-open; every scan in this class uses the same ranges.
				for (int j = board.maxY - 1; j >= board.minY; j--) {
					for (int i = board.minX; i < board.maxX; i++) {
						GameElement otherElement = board.getElementAt(i, j);// 其他元素变灰
						// Elements of another type fade to light gray over 0.2 s; the release
						// tints every element white again.
						if (otherElement != null && otherElement.getElementType() != elementType) {
							otherElement.addAction(Actions.color(Color.LIGHT_GRAY, 0.2f));
						}
					}
				}
			}
		}
	}



	/**
	 * 拖动时触发
	 * @param element
	 */
	@Override
	public void onTouchDrag(GameElement element) {
		// Drags only count once a press has set the chain type, and only over elements that can
		// move.
		if (board.elementType!=null && element.canMove()) {
			boolean okToAdd = false;
			boolean isReturn=false;
			if (board.pending.isEmpty()) {
				okToAdd = true;
			} else {
				GameElement lastElement = board.pending.get(board.pending
						.size() - 1);
				// Dragging back onto a chain member other than the tail is treated as a rollback,
				// not an addition.
				if (board.pending.contains(element)
						&& !lastElement.equals(element)) {
					int returnEndIndex = board.pending.indexOf(lastElement);
					int returnStartIndex = board.pending.indexOf(element);
					int deltaIndex = Math.abs(returnEndIndex - returnStartIndex);
					// The rollback is limited to at most two links back; with links at indices 0
					// to 5, returning to index 3 (delta 2) removes 4 and 5, while returning to
					// index 2 (delta 3) does nothing.
					if (deltaIndex >  2) {// 若滑动点与新元素点的下标查超过2，忽略
					} else {
						isReturn = true;

						// Gathers every link after the one returned to, then removes them from the
						// tail backwards so each removal sees the chain as it was just before.
						List<GameElement> toRemove = new ArrayList<GameElement>();
						for (int i = returnStartIndex + 1; i <= returnEndIndex; i++) {
							GameElement e = board.pending.get(i);
							toRemove.add(e);
						}
						while (toRemove.size() > 0) {
							GameElement visual = toRemove
									.remove(toRemove.size() - 1);
							board.pending.remove(visual);
							
							//switch highlight visual to the copy visual
							if (visual.upperLink != null
									&& board.pending.size() > 0) {
								
								// addToChain saves each element's magic into lowerLink when it
								// joins; if the removed link held magic other than its own
								// sideLink (it had been passed or merged forward), the new tail
								// gets its saved magic back.
								if (visual.sideLink == null || (visual.upperLink.getMagicType()!=visual.sideLink.getMagicType())) {
								    board.pending
											.get(board.pending.size() - 1)
											.setUpperLink(
													board.pending
															.get(board.pending
																	.size() - 1)
															.lowerLink);
								}
								
							}

							// The removed element goes back to its own side magic with no saved
							// copy and state 0, and replays its move animation.
							visual.setUpperLink(visual.sideLink);
							visual.setLowerLink(null);
							visual.state = 0;
							visual.playMoveAnimation();
						}
						// Backgrounds, counters and beehive seeds are recomputed for the shorter
						// chain.
						updateElementStates();
						int soundNo = board.pending.size();
						// The link kept by the rollback stays in the chain, so the sound index is
						// at least 1; it is capped at 20, so a 25-link chain plays connect.20.
						soundNo =soundNo > 20 ?20 : soundNo;
						SoundPlayer.play("game/sound.connect." + soundNo);
					}

				} else if (lastElement.isAdjacent(element) && lastElement.canMatch(element)) {
					okToAdd = true;
				}
			}
			if (okToAdd) {
				addToChain(element);
			} else {
				// After a rollback, the new tail is lifted to the top z-order and highlighted
				// again, just as a newly added element is.
				if (board.pending.size() > 0 && isReturn) {
					GameElement visual = board.pending.get(board.pending.size() - 1);
				
					visual.setZIndex(Integer.MAX_VALUE);
					visual.playHighlight();
					context.animateNeighbors(visual);
				}
			}

		}
	}

	/**
	 * 松下时触发
	 * @param element
	 */
	@Override
	public void onTouchUp(GameElement element) {
		// Any release ends the drag, whether or not a booster is selected.
		board.chaining = false;
		BoosterPanel.BoosterItem selectedBooster = context.screenContext.boosterPanel.selectedItem;
		if(selectedBooster==null) {
			board.elementType = null;
			// nodeCount keeps the chain length before the chain is cleared or resolved.
			board.nodeCount=board.pending.size();
			// Fewer than three links do not count as a move; for example, with two links every
			// non-blank element returns to its own magic and state 0.
			if (board.nodeCount < 3) {
				for (int j = board.maxY - 1; j >= board.minY; j--) {
					for (int i = board.minX; i < board.maxX; i++) {
						GameElement visual = board.getElementAt(i, j);
						if (visual != null && visual.elementType!=ElementType.blank && visual.elementType!=ElementType.dropableBlank) {
							visual.setUpperLink(visual.sideLink);
							visual.setLowerLink(null);
							visual.state =0;
						}
					}
				}
				board.pending.clear();

				// With the chain empty, this resets every counter to its lastFreeTurns, removes
				// all backgrounds and clears all beehive seeds.
				updateElementStates();
				board.comboCount = 0;board.comboActive=false;
			} else {
				// A valid chain turns on the rule steps, from the first one, and clears the chain as an
				// ordinary move.
				board.rulesActive = true;
				// Zeroing stepCounter and stage passes every counter limit in buildSteps and
				// buildFollowUpSteps.
				board.stepCounter = 0;
				board.stage = 0;
				// The last turn's end marked the board resolved; this move may form specials again.
				board.resolved = false;
				context.fillController.refill(false);
			}



			// After either branch, every non-blank element replays its move animation and loses
			// its chain background.
			for (int j = board.maxY-1; j >=board.minY; j--) {
				for (int i = board.minX; i < board.maxX; i++) {
					GameElement visual = board.getElementAt(i, j);
					if (visual != null && visual.elementType!=ElementType.blank && visual.elementType!=ElementType.dropableBlank) {
						visual.playMoveAnimation();
						visual.hasBackground=false;
					}
				}
			}
			
			// Tints every element white over 0.2 s, blanks included, which undoes the gray set on
			// the press.
			for (int j = board.maxY-1; j >=board.minY; j--) {
				for (int i = board.minX; i < board.maxX; i++) {
					Actor actor = board.getElementAt(i, j);
					if (actor != null) {
						actor.addAction(	Actions.color(Color.WHITE, 0.2f));// 高亮
					}
				}
			}
			
		}else{//表示正在选择道具
			BoosterType type = selectedBooster.type;
			// Only these three boosters act when the touch is released; any other type does
			// nothing here.
			if(type==BoosterType.removeOne || type==BoosterType.bomb || type==BoosterType.cross){
				// The touched element must pass isBlocked(null); the same test filters the area
				// targets further down.
				if(element.isBlocked(null)){
					BoosterTargetHandler handler = context.tipController;
					ArrayList<GameElement> targets = new ArrayList<GameElement>();
					Actor root = handler.root;
					MagicType magicType;
					//播放道具音效并在目标位置显示道具动画
					if (type == BoosterType.cross) {
						SoundPlayer.play("game/sound.magic.horizontal");
						magicType = MagicType.cross;
						Actor effect = new MagicEffectActor("game/boosterCross");
						// The element's center is in its parent's local coordinates, so it is
						// converted to stage coordinates before the effect actor is added to the
						// stage.
						Vector2 pos = element.getParent().localToStageCoordinates(new Vector2(element.getX(Align.center), element.getY(Align.center)));
						effect.setPosition(pos.x, pos.y, Align.center);
						root.getStage().addActor(effect);
					} else if (type == BoosterType.bomb) {
						SoundPlayer.play("game/sound.booster.bomb");
						magicType = MagicType.grid;
						Actor effect = new MagicEffectActor("game/boosterBomb");
						Vector2 pos = element.getParent().localToStageCoordinates(new Vector2(element.getX(Align.center), element.getY(Align.center)));
						effect.setPosition(pos.x, pos.y, Align.center);
						root.getStage().addActor(effect);
					} else {
						if (type == BoosterType.removeOne) {
							SoundPlayer.play("game/sound.booster.removeone");
							Actor effect = new MagicEffectActor("game/boosterRemoveOne");
							Vector2 pos = element.getParent().localToStageCoordinates(new Vector2(element.getX(Align.center), element.getY(Align.center)));
							effect.setPosition(pos.x, pos.y, Align.center);
							root.getStage().addActor(effect);
						}
						magicType = null;
					}
					targets.add(element);
					LevelBoard targetBoard = handler.board;
					if (magicType != null) {
						// findTargets returns a raw list of grid cells; each cell is looked up on
						// the handler's board and added only if its element exists and passes
						// isBlocked(null).
						List points = MagicFactory.createMagic(magicType).findTargets(targetBoard.elements, element, targetBoard);
						if (points != null && points.size() > 0) {
							for (GridPoint2 point : (List<GridPoint2>) points) {
								GameElement target = targetBoard.getElementAt(point.x, point.y);
								if (target != null && target.isBlocked(null)) {
									targets.add(target);
								}
							}
						}
					}
					for (GameElement target : targets) {
						if (target.counter != null) {
							// Area boosters take 5 free turns and removeOne takes 1, never below
							// 0; for example, freeTurns 3 becomes 0 with a bomb and 2 with
							// removeOne.
							int turns = target.counter.freeTurns - (magicType != null ? 5 : 1);
							if (turns < 0) {
								turns = 0;
							}
							target.counter.freeTurns = turns;
							// A counter element pulses to 1.5x scale and back over 0.4 s to show
							// the hit.
							target.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
						}
						if (target instanceof BeehiveElement) {
							((BeehiveElement) target).chooseSeed(null);
						}
					}
					// The touched element is always in targets, so this runs on every accepted
					// booster use.
					if (targets.size() > 0) {
						targetBoard.pending = targets;
						// No press until the booster's refill clears the lock.
						targetBoard.locked = true;
						// The booster finish task runs on the tip controller's root after a 0.5 s
						// delay.
						root.addAction(Actions.delay(0.5f, Actions.run(new BoosterFinishTask(handler, selectedBooster))));
					}
				}
			}
		}
	}
	
/**
 * 构建消除步骤
 */
	public void buildSteps() {
		//定义动画执行顺序
		steps.add(new BeehiveStep(context));
		// These steps and BeehiveStep are added on every build. processPending sorts the list
		// before starting it, so the order they are added in is not the order they run in.
		steps.add(new ElementEffects(context));
		steps.add(new CollectMoveAction(context));
		steps.add(new ElfinEffect(context));
		steps.add(new MagicFlightStep(context));
		steps.add(new PopGenerateAction(context));
		steps.add(new BoardRefreshStep(context));
		// Rule steps are added only while stepCounter is below each step's limit, with no drops
		// pending and rules active; for example, stepCounter 205 skips MagicSwap, Ghost, Trigger,
		// Devourer and Teleport but keeps Transformer and every later step.
		if(board.stepCounter<160 && !board.hasDrops && board.rulesActive){
			steps.add(new MagicSwapStep(context));
		}
		if(board.stepCounter<170 && !board.hasDrops && board.rulesActive){
			steps.add(new GhostSpawnAction(context));
		}
		if(board.stepCounter<210 && !board.hasDrops && board.rulesActive){
			steps.add(new TransformerAction(context));
		}
		if(board.stepCounter<180 && !board.hasDrops && board.rulesActive){
			steps.add(new TriggerStep(context));
		}
		// Devourer and teleport are also skipped once their done flags are set on the board.
		if(board.stepCounter<190 && !board.devourerDone && !board.hasDrops && board.rulesActive){
			steps.add(new DevourerEffect(context));
		}
		if(board.stepCounter<200 && !board.teleportDone && !board.hasDrops && board.rulesActive){
			steps.add(new TeleportStep(context));
		}
		if(board.stepCounter<220 && !board.hasDrops && board.rulesActive){
			steps.add(new MoveElementsAction(context));
		}
		if(board.stepCounter<230 && !board.hasDrops && board.rulesActive){
			steps.add(new SwapStep(context));
		}
		if(board.stepCounter<240 && !board.hasDrops && board.rulesActive){
			steps.add(new BarrierGenerateAction(context));
		}
		if(board.stepCounter<250 && !board.hasDrops && board.rulesActive){
			steps.add(new MagicTickEffect(context));
		}
		if(board.stepCounter<260 && !board.hasDrops && board.rulesActive){
			steps.add(new BoostStep(context));
		}
		if(board.stepCounter<265 && !board.hasDrops && board.rulesActive){
			steps.add(new ChainMarkAction(context,2));
		}
		// Unlike the steps above, the target step does not need rulesActive.
		if(board.stepCounter<270 && !board.hasDrops){
			steps.add(new MagicTargetStep(context));
		}
		// Mark passes 1 and 0 are always added; pass 2 is gated above.
		steps.add(new ChainMarkAction(context,1));
		if(board.stepCounter<1010 && board.rulesActive){
			steps.add(new ComboPraiseEffect(context));
		}
		if(!board.hasDrops && board.rulesActive){
			steps.add(new HintAction(context,1));
		}
		// Pass-condition check 2 is added on every build.
		steps.add(new PassConditionEffect(context,2));
		steps.add(new ChainMarkAction(context,0));
	}
	
	public void buildFollowUpSteps() {
		// Gated by board.stage: at stage 0 or 1 all three steps are added, at stage 3 only Bump
		// and Hint 2, and from stage 5 on only the two final steps.
		if (board.stage < 2 && !board.hasDrops  && board.rulesActive) {
			steps.add(new GridHighlightAction(context));
		}

		if (board.stage < 4 && !board.hasDrops  && board.rulesActive) {
			steps.add(new BumpStep(context));
		}

		if (board.stage < 5 && !board.hasDrops  && board.rulesActive) {
			steps.add(new HintAction(context,2));
		}

		// The final hint and pass-condition check are added on every follow-up build.
		steps.add(new HintAction(context,0));
		steps.add(new PassConditionEffect(context,0));
	}
	
//=======================递归收集连锁元素=========================
	public final void collectConnected(GameElement node, ArrayList connected) {
		//表示元素已经被计算过了。
		if (connected.contains(node)) {
			// Returning for nodes already gathered makes the depth-first walk end, even when
			// linked elements point back at each other.
			return;
		}
		//没有魔法的元素不参与连锁
		if(node.upperLink==null){
			// An element without magic neither joins the set nor carries the walk on.
			return;
		}
		// A node joins only when it has linked elements; a node with none is not added.
		ArrayList neighbors = board.moveController.getLinkedElements(node, board.elements);
		if (neighbors.size() > 0) {
			//避免重复计算
			connected.add(node);
			for (Object obj : neighbors) {
				GameElement n = (GameElement)obj;
				if (node == n) {
					continue;
				}
				if(n.upperLink==null){
					continue;
				}
				// The pairs that combine are horizontal with horizontal, vertical with vertical,
				// or a cross with a horizontal on the same row or a vertical on the same column.
				boolean transformToCombinedMagic=false;
				if(node.upperLink!=null){
					if(node.upperLink.getMagicType()==MagicType.horizontal && n.upperLink.getMagicType()==MagicType.horizontal){
						transformToCombinedMagic=true;
					}else if(node.upperLink.getMagicType()==MagicType.vertical && n.upperLink.getMagicType()==MagicType.vertical){
						transformToCombinedMagic=true;
					}else if(node.upperLink.getMagicType()==MagicType.cross && n.upperLink.getMagicType()==MagicType.horizontal && node.posY==n.posY){
						transformToCombinedMagic=true;
					}else if(node.upperLink.getMagicType()==MagicType.cross && n.upperLink.getMagicType()==MagicType.vertical && node.posX==n.posX){
						transformToCombinedMagic=true;
					}
				}
				// The neighbour's line magic is turned (horizontal to vertical, vertical to
				// horizontal) and saved as its lowerLink; for example, two linked horizontals
				// leave the neighbour vertical.
				if(transformToCombinedMagic){
					if(n.upperLink!=null && n.upperLink.getMagicType()==MagicType.horizontal){
						n.setUpperLink(MagicFactory.createMagic(MagicType.vertical));
						n.setLowerLink(n.upperLink);
					}else if(n.upperLink!=null && n.upperLink.getMagicType()==MagicType.vertical){
						n.setUpperLink(MagicFactory.createMagic(MagicType.horizontal));
						n.setLowerLink(n.upperLink);
					}
				}
				// The walk goes on through every neighbour with magic, whether it was turned or
				// not.
				collectConnected(n, connected);
			}
		}
	}
	
	public final void processPending(){
		// A pending onComplete runs only once hasThreeInLine reports true; until then the booster
		// controller refreshes and the callback stays stored for a later call.
		if (board.onComplete != null) {
			boolean notTriple=!board.moveController.hasThreeInLine(board.elements, board.minX, board.maxX, board.minY, board.maxY);
			if(notTriple){
				context.boosterController.refresh();
			}else{
				board.onComplete.run();
				// Cleared after it runs, so the callback runs once.
				board.onComplete = null;
				Log2.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>> 运行initRunnable");
			}
		} else {
			// started was set when a clear finished while drops were still falling; this call
			// comes after the drops land, so the clear check runs again.
			if(board.started){
				Log2.debug(">>>>>>>>>>>>>>>>>>>333,下落完成，需要完成填充掉落队列");
				board.started = false;
				
				checkExplodeFinished();
				
			}else{
				((List) steps.steps).clear();
				// When stepCounter equals 100000, it is reset to 0 and no steps are built for this
				// pass.
				if(board.stepCounter==100000){
					board.stepCounter=0;
				}else{
					buildSteps();
				}
				
				// The raw sort uses the steps' own ordering; next(null) then starts the first
				// step.
				Collections.sort((List) steps.steps);
				steps.next(null);
			}
		}
	}

	/**
	 * 检查元素是否爆炸完毕
	 * （1）如果掉落队列为空，继续消除
	 * （2）如果掉落队列不为空，等待下落完毕之后在消除
	 */
	public final void checkExplodeFinished() {
		// With no drops left, the chain is cleared, every start point's count is reset, and the
		// follow-up steps are built, sorted and started.
		if(board.dropElements.isEmpty()){
			Log2.debug("notifyAllElementsExplodeFinished()");
			
			//表示已经爆炸完毕，
			board.pending.clear();
			Iterator it=((List) board.pointData.starts).iterator();
			while(it.hasNext()){
				StartPoint data=(StartPoint) it.next();
				data.count=0;
			}
			((List) steps.steps).clear();
			buildFollowUpSteps();
			Collections.sort((List) steps.steps);
			steps.next(null);
		}else{
			// With drops still falling, started makes the next processPending, called when
			// onDropFinished empties the queue, come back here.
			if(!board.dropElements.isEmpty()){
				//需要先切换到下落和填充中后，在填充残留元素
				board.started=true;
				Log2.debug(">>>>>>>>>>>>>>>>>>>222,爆炸完成，但下落队列不为空，等掉落完成, 并通知掉落完成之后再填充掉落队列, model.dropElements.size()="+board.dropElements.size());
			}
		}
	}

	/**
	 * 掉落完成时通知
	 * @param e
	 */
	public final synchronized void onDropFinished(GameElement e) {

		// Runs under the controller's lock. Each landed element leaves the queue, and the call
		// that empties it clears hasDrops and resumes processPending; a call made when the queue
		// is already empty resumes it again.
		board.dropElements.remove(e);
		if (board.dropElements.size() == 0) {
			board.hasDrops = false;
			processPending();
		}
	}
	/**
	 * 更新元素的魔法、计数、背景等状态
	 */
	public ArrayList updateElementStates() {
		/**
		 * =================================查找connected
		 */
		ArrayList connected=new ArrayList();//为了防止重复消除,有点像sql语句的 distinct
		// Only the tail's magic group is walked.
		if (board.pending.size() > 0) {
			 GameElement lastElement=board.pending.get(board.pending.size() - 1);
			 collectConnected(lastElement,connected);
		}
		/**
		 * =================all linked元素的设置==================
		 */
		ArrayList elements = new ArrayList();
		// Chain members carrying magic seed the background set, which collectLinkedChain then
		// grows for each of them.
		for (GameElement m : board.pending) {
			if (m != null && m.upperLink != null) {
				elements.add(m);
			}
		}
		ArrayList backgroundElements = new ArrayList(elements);
		//从带魔法的元素出发，收集受影响的元素
		for (Object obj : elements) {
			GameElement m = (GameElement)obj;
			if (m.upperLink != null) {
				board.moveController.collectLinkedChain(board.elements, m, backgroundElements);
			}
		}
		// Background elements get a backdrop; every other element loses it, and those outside the
		// chain also return to their own magic and state 0.
		for (int j = board.maxY - 1; j >= board.minY; j--) {
			for (int i = board.minX; i < board.maxX; i++) {
				GameElement m = board.getElementAt(i, j);
				if (m == null) {
					continue;
				}
				if(backgroundElements.contains(m)) {
					m.hasBackground = true;
				} else {
					m.hasBackground = false;
					if(!board.pending.contains(m)){
						// 设置元素的魔法图标
						ElementBase mm = m.sideLink;
						m.state = 0;
						m.setUpperLink(mm);
						m.setLowerLink(null);
					}
				}
			}
		}
		
		/**
		 * =======================计数=======================
		 */
		//剩余下落次数
		for (int j = board.maxY - 1; j >= board.minY; j--) {
			for (int i = board.minX; i < board.maxX; i++) {
				GameElement m = board.getElementAt(i, j);
				if (m == null) {
					continue;
				}
				if (m.counter != null) {
					// Free turns are recomputed from lastFreeTurns on every call, so repeated
					// calls do not add up; a background element loses 5, so 7 becomes 2 and 3
					// becomes 0.
					if(backgroundElements.contains(m)) {
						int delta = m.counter.lastFreeTurns - 5 ;
						delta = delta < 0 ? 0 : delta;
						delta = delta < 0 ? 0 : delta;
						m.counter.freeTurns = delta;
					}
					else {
						int delta = m.counter.lastFreeTurns;
						delta = delta < 0 ? 0 : delta;
						m.counter.freeTurns = delta;
					}
				}
			}
		}

		//剩余点击次数
		for (GameElement a : board.pending) {
			// Chain members also lose the chain length. For a background member with lastFreeTurns
			// 10 in a 4-link chain, 10-5=5 then 5-4=1; a member outside the background gets
			// 10-4=6.
			if (a.counter != null) {
				if(backgroundElements.contains(a)){
					int delta = a.counter.freeTurns - board.pending.size();
					delta = delta < 0 ? 0 : delta; 
					delta = delta < 0 ? 0 : delta;
					a.counter.freeTurns = delta;
				}else{
					int delta = a.counter.lastFreeTurns - board.pending.size();
					delta = delta < 0 ? 0 : delta; 
					delta = delta < 0 ? 0 : delta;
					a.counter.freeTurns = delta;
				}
			}
		}
		
		/**
		 * =====================蜂巢===================
		 */
		//先清除之前的数据
		for (int j = board.minY; j < board.maxY; j++) {
			// Every beehive's seed is cleared first, so seeds only reflect the current chain.
			for (int i = board.minX; i < board.maxX; i++) {
				GameElement actor  = board.getElementAt(i, j);
				if(actor!=null && actor instanceof BeehiveElement){
					BeehiveElement b=(BeehiveElement)actor;
					b.produced=null;
					b.producedSeed=0;
				}
			}
			
		}
		//从pending中选择谁添加种子
		for (GameElement x : board.pending) {
			// Each selectable chain member offers itself to adjacent beehives that report it as
			// mergeable.
			if (x != null  && x.canSelect()) {
				ArrayList list = new ArrayList();
				board.moveController.addAdjacentTiles(board.minX, board.maxX, board.minY, board.maxY, x, list, board.elements);
				for (Object obj : list) {
					GameElement s=(GameElement)obj;
					if (s != null && s instanceof BeehiveElement ) {
						BeehiveElement b=(BeehiveElement)s;
						if(b.isMergeable(x)){
							b.chooseSeed(x);
						}
					}
				}
			}
		}
		// Magic elements reached from the tail also offer themselves to the beehives among their
		// linked elements.
		if(connected.size()>0){
			for (Object obj : connected) {
				GameElement n = (GameElement)obj;
				ArrayList nodes = board.moveController.getLinkedElements(n, board.elements);
				for (Object obj2 : nodes) {
					GameElement t = (GameElement)obj2;
					if(t!=null && t  instanceof BeehiveElement ){
						BeehiveElement b=(BeehiveElement)t;
						if(b.isMergeable(n)){
							b.chooseSeed(n);
						}
					}
				}	
			}
		}
		
		// Returns the background set; the calls in this class ignore it.
		return backgroundElements;
	}

	public final void addToChain(GameElement element) {//element为当前的元素，board.pending.get(board.pending.size() - 1)为上一个元素
		// When the tail holds magic that is not DirectMagic, the tail gives it up and the new
		// element either takes it or merges it with its own.
		if (board.pending.size() > 0) {
			GameElement lastElement = board.pending.get(board.pending.size() - 1);
			ElementBase lastMagic = lastElement.upperLink;
			
			if (lastMagic != null
					&& !(lastMagic instanceof DirectMagic)) {
				//魔法元素设置，目的是，魔法连连看，有魔法相遇时，要变换大招
				ElementBase mm = null;
				lastElement.setUpperLink(null);
				if (element.upperLink == null) {
				    mm = lastMagic;
					element.setUpperLink(mm);
				} else {
					// Merging gives: two lines make cross, a line with a cross makes bigCross, two
					// crosses make clear, and any pair involving bigCross or clear makes clear.
					if (lastMagic.getMagicType() == MagicType.horizontal || lastMagic.getMagicType() == MagicType.vertical) {
						if(element.upperLink.getMagicType() == MagicType.horizontal || element.upperLink.getMagicType() == MagicType.vertical) {
							mm = MagicFactory.createMagic(MagicType.cross);
						}
						else if (element.upperLink.getMagicType() == MagicType.cross) {
							mm = MagicFactory.createMagic(MagicType.bigCross);
						} 
						else if (element.upperLink.getMagicType() == MagicType.bigCross) {
							mm = MagicFactory.createMagic(MagicType.clear);
						} 
						else if (element.upperLink.getMagicType() == MagicType.clear) {
							mm = MagicFactory.createMagic(MagicType.clear);
						}
					} 
					else if (lastMagic.getMagicType() == MagicType.cross) {
						if(element.upperLink.getMagicType() == MagicType.horizontal || element.upperLink.getMagicType() == MagicType.vertical) {
							mm = MagicFactory.createMagic(MagicType.bigCross);
						}else if(element.upperLink.getMagicType() == MagicType.cross) {
							mm = MagicFactory.createMagic(MagicType.clear);
						}else if (element.upperLink.getMagicType() == MagicType.bigCross) {
							mm = MagicFactory.createMagic(MagicType.clear);
						} 
						else if (element.upperLink.getMagicType() == MagicType.clear) {
							mm = MagicFactory.createMagic(MagicType.clear);
						}
					}
					else if (lastMagic.getMagicType() == MagicType.bigCross) {
						mm = MagicFactory.createMagic(MagicType.clear);
					} 
					else if (lastMagic.getMagicType() == MagicType.clear) {
						mm = MagicFactory.createMagic(MagicType.clear);
					}
					element.setUpperLink(mm);
				}
			}
		}

		// Drawn on top so the highlight is not covered by neighbours.
		element.setZIndex(Integer.MAX_VALUE);
		// Saves the magic the element holds on joining; a rollback gives it back to the element
		// before the removed links.
		element.setLowerLink(element.upperLink);
		element.playHighlight();
		board.pending.add(element);
		
		Integer delata=board.pending.size();
		// thresholds lists chain lengths at which the pre-magic sound plays and the element gets
		// state 2; the boxed Integer is matched by value.
		if(board.thresholds.contains(delata)){
			SoundPlayer.play("game/sound.pre.magic");
			element.state=2;
		}
		int soundNo=board.pending.size();
		// Sound index capped at 20, as during rollback.
		soundNo =soundNo > 20 ?20 : soundNo;
		SoundPlayer.play("game/sound.connect." + soundNo);
		
		//连消个数更新，背景显示等
		updateElementStates();
		
		// Runs after the states update, so the neighbour animation sees the new chain.
		context.animateNeighbors(element);
		
	}
	
}

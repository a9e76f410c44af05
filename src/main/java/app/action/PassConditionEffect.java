/*
 * Step with three behaviours chosen by mode. Mode 0 triggers dropElements2 when the move
 * controller is idle and never calls the callback. Mode 1 handles bring-down goals: it finds a
 * goal element on an exit, marks it pending, may queue another goal item into a spawn sequence,
 * and refills; with no goal on an exit, the flow continues. Any other mode clears the board's step
 * bookkeeping and continues.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.element.BringDownElement;
import level.TargetData;
import app.flow.StepRunner;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.entity.GridCell;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.entity.StartPoint;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.PassConditionType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PassConditionEffect extends BaseEffect {
   public int mode;

   public PassConditionEffect(BoardView scene, int mode) {
      // Maps the public mode to (stepId, internal mode): 1 gives (1, 1), 2 gives (1030, 2), and
      // anything else gives (7, 0); internal mode 2 then runs the default branch.
      this(mode == 1 ? 1 : (mode == 2 ? 1030 : 7), mode == 1 ? 1 : (mode == 2 ? 2 : 0), scene);
   }

   public PassConditionEffect(int effMode, int effType, BoardView scene) {
      super(scene);
      this.mode = effType;
      this.stepId = effMode;
   }

   @Override
   public final void execute(Map params, StepRunner callback) {
      LevelBoard board = this.state;
      BoardView view = this.scene;
      boolean removeOccupant = false;
      switch(this.mode) {
      case 0:
         // While the move controller is busy, nothing happens and the callback is not called.
         if(!view.moveController.isBusy()) {
            this.scene.dropElements2();
         }
         return;
      case 1:
         ArrayList goalList = board.moveController.findByType(ElementType.goal);
         // First goal element that stands on a goal exit.
         BringDownElement goalElement = null;
         if(goalList.size() > 0) {
            search:
            for(GameElement goal : (ArrayList<GameElement>)goalList) {
               Iterator exits = ((List)board.pointData.ends).iterator();
               while(exits.hasNext()) {
                  GridCell exit = (GridCell)exits.next();
                  if(exit.row == goal.posX && exit.column == goal.posY) {
                     goalElement = (BringDownElement)goal;
                     break search;
                  }
               }
            }
         }

         if(goalElement != null) {
            ArrayList<GameElement> pendingList = new ArrayList<>();
            pendingList.add(goalElement);
            // The found goal becomes the view board's whole pending list, replacing any earlier
            // one.
            view.board.pending = pendingList;
            int goalCount = board.moveController.findByType(ElementType.goal).size();
            LevelDataDefinition levelData = board.levelData;
            int itemMin = levelData.getItemMin();
            TargetData target = board.levelState.getTarget(PassConditionType.bringDown.type);
            // Queue another goal item while the target still needs more.
            if(target != null && target.doneCount + goalCount < target.targetCount && goalCount <= itemMin) {
               // e.g. with targetCount 5, doneCount 2, two goals on the board and itemMin 3: 2 + 2
               // < 5 and 2 <= 3, so one more goal is queued.
               List<Integer> noItemColumns = levelData.getNoItemColumns();
               ArrayList columnPoints;
               GridPoint2 point;
               // The goal's own column is preferred unless noItemColumns lists it or it has no
               // start point; the first start point found in that column becomes the spawn cell.
               if((noItemColumns == null || noItemColumns.size() == 0 || !noItemColumns.contains(goalElement.posX)) && !(columnPoints = board.pointData.findInColumn(goalElement.posX)).isEmpty()) {
                  StartPoint first = (StartPoint)columnPoints.get(0);
                  point = new GridPoint2(first.x, first.y);
               } else {
                  point = null;
               }

               // Fallback picks a random start point from any allowed column that has start
               // points, and sets removeOccupant so the element now in that cell is removed below.
               if(point == null) {
                  List spawnPoints = (List)board.pointData.starts;
                  Array candidates = new Array();
                  for(StartPoint spawn : (List<StartPoint>)spawnPoints) {
                     if(noItemColumns != null && noItemColumns.contains(spawn.x) || board.pointData.findInColumn(spawn.x).size() <= 0) {
                        continue;
                     }
                     candidates.add(spawn);
                  }
                  StartPoint picked = (StartPoint)candidates.random();
                  point = new GridPoint2(picked.x, picked.y);
                  removeOccupant = true;
               }

               // Sequences are keyed by GridPoint2, which compares by x and y, so the same cell
               // reuses its list; the map and list are created on first use and stored in the
               // level data.
               Map<GridPoint2, List<Map<String, String>>> seqsData = levelData.getSeqsData();
               if(seqsData == null) {
                  seqsData = new HashMap<>();
                  levelData.setSeqsData(seqsData);
               }

               List sequence = seqsData.get(point);
               if(sequence == null) {
                  sequence = new ArrayList<>();
                  seqsData.put(point, sequence);
               }

               HashMap entry = new HashMap<>();
               entry.put("elements", ElementType.goal.code);
               sequence.add(entry);
               if(removeOccupant) {
                  Actor occupant = board.getElementAt(point.x, point.y);
                  if(occupant != null) {
                     occupant.remove();
                     board.putElement(point.x, point.y, null);
                  }
               }
            }

            // Refill runs whether or not an item was queued, so this path continues through the
            // fill controller rather than the callback.
            view.fillController.refill(true);
         } else {
            callback.next(params);
         }
         return;
      default:
         board.finishedStepId = 0;
         board.startedStepId = 0;
         board.stepActive = false;
         board.stepLocked = false;
         callback.next(params);
      }
   }
}

/*
 * Confirms switching an already built step to the option now selected in the room group. If the
 * player can pay the step's coin cost, it rewrites that slot's choice in the stored history steps,
 * submits the room, records it as the current room, refreshes the view and charges the coins.
 * Otherwise it fades both side panels out and opens a coin-purchase dialog whose close callback
 * brings them back. The group's pending action is cleared on every path.
 */
package app.build;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.BuildRoom;
import app.dialog.BuyCoinDialog;
import app.user.UserSession;

import java.util.ArrayList;

public final class ConfirmBuildRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final BuildState entry;

    public ConfirmBuildRunnable(BuildRoomGroup room, BuildState entry) {
        this.room = room;
        this.entry = entry;
    }

    @Override
    public void run() {
        BuildRoomGroup g = room;
        // Re-choosing the current option costs nothing; it clears the pending action and gives
        // input back.
        if (g.selectedIndex == entry.selectedIndex) {
            g.pendingAction = null;
            g.setInteractive(true);
            return;
        }
        CellLink def = entry.info;
        GameDataStore gds = GameDataStore.getInstance();
        int allCoins = gds.getCoins();
        int need = def.coinCost;
        // With exactly as many coins as coinCost the build branch is still taken, because the test
        // is >=.
        if (allCoins >= need) {
            // 更新当前状态
            entry.selectedIndex = g.selectedIndex;

            BuildState temp = new BuildState();
            temp.slot = entry.slot;
            temp.selectedIndex = g.selectedIndex;
            temp.info = entry.info;

            BuildRoomManager mgr = BuildRoomManager.getInstance();
            BuildRoom rr = mgr.getBuildRoom(entry.info.roomRef.roomName);

            // History steps are decoded into a list, the matching slot's index is overwritten, and
            // the list is re-encoded; if no entry has this slot, the history is submitted
            // unchanged.
            ArrayList<BuildState> items = mgr.parseHistorySteps(rr);
            for (BuildState e3 : items) {
                if (e3.slot == temp.slot) {
                    e3.selectedIndex = temp.selectedIndex;
                }
            }
            // The fresh BuildRoom copies id, user, name and current steps from the stored one, so
            // only the history field differs.
            BuildRoom updated = new BuildRoom();
            updated.setId(rr.getId());
            updated.setUserId(rr.getUserId());
            updated.setRoomName(rr.getRoomName());
            updated.setCurrentSteps(rr.getCurrentSteps());
            String s1 = BuildRoomManager.encodeSteps(items);
            updated.setHistorySteps(s1);
            mgr.submitBuildRoom2(updated);

            UserSession gameState = gds.loadGameState();
            gameState.currRoomName = entry.info.roomRef.roomName;
            gds.saveGameState(gameState);
            room.refresh();

            // Coins are charged only after the room has been submitted and refreshed.
            gds.spendCoins(def.coinCost);
            room.resetPanels();
            room.setInteractive(true);

        } else {
            // 金币不足，弹出购买金币窗口
            Actor p1 = g.leftPanel;
            float f = 0.1F;
            float f2 = 0.0F;
            Interpolation.PowIn pow2In = Interpolation.pow2In;
            // Both side panels fade to alpha 0 over 0.1 seconds with pow2In easing while the
            // dialog is open.
            p1.addAction(Actions.sequence(
                    Actions.alpha(f2, f, pow2In))
            );

            Actor p2 = g.rightPanel;
            p2.addAction(Actions.sequence(
                    Actions.alpha(f2, f, pow2In))
            );

            // When the dialog closes, RefreshAfterPopupRunnable shows the panels again and calls
            // finishPlacement with this entry.
            RefreshAfterPopupRunnable r2 = new RefreshAfterPopupRunnable(g, entry);
            BuyCoinDialog dialog = new BuyCoinDialog(0);
            Stage stage = room.getStage();
            BuyCoinDialog popup = (BuyCoinDialog) dialog.build(stage);
            popup.setCloseCallback(r2);
        }
        g.pendingAction = null;
    }
}

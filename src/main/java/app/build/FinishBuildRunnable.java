/*
 * Starts a build step. A new BuildState is built from the step definition, added to the room's
 * decoded current steps, sorted, re-encoded with end times and submitted through BuildRoomManager.
 * The group's interactive, drag and pending-action state is restored only after the refresh and
 * the after-build display.
 */
package app.build;

import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.BuildRoom;
import app.core.SettingsStore;
import app.user.UserSession;
import util.Log2;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

// 扣除当前步骤的星星费用，将带完成时间的新条目加入房间的当前步骤并保存，
// 然后刷新 UI，显示构建后反馈，最后重新启用交互。
public final class FinishBuildRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final CellLink step;

    public FinishBuildRunnable(BuildRoomGroup room, CellLink step) {
        this.room = room;
        this.step = step;
    }

    @Override
    public void run() {
        BuildRoomGroup r = room;
        CellLink def = step;
        GameDataStore store = GameDataStore.getInstance();
        int stars = store.getStars();
        int cost = def.starCost;
        // Stars are clamped at zero: with 3 stars and a cost of 5, the stored value is 0, not -2.
        int nextVal = stars - cost;
        if (nextVal < 0) {
            nextVal = 0;
        }
        PrefsHelper.putInt(store.settingsPrefs, "stars", nextVal, true);
        r.resetPanels();
        // 准备新的房间步骤条目
        BuildState newEntry = new BuildState();
        newEntry.slot = def.id;
        newEntry.selectedIndex = r.selectedIndex;
        newEntry.info = def;
        // 加载当前房间状态并附加新条目
        BuildRoomManager mgr = BuildRoomManager.getInstance();
        BuildState entry = newEntry;
        BuildRoomManager u2 = mgr;
        BuildRoom rr = u2.getBuildRoom(entry.info.roomRef.roomName);
        // The submitted room copies id, user, name and history steps, so only the current steps
        // change.
        BuildRoom updated = new BuildRoom();
        updated.setId(rr.getId());
        updated.setUserId(rr.getUserId());
        String roomName = entry.info.roomRef.roomName;
        updated.setRoomName(roomName);
        updated.setHistorySteps(rr.getHistorySteps());
        ArrayList<BuildState> items1 = mgr.parseCurrentSteps(rr);
        String name = entry.info.roomRef.roomName;
        int slot = entry.slot;
        RoomDefine roomDef = u2.findRoomConfig(name);
        // 在房间配置中查找该步骤的定义
        CellLink found = null;
        // The step's duration comes from the room-config entry whose id equals the slot; the first
        // match wins.
        if (roomDef != null) {
            Iterator<CellLink> it = roomDef.stepDefines.iterator();
            while (it.hasNext()) {
                CellLink d = it.next();
                if (d.id == slot) {
                    found = d;
                    break;
                }
            }
        }
        // Minutes become milliseconds: a 30-minute step gives 1,800,000 ms, so endTime lands 30
        // minutes from now.
        long ms = found.durationMinutes * 60 * 1000;
        SettingsStore.getInstance();
        Log2.info("getOnlineVip() - vip=0");
        newEntry.endTime = System.currentTimeMillis() + ms;
        items1.add(newEntry);
        // Entries are kept sorted by slot before they are encoded with their end times.
        Collections.sort(items1, new EntryIdComparator());
        String encoded = mgr.encodeStepsWithTimes(items1);
        updated.setCurrentSteps(encoded);
        u2.submitBuildRoom2(updated);
        UserSession userState = store.loadGameState();
        userState.currRoomName = entry.info.roomRef.roomName;
        store.saveGameState(userState);
        r.refresh();
        r.showAfterBuild(def);
        r.setInteractive(true);
        r.dragEnabled = true;
        r.pendingAction = null;
    }
}

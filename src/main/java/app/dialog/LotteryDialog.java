/*
 * Sets up a nine-card lottery. The constructor picks a prize from a persisted draw counter and
 * builds the eight other card values. initUI lays out nine face-down LotteryItem cards in a 3x3
 * grid, each with a click listener carrying that prize. Companion tasks flip a card, count the
 * draw and fly coins from the card icon to the header.
 */
package app.dialog;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.utils.GameDataStore;
import app.screens.ActorBinder;
import app.util.PrefsHelper;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.Collections;

public final class LotteryDialog
extends BaseAnimDialog {
    public static final int defaultIndex;
    public final ActorBinder rootHolder = new ActorBinder(2);
    public final ArrayList<LotteryItem> items = new ArrayList(9);
    public int prize = 0;
    public boolean spinning = false;
    public ArrayList<Integer> prizes;

    static {
        defaultIndex = 0;
    }

    public LotteryDialog() {
        super(true);
        // fixed prizes on certain draw counts
        int n = PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "lotteryTimes") % 200;
        if (n == 0) {
            this.prize = 100;
        } else if (n == 10) {
            this.prize = 100;
        } else if (n == 20) {
            this.prize = 200;
        } else if (n == 40) {
            this.prize = 200;
        } else if (n == 100) {
            this.prize = 500;
        } else if (n == 150) {
            this.prize = 1000;
        }
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        // The small pool has four values, each 10 or 20.
        for (int i = 0; i < 4; ++i) {
            arrayList.add(MathUtils.random(1, 2) * 10);
        }
        ArrayList<Integer> arrayList2 = new ArrayList<Integer>();
        arrayList2.add(100);
        arrayList2.add(100);
        arrayList2.add(200);
        arrayList2.add(500);
        arrayList2.add(1000);
        int n2 = this.prize;
        // Without a fixed prize, one small value is drawn out as the prize; with one, a matching
        // large value is removed instead. Either way, prizes ends up with eight values.
        if (n2 == 0) {
            this.prize = (Integer)arrayList.remove(MathUtils.random(0, arrayList.size() - 1));
        } else {
            // The Object cast selects remove(Object), which removes by value; remove(int) would
            // treat 100 as an index.
            arrayList2.remove((Object)n2);
        }
        ArrayList<Integer> arrayList3 = new ArrayList<Integer>();
        arrayList3.addAll(arrayList);
        arrayList3.addAll(arrayList2);
        // The shuffled order decides which value each of the other cards shows.
        Collections.shuffle(arrayList3);
        this.prizes = arrayList3;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/lottery_dialog.xml");
        this.rootHolder.bindActors(this);
    }

    @Override
    public final void initUI() {
        float f2 = 30.0f;
        float f3 = 30.0f;
        Group group = new Group();
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                int n2 = this.prize;
                LotteryItem lotteryItem = new LotteryItem();
                // Every card's listener gets the same prize value, fixed earlier by the
                // constructor.
                lotteryItem.addListener(new NumberRollClickListener(this, lotteryItem, n2));
                f2 = lotteryItem.getWidth();
                f3 = lotteryItem.getHeight();
                // Row i=0 gets the highest y because scene2d y grows upward. With 100x120 cards,
                // card (0,0) sits at (0, 280).
                lotteryItem.setPosition((f2 + 20.0f) * (float)j, (f3 + 20.0f) * (float)(2 - i));
                group.addActor(lotteryItem);
                this.items.add(lotteryItem);
            }
        }
        // The size assumes every card matches the last one measured: three cards plus two 20-unit
        // gaps on each axis.
        group.setSize(f2 * 3.0f + 40.0f, f3 * 3.0f + 40.0f);
        group.setPosition(((Group)this.rootHolder.first).getWidth() / 2.0f - group.getWidth() / 2.0f, ((Group)this.rootHolder.first).getHeight() / 2.0f - group.getHeight() / 2.0f);
        ((Group)this.rootHolder.first).addActor(group);
        this.addPanel(false);
        this.addContent();
        this.animateIn();
    }

    public final class LotteryItem
    extends Group {
        final LotteryDialog dialog;
        public Group offGroup;
        public Group onGroup;
        public Label numLabel;
        public Actor icon;
        public int prize;

        /**
         * Each card loads its own layout and starts face down, with offGroup shown and onGroup
         * hidden. icon is the image inside onGroup, used as the start point of the coin flight.
         */
        public LotteryItem() {
            this.dialog = LotteryDialog.this;
            UiLoader.load(this, "lotteryItem");
            this.numLabel = (Label)this.findActor("numLabel");
            this.onGroup = (Group)this.findActor("onGroup");
            this.offGroup = (Group)this.findActor("offGroup");
            this.offGroup.setVisible(true);
            this.onGroup.setVisible(false);
            this.icon = this.onGroup.findActor("img");
            UiHelper.centerOrigin(this);
        }
    }

}

/*
 * Handles a tap on a lottery cell. The tapped cell gets prize n and plays a flip, reveal and
 * coin-fly sequence. The other cells then flip in turn to show prizes taken from the owner's list.
 * The owner's spinning flag blocks further taps and is not cleared here.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class NumberRollClickListener extends ClickListener {
	public final LotteryDialog owner;
	public final LotteryDialog.LotteryItem cell;
	public final int n;

	public NumberRollClickListener(LotteryDialog e, LotteryDialog.LotteryItem item, int n) {
		owner = e;
		cell = item;
		this.n = n;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (!owner.spinning) {
			owner.spinning = true;

			// index starts at 5, so the first other cell flips after 5 * 0.2 = 1.0 s, the next at
			// 1.2 s, and so on; the tapped cell's own flip is done by 0.4 s.
			int i, index = 5;
			int j = 0;
			Action a0, a1, a2;
			LotteryDialog.LotteryItem item = cell;
			cell.prize = n;
			item.numLabel.setText(n + "");
			a0 = Actions.run(new ToggleVisibilityTask(item));
			a1 = Actions.run(new LotteryTimesTask(item));
			a2 = Actions.run(new LotteryCoinFlyTask(item));
			// 选中
			item.addAction(Actions.sequence(Actions.delay(0f), Actions.scaleTo(0, 1f, 0.2f, Interpolation.pow2In), a0,
					Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2Out), a1, Actions.delay(2f), a2,
					Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f)))));

			// flip the remaining items one after another
			for (i = 0; i < owner.items.size(); i++) {
				LotteryDialog.LotteryItem e = owner.items.get(i);
				if (e != item) {
					// Each other cell takes the front entry of owner.prizes, so the list needs at
					// least one entry per remaining cell.
					j = owner.prizes.remove(0);
					e.prize = j;
					e.numLabel.setText(j + "");
					e.addAction(Actions.sequence(Actions.delay(index * 0.2f),
							Actions.scaleTo(0f, 1f, 0.1f, Interpolation.pow2In),
							Actions.run(new LotteryFlipTask(e)), Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out)));
					index++;
				}
			}
		}
	}
}

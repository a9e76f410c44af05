/*
 * Builds the savings bag panel once, in the constructor, from the stored saving coins and the
 * savingCoin target. It loads the layout and binds its named parts, then puts a progress bar sized
 * to the content group inside that group. It writes text such as 350/1000, shows the title only
 * once the target is reached, and plays the enter animation once.
 */
package dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import com.lorrolix.entities.BuyCoinType;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.ui.CoinProgressBar;
import app.spine.SpineActor;
import app.screens.SceneBinder;
import app.util.UiHelper;
import app.util.UiLoader;

public final class SavingBagItem extends Group {
	public final SceneBinder binder = new SceneBinder(1);
	public CoinProgressBar progressBar;

	public SavingBagItem() {
		UiLoader.load(this, "mySavingBag");
		binder.bindActors(this);
		int savingCoins = GameDataStore.getInstance().getSavingCoins();
		TextureAtlas.AtlasRegion bgRegion = UiHelper.getRegion("interface/savingProgressBg");
		TextureAtlas.AtlasRegion progressRegion = UiHelper.getRegion("interface/savingProgress");
		BuyCoinType savingCoin = BuyCoinType.savingCoin;
		this.progressBar = new CoinProgressBar(savingCoin.count, bgRegion, progressRegion);
		this.progressBar.setSize(((Group) binder.contentGroup).getWidth(), ((Group) binder.contentGroup).getHeight());
		BaseProgressBar bar = this.progressBar;
		// The value is set on the bar directly; its maximum comes from savingCoin.count, passed to
		// the constructor.
		bar.value = savingCoins;
		((Group) binder.contentGroup).addActor(bar);
		((Label) binder.descLabel).setText(savingCoins + "/" + savingCoin.count);
		if (savingCoins >= savingCoin.count) {
			((Label) binder.titleLabel).setVisible(true);
		} else {
			((Label) binder.titleLabel).setVisible(false);
		}

		((SpineActor) binder.closeButton).setAnimation("enter", false);
	}
}

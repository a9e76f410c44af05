/*
 * Switches the game's language when a language entry is tapped. It ticks only that entry, stores
 * its locale code in the saved game state, clears the loaded strings and sets a new locale. It
 * then moves to the locale loading screen.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.VScreen;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.screens.LoadingLocaleScreen;

import app.data.model.LanguageDefine;
import app.dialog.SelectLanguageDialog.LanguageItem;
import app.user.UserSession;
import app.util.SoundPlayer;

import java.util.Iterator;
import java.util.Locale;

public final class LanguageClickListener extends ClickListener {

	public final LanguageItem item;

	public LanguageClickListener(LanguageItem item) {
		this.item = item;
	}

	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		LanguageItem currentItem = item;
		// 显示对象集合
		Iterator it = currentItem.dialog.itemViews.iterator();
		// 遍历显示
		while (it.hasNext()) {
			LanguageItem i = (LanguageItem) it.next();
			// 刷新显示
			i.selected = false;
			i.refreshSelected();
		}
		// 设为选中状态
		currentItem.selected = true;

		currentItem.refreshSelected();

		UserSession info = GameDataStore.getInstance().loadGameState();
		LanguageDefine currentLanguage = currentItem.language;
		// The code is kept in the session's token field, which SelectLanguageDialog reads back to
		// tick the current language.
		info.token = currentLanguage.locale;
		GameDataStore.getInstance().saveGameState(info);
		// 清空
		LorroLix.localization.strings.clear();
		Locale defLocale = Locale.getDefault();
		// The default country is kept: a code "fr" with a default country of "CA" gives the locale
		// fr_CA.
		Locale localeDef = defLocale != null
				? new Locale(currentLanguage.locale, defLocale.getCountry())
				: new Locale(currentLanguage.locale);
		LorroLix.localization.locale = localeDef;
		// 设置当前的页面
		// setScreen only hides the screen it leaves, so this one is disposed here, as LogoScreen
		// does after its own switch.
		VScreen left = GameHolder.get().getCurrScreen();
		GameHolder.get().setScreen(LoadingLocaleScreen.class);
		left.dispose();
	}
}

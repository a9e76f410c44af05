/*
 * Lists the available languages two per row and ticks the one in use. initProperties gets the list
 * from the shared LanguageRepository, creating and loading it on first use. It takes the current
 * language from the saved token, or else from the localization locale. initUI then builds one
 * LanguageItem per language. Each item's LanguageClickListener reaches back through the dialog's
 * itemViews to untick the others.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.PopDialog;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.data.model.LanguageDefine;
import app.screens.DialogViews;
import app.screens.NumberViews;
import app.user.UserSession;
import app.util.LanguageRepository;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;

public final class SelectLanguageDialog extends PopDialog {
	/**
	 * One entry, loaded from the languageItem layout, showing a language's image and name. Its
	 * tick follows selected only when refreshSelected is called.
	 */
	public final class LanguageItem extends Group {
		final SelectLanguageDialog dialog;
		public final LanguageDefine language;
		public final NumberViews ui;
		public boolean selected;

		public LanguageItem(LanguageDefine language, boolean selected) {
			ui = new NumberViews(0);
			dialog = SelectLanguageDialog.this;
			this.language = language;
			this.selected = selected;
			UiLoader.load(this, "languageItem");
			ui.bindActors(this);
			ui.backgroundImage.setDrawable(UiHelper.getDrawable(language.displayImage));
			ui.numLabel.setText(language.displayName);
			refreshSelected();
			addListener(new LanguageClickListener(this));
		}

		public void refreshSelected() {
			if (selected)  {
				this.ui.okImage.setVisible(true);
				return;
			}
				
			ui.okImage.setVisible(false);
				
		}
	}
	public final DialogViews ui;
	public ArrayList items;
	public ArrayList itemViews;
	public String currentLanguage;

	public SelectLanguageDialog() {
		ui = new DialogViews(6);
	}

	public void bindUI() {
		UiLoader.load(this, "ui/dialog/select_language_dialog.xml");
		ui.contentGroup = (Group) findActor("contentGroup");
		ui.closeButton = (ImageButton) findActor("close");
	}

	public void initProperties() {
		LanguageRepository repository;
		// The check and creation happen under a lock on the class, so the repository is built and
		// loaded once.
		synchronized (LanguageRepository.class) {
			if (LanguageRepository.instance == null) {
				(LanguageRepository.instance = new LanguageRepository()).languages = LanguageRepository.loadLanguages();
			}
			repository = LanguageRepository.instance;
		}
		items = repository.languages;
		itemViews = new ArrayList();
		UserSession info = GameDataStore.getInstance().loadGameState();
		currentLanguage = info.token;
		// A saved code that is null or blank falls back to the language of the current
		// localization locale.
		if (currentLanguage == null   || currentLanguage.trim().length() == 0) {
			currentLanguage = LorroLix.localization.getLocale().getLanguage();
		}
	}

	public void initUI() {
		// 每一项展示一个
		for (int i = 0; i < items.size(); i++) {
			LanguageDefine language = (LanguageDefine) items.get(i);
			// 是否为当前语言
			boolean selected = language.locale.equals(currentLanguage);
			// Matching uses the exact locale code, so a saved code that matches no entry leaves
			// all entries unticked. Item i goes in column i % 2 and row i / 2 from the top; item 3
			// sits at (290, 480).
			LanguageItem languageItem = new LanguageItem(language, selected);
			// 根据索引设置位置
			languageItem.setPosition(30.0f + (i % 2) * 260.0f, 550.0f - (i / 2) * 70.0f);
			// 添加至集合中
			((Group) ui.contentGroup).addActor(languageItem);
			itemViews.add(languageItem);
		}
	}
}

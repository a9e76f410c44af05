/*
 * Shows a lucky pack of coins, starting at 10, that the player may double up to five times by
 * watching rewarded ads before collecting. Each frame, act enables the double button only while an
 * ad is loaded. A click shows the ad, and DoubleRewardCallback doubles rewardAmount and advances
 * doubleCount, the bar and the background frame. Collecting flies coins from the coin image to the
 * header panel, where RewardCallback adds each batch, then ReceiveRewardRunnable closes the
 * dialog. The ui fields are null until bindUI has looked them up.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import ads.ActionFactory;
import app.animation.ActionAnimator;
import app.core.AdUtils;
import app.effects.CoinFlyEffect;
import app.effects.FlyEffect;
import app.screens.MainViews;
import app.actors.ButtonActor;
import app.ui.CoinProgressBar;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class LuckyPackDialog extends BaseAnimDialog {
	public final MainViews ui;
	/**
	 * Passed to hide only once the reward has been collected; closing before that passes null.
	 */
	public Runnable onHideCallback;
	/**
	 * Six-step bar whose value tracks doubleCount + 1: 1 at start, 6 after five doublings.
	 */
	public CoinProgressBar progressBar;
	/**
	 * Set as soon as collect is clicked, before the coins finish flying.
	 */
	public boolean rewardReceived;
	/**
	 * Successful ad doublings so far, from 0 up to 5.
	 */
	public int doubleCount;
	/**
	 * Coins granted on collect, doubled on each successful ad.
	 */
	public int rewardAmount;

	public LuckyPackDialog() {
		super(true);
		ui = new MainViews();
		rewardReceived = false;
		doubleCount = 0;
		rewardAmount = 10;
	}

	/**
	 * Runs every frame, so the double button follows ad availability. While an ad is loaded it is
	 * white, touchable and labelled; otherwise it is grey and untouchable.
	 */
	public void act(float delta) {
		super.act(delta);
		if (AdUtils.isAdLoaded()) {
			ui.closeButton.getImage().setColor(Color.WHITE);
			ui.closeButton.setTouchable(Touchable.enabled);
			ui.leftLabel.setText(LorroLix.localization
					.get("label_double_reward"));
			return;
		}
		ui.closeButton.getImage().setColor(Color.LIGHT_GRAY);
		ui.closeButton.setTouchable(Touchable.disabled);
	}

	public void bindListeners() {
		close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				LuckyPackDialog dialog = LuckyPackDialog.this;
				// 如果领取了奖励就关闭页面
				if (dialog.rewardReceived) {
					dialog.hide(dialog.onHideCallback);
				} else {
					dialog.hide(null);
				}
			}
		});
		// 领取奖励,播放动画
		ui.removeAdButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				LuckyPackDialog dialog = LuckyPackDialog.this;
				// Disabled at once so a second tap cannot start another coin flight.
				ui.removeAdButton.setTouchable(Touchable.disabled);
				dialog.rewardReceived = true;
				int coinCount = dialog.rewardAmount;
				Actor img = ui.image7;
				// The flight starts at the coin image's centre, converted to stage coordinates
				// because the effect runs on the stage.
				Vector2 vector2 = img
						.localToStageCoordinates(new Vector2(
								img.getWidth() / 2.0f,
								img.getHeight() / 2.0f));
				Vector2 centerInStage = dialog.headerPanel
						.getImageStageCenter();
				// splitCoins divides the amount into batches. The effect flies one coin per batch,
				// and RewardCallback adds that batch's value at each step.
				ArrayList splitCoins = ActionFactory
						.splitCoins(coinCount);
				FlyEffect flyEffect = new CoinFlyEffect(
						splitCoins.size());
				flyEffect.stagger = 0.1f;
				flyEffect.duration = 0.3f;
				flyEffect.startPosition = vector2;
				flyEffect.targetPosition = centerInStage;
				flyEffect.listener = new RewardCallback(dialog, splitCoins);
				flyEffect.onComplete = new ReceiveRewardRunnable(dialog);
				flyEffect.start(dialog.getStage());
			}
		});
		// 再领一次，游戏广告
		ui.closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				LuckyPackDialog dialog = LuckyPackDialog.this;
				if (dialog.doubleCount < 5) {
					ui.closeButton.setTouchable(Touchable.disabled);
					LorroLixCallback doubleRewardCallback = new DoubleRewardCallback(dialog);
					// If no ad is loaded the button is left disabled; act enables it again once an
					// ad loads.
					if (AdUtils.isAdLoaded()) {
						AdUtils.showAd(doubleRewardCallback);
						return;
					}
				} else {
					ui.closeButton.setTouchable(Touchable.disabled);
					return;
				}
			}
		});
	}

	public void bindUI() {
		UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml");
		// 根据名称绑定UI上的元素
		ui.titleLabel = (Label) findActor("coinsLabel");
		ui.descLabel = (Label) findActor("infoLabel");
		ui.contentGroup = (Group) findActor("coinGroup");
		ui.bottomGroup = (Group) findActor("doubleRewardGroup");
		ui.buttonGroup = (Group) findActor("infoGroup");
		ui.iconGroup = (Group) findActor("progressGroup");
		ui.image1 = (Image) findActor("bg1");
		ui.image2 = (Image) findActor("bg2");
		ui.image3 = (Image) findActor("bg3");
		ui.image4 = (Image) findActor("bg4");
		ui.image5 = (Image) findActor("bg5");
		ui.image6 = (Image) findActor("bg6");
		ui.image7 = (Image) findActor("coin");
		ImageButton closeActor = (ImageButton) findActor("close");
		// The ui field names differ from the XML actor names: closeButton is the doubleReward
		// actor and removeAdButton is the receive actor.
		ui.closeButton = (ImageButton) findActor("doubleReward");
		ui.removeAdButton = (ButtonActor) findActor("receive");
		ui.leftLabel = (Label) findActor("btnLabel");
		ui.rightLabel = (Label) findActor("littleLabel");
	}

	/**
	 * Passes a runnable under the r.runnable key to the hide animation. When run, it calls onHide
	 * if given and then removes the dialog.
	 */
	public void hide(final Runnable onHide) {
		HashMap params = new HashMap();
		params.put("r.runnable", new Runnable() {
			public void run() {
				if (onHide != null) {
					onHide.run();
				}
				remove();
			}
		});
		ActionAnimator.play(this, "action_dialog/DialogHide", params);
	}

	public void initUI() {
		// Shows "x 10" on first open; UpdateCoinsRunnable rewrites it after each doubling.
		ui.titleLabel.setText("x " + rewardAmount);
		// 获取对应的资源图片
		TextureAtlas.AtlasRegion textureRegion = UiHelper
				.getRegion("interface/coinProgressBg");
		TextureAtlas.AtlasRegion textureRegion2 = UiHelper
				.getRegion("interface/coinProgress");
		// 通过组件名称获取对应的组件
		ui.iconGroup = (Group) findActor("progressGroup");
		// 自定义显示的进度条，共六个，以及两个背景图片
		progressBar = new CoinProgressBar(6.0f, textureRegion,
				textureRegion2);
		// 设置对应的宽度和高度
		progressBar.setSize(ui.iconGroup.getWidth(),
				ui.iconGroup.getHeight());
		// 设置当前的进度条位置
		progressBar.value = 1.0f;
		// 添加至显示的组中
		ui.iconGroup.addActor(progressBar);
		// 显示对应的背景图片
		showBgFrame(1);
		addPanel(false);
		addContent();
		animateIn();
	}

	public void show() {
		SoundPlayer.play("common/sound.popup.open");
		setColor(Color.CLEAR);
		ActionAnimator.play(this, "action_dialog/DialogShow");
	}

	/**
	 * Shows only background image i, from 1 to 6, and hides the other five; any other value
	 * changes nothing. For example, after two doublings showBgFrame(3) shows bg3.
	 */
	public void showBgFrame(int i) {
		if (i == 1) {
			ui.image1.setVisible(true);
			ui.image2.setVisible(false);
			ui.image3.setVisible(false);
			ui.image4.setVisible(false);
			ui.image5.setVisible(false);
			ui.image6.setVisible(false);
			return;
		} else if (i == 2) {
			ui.image1.setVisible(false);
			ui.image2.setVisible(true);
			ui.image3.setVisible(false);
			ui.image4.setVisible(false);
			ui.image5.setVisible(false);
			ui.image6.setVisible(false);
			return;
		} else if (i == 3) {
			ui.image1.setVisible(false);
			ui.image2.setVisible(false);
			ui.image3.setVisible(true);
			ui.image4.setVisible(false);
			ui.image5.setVisible(false);
			ui.image6.setVisible(false);
			return;
		} else if (i == 4) {
			ui.image1.setVisible(false);
			ui.image2.setVisible(false);
			ui.image3.setVisible(false);
			ui.image4.setVisible(true);
			ui.image5.setVisible(false);
			ui.image6.setVisible(false);
			return;
		} else if (i == 5) {
			ui.image1.setVisible(false);
			ui.image2.setVisible(false);
			ui.image3.setVisible(false);
			ui.image4.setVisible(false);
			ui.image5.setVisible(true);
			ui.image6.setVisible(false);
			return;
		} else if (i == 6) {
			ui.image1.setVisible(false);
			ui.image2.setVisible(false);
			ui.image3.setVisible(false);
			ui.image4.setVisible(false);
			ui.image5.setVisible(false);
			ui.image6.setVisible(true);
			return;
		} else {
			return;
		}
	}
}

/*
 * Level-complete dialog. show() first opens a LevelUpDialog when baseCoins is positive, then
 * chains a star animation and an enabling task. The "next" button opens a RateDialog once at level
 * 5 and otherwise fades out to LevelScreen. The "openMore" button plays a rewarded ad; on success
 * one tap on any of the three boxes opens the next reward in sequence. act() shows the ad button
 * only while an ad is loaded and fewer than three boxes are open.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.reward.RewardType;
import com.lorrolix.screens.LevelScreen;
import app.board.BoardScreenLayout;
import app.board.LevelBoard;
import app.core.AdUtils;
import app.core.UserUpdater;
import dialog.SavingCoinItem;
import app.model.RewardItem;
import app.screens.ContentPanel;
import app.user.UserSession;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.actors.ButtonActor;
import widgets.MoreButton;
import app.spine.SpineActor;

import java.util.ArrayList;
import java.util.HashMap;

public final class SuccessDialog extends BaseAnimDialog
{

  /**
   * Taken from levelState.maxTargetValue; when positive, show() opens the level-up dialog first.
   */
  public int baseCoins;
  public int baseStars;
  /**
   * Rewards are handed out in order by openedBoxes, not by which box is tapped.
   */
  public RewardItem firstReward;
  public RewardItem secondReward;
  public RewardItem thirdReward;
  public final ContentPanel ui;
  /**
   * Run after a box's reward dialog closes; firstCallback is set only on bonus levels and stays
   * null otherwise.
   */
  public Runnable firstCallback;
  public Runnable secondCallback;
  public Runnable thirdCallback;
  /**
   * Boxes opened so far, 0 to 3; at 3 act() keeps the ad button hidden.
   */
  public int openedBoxes;
  public final BoardScreenLayout levelData;
  /**
   * Set by a successful ad view and consumed by the next box tap, so each view opens at most one
   * box.
   */
  public boolean pendingAdReward;
  public boolean adButtonVisible;

  @Override
  public final void act(float f)
  {
    super.act(f);
    // While false, such as during an ad, act() leaves the ad button's visibility alone.
    if (adButtonVisible) {
      boolean flag;
      if (AdUtils.isAdLoaded() && openedBoxes < 3) {
        flag = true;
      } else {
        flag = false;
      }
      if (flag) {
        ui.scrollPanel.setVisible(true);
      } else {
        ui.scrollPanel.setVisible(false);
      }
    }
  }

  @Override
  public final void bindListeners()
  {
    ui.actionButton.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        SoundPlayer.play("common/sound.button.click");
        UserUpdater.updateServerUser();
        // The rating dialog appears only on level 5 while the saved version is 0; saving version 1
        // keeps it from appearing again. In that case this dialog is not hidden.
        boolean showGuide = levelData.board.level == 5
        && GameDataStore.getInstance().loadGameState().version == 0;
        if (showGuide) {
          UserSession usersession = GameDataStore.getInstance().loadGameState();
          RateDialog leveldlg = (RateDialog) (new RateDialog()).build(SuccessDialog.this);
          leveldlg.setColor(Color.CLEAR);
          leveldlg.addAction(Actions.alpha(1.0F, 0.2F, Interpolation.exp5));
          usersession.version = 1;
          GameDataStore.getInstance().saveGameState(usersession);
        } else
        {
          hide(new Runnable() {

            @Override
            public final void run()
            {
              HashMap hashmap = new HashMap();
              hashmap.put("positionLevel", Integer.valueOf(levelData.board.level));
              int passLevel = GameDataStore.getInstance().loadGameState().user
              .getPassLevel();
              LevelBoard board = levelData.board;
              // autoMoveToNextLevel is sent only when this level equals the stored pass level, is
              // not a bonus level and is not level 5.
              if (passLevel == board.level && !board.bonusLevel && levelData.board.level != 5) {
                hashmap.put("autoMoveToNextLevel", Boolean.TRUE);
              }
              GameHolder.get().goScreen(LevelScreen.class, hashmap);
            }

          });
        }
      }
    });
    ui.scrollPanel.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        SoundPlayer.play("common/sound.button.click");
        // Both buttons are hidden for the ad; they return on failure or when no ad is loaded.
        ui.scrollPanel.setVisible(false);
        ui.actionButton.clearActions();
        ui.actionButton.setVisible(false);
        adButtonVisible = false;
        LorroLixCallback goodlogiccallback = new LorroLixCallback() {

          @Override
          public final void callback(final LorroLixCallback.CallbackData data)
          {
            Gdx.app.postRunnable(new Runnable() {

              @Override
              public final void run()
              {
                // Success allows one box to be opened and shows the "remindGroup" hint.
                if (data.result) {
                  pendingAdReward = true;
                  ui.rightGroup.setVisible(true);
                } else {
                  ui.actionButton.setVisible(true);
                  adButtonVisible = true;
                  app.effects.Toast.make(LorroLix.localization.get(data.msg)).show(getStage());
                }
              }

            });
          }

        };

        // Checked again here because act() updates the button only once per frame.
        if(!AdUtils.isAdLoaded()) {
          ui.actionButton.setVisible(true);
          adButtonVisible = true;
          return;
        }
          AdUtils.showAd(goodlogiccallback);
      }

    });
    ui.topGroup.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        openBox(SuccessDialog.this, ui.firstPanel);
      }

    });
    ui.middleGroup.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        openBox(SuccessDialog.this, ui.secondPanel);
      }

    });
    ui.bottomGroup.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        openBox(SuccessDialog.this, ui.thirdPanel);
      }

    });
  }

  @Override
  public final void bindUI()
  {
    UiLoader.load(this, "ui/dialog/success_dialog.xml");
  }

  @Override
  public final void hide(final Runnable runnable)
  {
    // Fades out over 0.2 s, runs the given runnable if not null, then removes the dialog.
    addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F),
    Actions.run(new Runnable() {

      public final void run()
      {
        if (runnable != null) {
          runnable.run();
        }
      }

    }), Actions.removeActor()));
  }

  @Override
  public final void initProperties()
  {
    baseStars = levelData.board.levelState.columnCount;
    baseCoins = levelData.board.levelState.maxTargetValue;
    // Normal levels give minTargetValue coins in the first box with no callback; bonus levels give
    // a random 20 to 60 coins in steps of 10 (MathUtils.random(2, 6) is inclusive) and record an
    // ad watch.
    if (!levelData.board.bonusLevel) {
      firstReward = new RewardItem();
      firstReward.item = RewardType.coin;
      firstReward.count = levelData.board.levelState.minTargetValue;
    } else {
      firstReward = new RewardItem(RewardType.coin, MathUtils.random(2, 6) * 10);
      firstCallback = new Runnable() {
        public final void run() {
            recordAdWatch(SuccessDialog.this);
        }
      };
    }
    // The second and third boxes are always random 20 to 60 coins and always record an ad watch.
    secondReward = new RewardItem(RewardType.coin, MathUtils.random(2, 6) * 10);
    thirdReward = new RewardItem(RewardType.coin, MathUtils.random(2, 6) * 10);
    secondCallback = new Runnable() {
      public final void run() {
        recordAdWatch(SuccessDialog.this);
      }
    };
    thirdCallback = new Runnable() {
      public final void run() {
        recordAdWatch(SuccessDialog.this);
      }
    };
  }

  @Override
  public final void initUI()
  {
    // Layout names differ from field names: "starGroup" becomes footerGroup (also used as
    // effectLayer) and "openMore" becomes scrollPanel.
    ui.titleLabel = (Label) findActor("levelLabel");
    Group boxGroup = (Group) findActor("boxGroup");
    ui.topGroup = (Group) findActor("boxGroup1");
    ui.middleGroup = (Group) findActor("boxGroup2");
    ui.bottomGroup = (Group) findActor("boxGroup3");
    ui.leftGroup = (Group) findActor("contentGroup");
    ui.rightGroup = (Group) findActor("remindGroup");
    ui.contentGroup = (Group) findActor("roleGroup");
    ui.footerGroup = (Group) findActor("starGroup");
    ui.effectLayer = ui.footerGroup;
    ui.scrollPanel = (MoreButton) findActor("openMore");
    ui.leftImage = (Image) findActor("star1");
    ui.rightImage = (Image) findActor("star2");
    ui.bgImage = (Image) findActor("star3");
    ui.actionButton = (ButtonActor) findActor("next");
    ui.firstPanel = (SpineActor) findActor("box1");
    ui.secondPanel = (SpineActor) findActor("box2");
    ui.thirdPanel = (SpineActor) findActor("box3");
    ui.titleLabel.setText((new StringBuilder()).append("Level ")
    .append(levelData.board.level).toString());
    // These start hidden; show() and the ad flow make them visible.
    ui.leftGroup.setVisible(false);
    ui.footerGroup.setVisible(false);
    ui.contentGroup.setVisible(false);
    ui.scrollPanel.setVisible(false);
    ui.actionButton.setVisible(false);
    // From level 15 a SavingCoinItem is added as footer, then the content is added and animated
    // in.
    if (levelData.board.level >= 15) {
      footerPanel = new SavingCoinItem();
      actorList.add(footerPanel);
      addContent();
      animateIn();
    }
    if(levelData.board.level > 5) {
      AdUtils.clearAdCallback();
    }
  }

  static 
  {
    initialState = 0;
  }

    public SuccessDialog(BoardScreenLayout boardscreenlayout)
    {
      super(false);
      ui = new ContentPanel();
      openedBoxes = 0;
      pendingAdReward = false;
      adButtonVisible = false;
      levelData = boardscreenlayout;
    }

    /**
     * Taps are ignored unless an ad reward is pending. The flag is cleared before opening, so a
     * second tap does nothing. Example: after two opened boxes, any box gives thirdReward. At 3
     * nothing opens, but the sound still plays.
     */
    public static void openBox(SuccessDialog successdialog, SpineActor spineactor)
  {
    if (successdialog.pendingAdReward) {
      successdialog.pendingAdReward = false;
      if (successdialog.openedBoxes == 0) {
        successdialog.openRewardBox(spineactor, successdialog.firstReward,
        successdialog.firstCallback);
      } else if (successdialog.openedBoxes == 1) {
        successdialog.openRewardBox(spineactor, successdialog.secondReward,
        successdialog.secondCallback);
      } else if (successdialog.openedBoxes == 2) {
        successdialog.openRewardBox(spineactor, successdialog.thirdReward,
        successdialog.thirdCallback);
      }
      SoundPlayer.play("common/sound.luckypack.open");
    }
  }

  // Counts a successful ad view in the stored settings.
  public static void recordAdWatch(SuccessDialog successdialog)
  {
    // Reads the stored counter, adds one and writes it back.
    Preferences prefs = GameDataStore.getInstance().settingsPrefs;
    PrefsHelper.putInt(prefs, "succWatchAdTimes",
        PrefsHelper.getInt(prefs, "succWatchAdTimes") + 1, true);
  }

  public final void openRewardBox(SpineActor spineactor, RewardItem rewarditem,
  Runnable runnable)
  {
    // The tapped box and the hint are hidden. openedBoxes is increased here, so act() hides the ad
    // button after the third box.
    spineactor.setVisible(false);
    ui.rightGroup.setVisible(false);
    openedBoxes++;
    RewardDialog rewarddialog = (RewardDialog) (new RewardDialog()).build(getStage());
    ((Group) rewarddialog.ui.loadingImage).setVisible(false);
    ArrayList<RewardItem> rewards = new ArrayList<>();
    rewards.add(rewarditem);
    rewarddialog.setRewards(rewards);
    // runnable may be null for the first box on a normal level.
    rewarddialog.setCloseCallback(new UpdateStateTask(SuccessDialog.this, runnable));
  }

  @Override
  public final void show()
  {
    // Starts transparent and fades in over 0.2 s.
    setColor(Color.CLEAR);
    addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F)));
    // Chain: LevelUpCloseCallback, then staranimationtask, then enabletask.
    EnableAndShowTask enabletask = new EnableAndShowTask(SuccessDialog.this);
    StarAnimationTask staranimationtask = new StarAnimationTask(
    SuccessDialog.this, enabletask);
    // With positive baseCoins the star animation waits for the level-up dialog to close; otherwise
    // it starts at once.
    if (baseCoins > 0) {
      if (baseCoins > 0) {
        LevelUpDialog levelupdialog = (LevelUpDialog) (new LevelUpDialog()).build(getStage());
        levelupdialog.setCloseCallback(new LevelUpCloseCallback(
        SuccessDialog.this, staranimationtask));
        levelupdialog.setCoins(baseCoins);
      } else {
        staranimationtask.run();
      }
    } else {
      staranimationtask.run();
    }
  }
 
  /**
   * Set to 0 in the static block.
   */
  public static final int initialState;
}

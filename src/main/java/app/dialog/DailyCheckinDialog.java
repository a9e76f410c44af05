/*
 * Shows a seven-day check-in dialog. initProperties works out the streak from the stored check-in
 * dates. initUI reads that streak and rewardClaimable, so both must be set first; it then builds
 * one cell per day into the "day1" to "day7" groups, drawn claimed up to the streak. bindListeners
 * wires the claim button, the rewarded-ad button and a reward preview for each day frame. Both
 * claim paths index dayCells with currentDay, animate that cell out and open a RewardDialog with a
 * copy of that day's rewards.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.frame.BaseDialog;
import ads.ActionFactory;
import app.core.AdUtils;
import app.core.DailyCheckIn;
import holders.ButtonHolder;
import dialog.RewardPreview;
import app.model.DayRewardInfo;
import app.model.RewardItem;
import app.screens.CheckInScreen;
import app.screens.DayBadge;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import base.BaseGroup;
import widgets.MoreButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DailyCheckinDialog extends BaseDialog
{

  /**
   * Set from the manager in initProperties; initUI uses it to show or hide the reward button, and
   * it decides whether a streak of seven or more restarts at zero.
   */
  public boolean rewardClaimable;

  public DailyCheckIn checkinManager;

  /**
   * Holds the reward and watch-ad buttons; its actors are bound to this dialog in initUI, before
   * bindListeners uses them.
   */
  public final CheckInScreen checkInScreen = new CheckInScreen(0);

  /**
   * One cell per day in day order, so index 0 is day 1; filled by initUI and indexed by both claim
   * handlers.
   */
  public final ArrayList dayCells = new ArrayList<>();

  /**
   * Number of days already in the streak, which is also the zero-based index of the next day to
   * claim; cells whose day is at most this value are drawn claimed.
   */
  public int currentDay = 1;

  public static Runnable getCloseCallback(DailyCheckinDialog dialog)
  {
    return dialog.closeCallback;
  }

  /**
   * Returns the same closeCallback field as getCloseCallback.
   */
  public static Runnable getAdCloseCallback(DailyCheckinDialog dialog)
  {
    return dialog.closeCallback;
  }

  @Override
  public final void bindListeners()
  {
    CheckInScreen screen = this.checkInScreen;
    screen.rewardButton.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent inputevent, float f, float f1)
      {
        SoundPlayer.play("common/sound.button.click");
        checkInScreen.rewardButton.setVisible(false);
        // A streak of 7 wraps to index 0. Example: currentDay 3 selects dayCells.get(3), the day-4
        // cell, and getDailyReward(3) for its rewards.
        int i = currentDay != 7 ? currentDay : 0;
        ((DayCell) dayCells.get(i)).playExitAnimation();
        DayRewardInfo dayrewardinfo = checkinManager.getDailyReward(i);
        // The dialog gets a new list holding the day's reward items rather than the manager's own
        // list.
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(dayrewardinfo.rewards);
        RewardDialog rewarddialog = (RewardDialog) (new RewardDialog()).build(getStage());
        rewarddialog.setRewards(arraylist);
        // The follow-up task runs only once the reward dialog is closed.
        rewarddialog.setCloseCallback(new DailyCheckInTask(DailyCheckinDialog.this));
      }
    });

    ((MoreButton) screen.watchAdButton).addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent arg0, float f, float arg2)
      {
        SoundPlayer.play("common/sound.button.click");
        LorroLixCallback goodlogiccallback = new LorroLixCallback() {

          @Override
          public final void callback(final LorroLixCallback.CallbackData data)
          {
            // The ad result may arrive off the render thread; postRunnable moves the scene changes
            // onto it.
            Gdx.app.postRunnable(new Runnable() {

              @Override
              public final void run()
              {
                // A successful view claims the day as the reward button does, also hides the ad
                // button, and closes through HideTask instead of DailyCheckInTask.
                if(data.result){
                  CheckInScreen checkInScreen = DailyCheckinDialog.this.checkInScreen;
                checkInScreen.rewardButton.setVisible(false);
                ((MoreButton) checkInScreen.watchAdButton).setVisible(false);
                int i = currentDay != 7 ? currentDay : 0;
                ((DayCell) dayCells.get(i)).playExitAnimation();
                DailyCheckIn mgr = checkinManager;
                DayRewardInfo dayrewardinfo = mgr.getDailyReward(i);
                ArrayList arraylist = new ArrayList();
                arraylist.addAll(dayrewardinfo.rewards);
                RewardDialog rewarddialog = (RewardDialog) (new RewardDialog()).build(getStage());
                rewarddialog.setRewards(arraylist);
                rewarddialog.setCloseCallback(new HideTask(DailyCheckinDialog.this));
                }else{
                // On failure, data.msg is used as a localization key and shown as a toast.
                app.effects.Toast.make(LorroLix.localization.get(data.msg)).show(DailyCheckinDialog.this.getStage());
                }
              }
            });
          }
        };

        // With no ad loaded the click only plays the click sound.
        if(!AdUtils.isAdLoaded()) return;
         AdUtils.showAd(goodlogiccallback);
      }
    });
    for (int i = 1; i <= 7; i++) {
      // Copied per iteration so each listener keeps its own day number.
      int rewardDay = i;
      Actor dayframe = findActor("day" + rewardDay);
      dayframe.addListener(new ClickListener()
      {

        @Override
        public final void clicked(InputEvent inputevent, float f, float f1)
        {
   
    SoundPlayer.play("common/sound.button.click");
    // Only one preview stays on the stage: any actor already named "previewActor" has its actions
    // cleared and is removed first.
    Actor previewActor = getStage().getRoot().findActor("previewActor");
    if (previewActor != null && previewActor.getParent() != null) {
    previewActor.clearActions();
    previewActor.remove();
    }    
    // getDailyReward is zero-based, so frame "dayN" previews reward N - 1; this reads the
    // singleton, not checkinManager.
    List<RewardItem> rewards = DailyCheckIn.getInstance().getDailyReward(rewardDay - 1).rewards;
    RewardPreview rd = new RewardPreview(rewards);
    rd.setName("previewActor");
    // Anchors the preview at the frame's top centre: for a 100x80 frame the local point (50, 80)
    // is converted to stage coordinates, then shifted left by half the preview width.
    float x = dayframe.getWidth() / 2.0F;
    float y = dayframe.getHeight();
    Vector2 v2 = dayframe.localToStageCoordinates(new Vector2(x, y));
    rd.setPosition(v2.x - rd.getWidth() / 2.0F, v2.y);
    getStage().addActor(rd);
    rd.keepInScreen();
    // Starts transparent for the show action; Actions.removeActor after it makes the preview
    // remove itself when the sequence finishes.
    rd.setColor(Color.CLEAR);
    rd.addAction(Actions.sequence(ActionFactory.create("action_dialog/ToastDialogShow"), Actions.removeActor()));                
        }
      });
    }
  }

  @Override
  public final void bindUI()
  {
    UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml");
  }

  @Override
  public final void initProperties()
  {
    
    checkinManager = DailyCheckIn.getInstance();
    rewardClaimable = checkinManager.canCheckInToday();
    DailyCheckIn mgr = checkinManager;
    // The streak is the count of stored dates, reset to 0 if the last one parses to more than 48
    // hours (172,800,000 ms) before now, or if loading or parsing throws. Example: last date plus
    // 49 hours gives 0.
    int streak = 0;
    try {
        ArrayList<String> dates = mgr.loadCheckInDates();
        if (!dates.isEmpty()) {
            streak = dates.size();
            String lastDateStr = dates.get(dates.size() - 1);
            long lastMillis = mgr.dayFormat.parse(lastDateStr).getTime();
            long nowMillis = new Date().getTime();
            if (nowMillis - lastMillis > 2 * 24 * 60 * 60 * 1000L) streak = 0;
        }
    } catch (Exception e) {
        e.printStackTrace();
        streak = 0;
    }
    currentDay = streak;
    // A finished week with a check-in available starts over, so every cell is drawn unclaimed and
    // index 0 (day 1) is the next claim.
    if (currentDay >= 7 && rewardClaimable) {
      currentDay = 0;
    }
  }

  @Override
  public final void initUI()
  {
    CheckInScreen screen = checkInScreen;
    screen.bindActors(this);
    int i = 1;
    do {
      // Runs after all seven cells exist; the loop's only exit.
      if (i > 7) {
        if (rewardClaimable) {
          screen.rewardButton.setVisible(true);
        } else {
          screen.rewardButton.setVisible(false);
        }

        return;
      }
      DayCell daycell;
      // Day 7 uses LastDayCell, which loads the "day7" layout and adds a badge.
      if (i == 7) {
        daycell = new LastDayCell(i, currentDay >= i);
      } else {
        daycell = new DayCell(i, currentDay >= i);
      }
      dayCells.add(daycell);
      ((Group) findActor((new StringBuilder()).append("day").append(i)
      .toString())).addActor(daycell);
      UiHelper.centerInParent(daycell);
      i++;
    } while (true);
  }

  /**
   * Seventh-day cell: same state as DayCell but with its own layout and a DayBadge.
   */
  public final class LastDayCell extends DayCell
  {

    public LastDayCell(int i, boolean flag)
    {
      super(i, flag);
    }

    @Override
    public final void bindUI()
    {
      UiLoader.load(this, "day7");
    }

    @Override
    public final void initUI()
    {
      // super.initUI binds view first; the badge then binds against this cell's actors.
      super.initUI();
      DayBadge daybadge = new DayBadge(3);
      daybadge.bindActors(this);
    }
  }

  /**
   * One day tile: label, reward icon and a pending or claimed image, built from the "day" layout.
   */
  public class DayCell extends BaseGroup
  {

    public final int day;
    public final boolean claimed;
    public ButtonHolder view;

    public void bindUI()
    {
      UiLoader.load(this, "day");
    }

    /**
     * The claimed image is shown while the pending image drops 200 units and fades over 0.3 s,
     * then is removed from its parent; it is not restored, so the cell stays in its claimed look.
     */
    public final void playExitAnimation()
    {
      ((Image) view.claimedImage).setVisible(true);
      ((Image) view.pendingImage).addAction(Actions.sequence(Actions.parallel(
      Actions.moveBy(0.0F, -200F, 0.3F, Interpolation.pow2In), Actions.alpha(0.0F, 0.3F, Interpolation.pow2In)), Actions.removeActor()));
    }

    public void initUI()
    {
      view = new ButtonHolder(1);
      view.bindActors(this);
      ((Label) view.label).setText(com.lorrolix.common.LorroLix.localization
      .format("vstring/label_which_day", new Object[] {
      day
      }));
      // Exactly one of the two images is visible, chosen by claimed.
      if (claimed) {
        ((Image) view.pendingImage).setVisible(false);
        ((Image) view.claimedImage).setVisible(true);
      } else {
        ((Image) view.pendingImage).setVisible(true);
        ((Image) view.claimedImage).setVisible(false);
      }
    }

    /**
     * bindUI must run before initUI so the layout exists when ButtonHolder binds to it; calls from
     * here dispatch to LastDayCell's overrides too.
     */
    public DayCell(int i, boolean flag)
    {
      super();
      day = i;
      claimed = flag;
      DailyCheckIn.getInstance().getDailyReward(i - 1);
      bindUI();
      initUI();
      // Days 2 to 7 map to "interface/dayRewardN"; day 1 and any other value use
      // "interface/dayReward1". The icon is set after initUI because view is bound there.
      String s = "interface/dayReward1";
      switch (i) {
          default: break;
          case 2: s = "interface/dayReward2"; break;
          case 3: s = "interface/dayReward3"; break;
          case 4: s = "interface/dayReward4"; break;
          case 5: s = "interface/dayReward5"; break;
          case 6: s = "interface/dayReward6"; break;
          case 7: s = "interface/dayReward7"; break;
      }
      ((Image) view.icon).setDrawable(UiHelper.getDrawable(s));
    }

  }

}

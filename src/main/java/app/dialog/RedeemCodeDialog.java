/*
 * Dialog for entering a redeem code. Tapping the content group opens the platform text prompt,
 * prefilled with the label's current text. The submit button reads that label, hides itself and
 * asks the server to look the code up. Text that does not yield a positive number posts
 * ShowRedeemErrorTask instead. showRedeemDialog brings the button back and posts OperFailedTask.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.screens.DialogViews;
import server.ServerApi;
import util.ParseUtils;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.text.SimpleDateFormat;

public final class RedeemCodeDialog extends BaseAnimDialog
{

  /**
   * Set to 0 in the static block below.
   */
  public static final int initialCount;

  public final SimpleDateFormat dateFormat;
  public final DialogViews redeemWidgets;

  @Override
  public final void bindListeners()
  {
    DialogViews widgets = redeemWidgets;
    widgets.contentGroup.addListener(new ClickListener() {

      public final void clicked(InputEvent event, float f, float f1)
      {
        NameInputListener2 textListener = new NameInputListener2(RedeemCodeDialog.this);
        String s1 = LorroLix.localization.get("vstring/title_redeem_code");
        String s2 = ((Label) redeemWidgets.titleGroup).getText().toString();
        String s3 = "";
        Input  input = Gdx.input;
        // Gdx.input.getTextInput shows a native prompt with the localized title, the label text as
        // initial text and an empty hint; the listener receives the result.
        input.getTextInput(textListener, s1, s2, s3);
        super.clicked(event, f, f1);
      }
    });
    widgets.removeAdButton.addListener(new ClickListener() {

      @Override
      public final void clicked(InputEvent event, float f, float f1)
      {
        SoundPlayer.play("common/sound.button.click");
        // Null or empty text leaves input at 0, which leads to the error task.
        String code = ((Label) redeemWidgets.titleGroup).getText().toString();
        int input = 0;
        if(code != null && code.length() != 0) {
          input = ParseUtils.parseInt(code.trim());
        }
        if (input > 0) {
          // The button stays hidden while the lookup runs; showRedeemDialog is what makes it
          // visible again.
          redeemWidgets.removeAdButton.setVisible(false);
          ServerApi.instance.findRedeemCode(input, new RedeemCodeCallback(
          RedeemCodeDialog.this, input));
        } else
        {
          // Posted so the error appears on the render thread in a later frame.
          Gdx.app.postRunnable(new ShowRedeemErrorTask(RedeemCodeDialog.this));
        }
        super.clicked(event, f, f1);
      }
    });
  }

  @Override
  public final void bindUI()
  {
    UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml");
    // Widgets are bound only after the layout is loaded, since they are looked up in it.
    redeemWidgets.bindActors(this);
  }

  @Override
  public final void initUI()
  {
    // Adds the panel, then the content, then starts the entry animation, in that order.
    addPanel(false);
    addContent();
    animateIn();
  }

  /**
   * Hides the code entry: the text group and the submit button.
   */
  public final void hideInputs()
  {
    redeemWidgets.contentGroup.setVisible(false);
    redeemWidgets.removeAdButton.setVisible(false);
  }


  static 
  {
    initialCount = 0;
  }


  public RedeemCodeDialog()
  {
    super(true);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    redeemWidgets = new DialogViews(1);
  }

  public static void showRedeemDialog(RedeemCodeDialog redeemcodedialog)
  {
    redeemcodedialog.redeemWidgets.removeAdButton.setVisible(true);
    Gdx.app.postRunnable(new OperFailedTask(redeemcodedialog));
  }
}

/*
 * Shows a paged help dialog in which each page is an ElementInfo whose label, value and key fill
 * the title, description and image. bindUI looks up named actors into a RewardViews holder. initUI
 * adds one page marker per page and shows the first page. The two arrow listeners then step one
 * page at a time through showPage, which also updates the markers and arrow visibility.
 */
package app.dialog;

import app.screens.RewardViews;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.frame.PopDialog;
import com.lorrolix.match3.core.entity.ElementInfo;
import ui.strip.ImageStrip;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

public final class HelpRoomDialog
extends PopDialog {
    public final RewardViews ui;
    public ImageStrip pageIndicator;
    public final List<ElementInfo> pages;
    /**
     * Index of the shown page, set only by showPage; pageCount is fixed from the list size at
     * construction.
     */
    public int currentPage;
    public int pageCount;

    /**
     * The list is kept as passed, so later changes to it alter the pages shown while pageCount
     * keeps the original size.
     */
    public HelpRoomDialog(ArrayList arrayList) {
        this.ui = new RewardViews();
        this.pageCount = 0;
        this.pages = arrayList;
        this.currentPage = 0;
        this.pageCount = arrayList.size();
    }

    /**
     * Expects n in 0..pageCount-1; get(n) throws for any other value.
     */
    public final void showPage(int n) {
        this.currentPage = n;
        ElementInfo elementInfo = this.pages.get(n);
        this.ui.titleLabel.setText(elementInfo.label);
        this.ui.descLabel.setText(elementInfo.value);
        this.ui.iconImage.setDrawable(UiHelper.getDrawable(elementInfo.key));
        ImageStrip imageStrip = this.pageIndicator;
        // The marker at n gets firstRegion (the on image) and every other marker repeatRegion, so
        // exactly one dot is highlighted.
        for (int i = 0; i < imageStrip.size; ++i) {
            Image image = (Image)imageStrip.images.get(i);
            if (i == n) {
                image.setDrawable(new TextureRegionDrawable(imageStrip.firstRegion));
            } else {
                image.setDrawable(new TextureRegionDrawable(imageStrip.repeatRegion));
            }
        }
        // Both arrows are hidden first, then shown by position. With 3 pages, page 0 shows only
        // leftButton, page 1 shows both and page 2 shows only rightButton; a single page shows
        // neither.
        this.ui.rightButton.setVisible(false);
        this.ui.leftButton.setVisible(false);
        if (n < this.pageCount - 1) {
            this.ui.leftButton.setVisible(true);
        }
        if (n > 0) {
            this.ui.rightButton.setVisible(true);
        }
    }

    @Override
    public final void bindListeners() {
        this.ui.leftButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                // leftButton, bound to the layout's "next" actor, advances; the check keeps
                // currentPage below pageCount.
                if (HelpRoomDialog.this.currentPage < HelpRoomDialog.this.pageCount - 1) {
                    HelpRoomDialog.this.showPage(HelpRoomDialog.this.currentPage + 1);
                }
            }
        });
        this.ui.rightButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                // rightButton, bound to "prev", steps back and never goes below page 0.
                if (HelpRoomDialog.this.currentPage > 0) {
                    HelpRoomDialog.this.showPage(HelpRoomDialog.this.currentPage - 1);
                }
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/help/help_room.xml");
        // The actor names differ from the field names: "infoLabel" fills descLabel, and
        // "pointerGroup" fills contentGroup, which holds the page markers.
        this.ui.descLabel = (Label)this.findActor("infoLabel");
        this.ui.titleLabel = (Label)this.findActor("titleLabel");
        this.ui.contentGroup = (Group)this.findActor("pointerGroup");
        this.ui.iconImage = (Image)this.findActor("image");
        ImageButton imageButton = (ImageButton)this.findActor("close");
        this.ui.leftButton = (ImageButton)this.findActor("next");
        this.ui.rightButton = (ImageButton)this.findActor("prev");
    }

    @Override
    public final void initUI() {
        TextureAtlas.AtlasRegion atlasRegion = UiHelper.findRegion("roomCommon/pageOn");
        TextureAtlas.AtlasRegion atlasRegion2 = UiHelper.findRegion("roomCommon/pageOff");
        // Needs contentGroup from bindUI. With an empty page list, the showPage(0) call below
        // throws from get(0).
        this.pageIndicator = new ImageStrip(this.pageCount, atlasRegion, atlasRegion2);
        this.ui.contentGroup.addActor(this.pageIndicator);
        UiHelper.centerInParent(this.pageIndicator);
        this.showPage(0);
    }

}

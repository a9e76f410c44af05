/*
 * An IceTile variant drawn from the "element/genTile" region only while not cracked, counting
 * toward the top view's "genTile" target. When its crush finishes, it removes itself, clears its
 * grid connector entry and hands itself to the drop controller.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.board.BoardView;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.util.UiHelper;

public final class GenTile extends IceTile {
    public static final int DEFAULT_INDEX = 0;

    public TextureAtlas.AtlasRegion image;

    public GenTile(int column, int row, BoardView board) {
        super(column, row, false, board);
    }

    @Override
    public Image createImage() {
        Image genTile = ElementImageFactory.loadImage("genTile");
        genTile.setSize(98, 98);
        UiHelper.centerOrigin(genTile);
        return genTile;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!cracked) {
            // The image is null until initUI runs, so initUI must come before the first draw.
            batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), 98, 98, getScaleX(), getScaleY(), 0);
        }
    }

    @Override
    public void updateImages(boolean playGrowAnimation) {

    }

    @Override
    public void onCrushFinished() {
        remove();
        // Clears the connector stored for this column, row and variant before the drop controller
        // is started with this tile.
        gridData.putConnector(column, row, variant, null);
        board.dropController.onStart(this);
    }

    @Override
    public void initUI() {
        image = UiHelper.getRegion("element/genTile");
    }

    @Override
    public int countTiles() {
        return board.screenContext.topView.countTarget("genTile");
    }

    @Override
    public void playExplosion() {
        Vector2 o = board.getCellOrigin(column, row);
        // Adding 49 to each coordinate centres the effect in the 98-pixel cell.
        BonusTimeSound.play("game/genTile", null, "explode", o.x + 49, o.y + 49, board.getStage());
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("game/sound.gen.tile.crush");
    }
}

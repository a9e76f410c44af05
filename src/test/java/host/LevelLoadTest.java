/*
 * Loads levels 1 and 5 through the game's level reader and checks board size, move limit, targets
 * and per-cell layer values. Before that, libGDX file access is pointed at the Robolectric
 * application's assets. Each test builds its own reader, and the @Before method must run first so
 * that file reads resolve against those assets.
 */
package host;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.lorrolix.common.LorroLix;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.utils.LevelDataReaderAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ResourceLoader;

/** A level file from the assets, read by the game's own loader into the data the board is built from. */
@RunWith(RobolectricTestRunner.class)
public class LevelLoadTest {

    @Before
    public void files() {
        // Robolectric's application assets back Gdx.files, so the reader resolves level files as
        // the Android build would; Gdx.files is static, so it is set again before every test.
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(),
                RuntimeEnvironment.getApplication(), false);
        LorroLix.resourceLoader = new ResourceLoader();
        LorroLix.resourceLoader.encodeKey = "";
    }

    @Test
    public void plainLevelGivesSizeMovesTargetsAndRandomCells() {
        LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(1);
        assertEquals(7, level.getSizeX());
        assertEquals(9, level.getSizeY());
        assertEquals(20, level.getPassCondition().getMoveLimit());
        assertEquals(1, level.getPassCondition().getTargets().size());
        assertEquals(10, level.getPassCondition().getTarget("A").count);
        // Level 1 is 7 by 9, so this checks all 63 cells of the elements layer for "@".
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 9; y++) {
                assertEquals("@", level.getLayerValue(x, y, "elements"));
            }
        }
    }

    @Test
    public void placedTilesKeepTheirTypeAndRowsCountFromTheBottom() {
        LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(5);
        assertEquals(2, level.getPassCondition().getTarget("down").count);
        // These checks pin the y axis: the points layer gives START at y=8 and END at y=0, so a
        // reader that flipped rows would swap them.
        assertEquals("START", level.getLayerValue(0, 8, "points"));
        assertEquals("END", level.getLayerValue(0, 0, "points"));
        assertEquals("L", level.getLayerValue(1, 8, "elements"));
        assertEquals("@", level.getLayerValue(0, 8, "elements"));
    }
}

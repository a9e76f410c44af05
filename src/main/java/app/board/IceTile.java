/*
 * Shows one 98-pixel board cell of ice as four 49-pixel corner pieces, choosing each piece from
 * which of its eight neighbours hold uncracked ice of the same variant. updateImages turns the
 * neighbours from getConnectorAt into one EdgeImage per corner. draw paints those pieces and
 * pushes each one 8 pixels outward when the tile is cracked. crush registers target progress,
 * staggers a per-target delay in the LevelBoard's pointBonus map, then plays sound and a popup.
 * 0.2 seconds later, onCrushFinished marks the tile cracked and hands it to the drop controller.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.match3.core.enums.Direction;
import com.lorrolix.match3.core.enums.ElementType;
import effects.TextPopup;
import effects.TextStyle;
import game.board.BoardView;
import app.util.SoundPlayer;
import app.util.UiHelper;

/**
 * 冰块，会把相邻冰块连接为完整冰块
 */
public class IceTile extends Actor implements Bindable {

	/**
	 * Atlas name of the blank element; initUI and the cracked branch of updateImages load it with
	 * hidden set, so draw never paints it.
	 */
	public static final String blankImageName=ElementType.blank.imageName;

	/**
	 * Serves as the atlas name of the base image in createImage and as the key that countTiles
	 * passes to countTarget.
	 */
	public static final String tileImage = "tile";
	/**
	 * Level-1 image set: the Out names are used only for uncracked tiles next to missing ice, and
	 * the In names only for cracked tiles whose corner neighbours are all intact.
	 */
	public static final String iceImage = "element/tileIce1";
	public static final String iceOutLeftTopImage = "element/tileIceOutLT1";
	public static final String iceOutLeftBottomImage = "element/tileIceOutLB1";
	public static final String iceOutRightTopImage = "element/tileIceOutRT1";
	public static final String iceOutRightBottomImage = "element/tileIceOutRB1";
	public static final String iceInLeftTopImage = "element/tileIceInLT1";
	public static final String iceInLeftBottomImage = "element/tileIceInLB1";
	public static final String iceInRightTopImage = "element/tileIceInRT1";
	public static final String iceInRightBottomImage = "element/tileIceInRB1";
	public static final String iceOutTopImage = "element/tileIceOutT1";
	public static final String iceOutBottomImage = "element/tileIceOutB1";
	public static final String iceOutLeftImage = "element/tileIceOutL1";
	public static final String iceOutRightImage = "element/tileIceOutR1";

	/**
	 * One corner piece: the atlas region to paint and whether draw should skip it.
	 */
	public static final class EdgeImage {
		public final TextureRegion region;
		public final boolean hidden;
		public EdgeImage(TextureAtlas.AtlasRegion r, boolean hidden) {
			this.region = r;
			this.hidden = hidden;
		}
	}

	/**
	 * The four quadrant pieces; draw skips any that is null or hidden, so nothing shows until
	 * updateImages replaces the hidden blanks set by initUI.
	 */
	public EdgeImage topLeft, bottomLeft, topRight, bottomRight;
	/**
	 * Target index set in crush from countTiles; 0 or less means no progress, no delay entry and
	 * no BindBreakAction, and it stays 0 until crush runs.
	 */
	public int level;
	/**
	 * Passed to every getConnectorAt call, so only neighbours found under this variant count as
	 * connected ice.
	 */
	public String variant;

	/** 冰块的位置，这两个值是冰块所在的格子定义 */
	public int column;
	public int row;

	/**
	 * 冰块是否是“破损状态”，破损状态无法结合
	 */
	public boolean cracked;

	/**
	 * 冰块破碎时的延迟
	 */
	public float bonus;

	/** 破损状态下四角图片向外的偏移 */
	public final float crackOffsetX;
	public final float crackOffsetY;

	public final BoardView board;
	public final LevelBoard gridData;

	public IceTile(int column, int row, boolean cracked,BoardView board){
		super();
		// Fixed outward shift that draw applies to every piece of a cracked tile.
		this.crackOffsetX = 8;
		this.crackOffsetY = 8;
		this.column = column;
		this.row = row;
		this.cracked = cracked;
		this.board=board;
		// getNeighbor reads this board's bounds and connectors, and crush reads and writes its
		// pointBonus map.
		this.gridData=this.board.board;

		// 98 is two 49-pixel quadrants, which matches the piece size used in draw.
		setWidth(98);
		setHeight(98);

		UiHelper.centerOrigin(this);

		// Cell to pixel: for example, column 3 and row 2 give x 294 and y 196.
		setX(98 * column);
		setY(98 * row);

		// Corners start hidden; the neighbour-based images only appear after a later updateImages
		// call.
		initUI();
	}

	/**
	 * 创建格子底图
	 */
	@Override
	public Image createImage() {
		Image img=ElementImageFactory.loadImage(tileImage);
		img.setSize(img.getWidth(), img.getHeight());
		UiHelper.centerOrigin(img);
		return img;
	}

	@Override
	public final int getCount() {
		// Returns the target index assigned in crush rather than a tile count, so it is 0 before
		// crush has run.
		return level;
	}

	@Override
	public final Vector2 getPosition() {
		// Looks up the top view's position for the target at this tile's current level.
		return board.screenContext.topView.getTargetPosition(level);
	}

	@Override
	public final Runnable getClickAction() {
		return new Runnable(){
			@Override
			public void run() {
				// Reads level when the action runs, not when the Runnable is created, so a crush
				// in between changes which target is collected.
				board.screenContext.topView.collectTarget(level,1);
			}
		};
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Actor alpha is multiplied by the parent's alpha, so fading a parent fades all four
		// pieces.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if(!cracked){
			//绘制自身
			if (topLeft != null && !topLeft.hidden) {
				// Top-left quadrant sits on the left half at y+49; origin 0, scale 1 and rotation
				// 0 mean the region is drawn untransformed at 49x49.
				batch.draw(topLeft.region, getX(), getY() + 49, 0, 0, 49, 49, 1, 1, 0);
			}
			if (topRight != null && !topRight.hidden) {
				batch.draw(topRight.region, getX() + 49, getY() + 49, 0, 0, 49, 49, 1, 1, 0);
			}
			if (bottomLeft != null && !bottomLeft.hidden) {
				batch.draw(bottomLeft.region, getX(), getY(), 0, 0, 49, 49, 1, 1, 0);
			}
			if (bottomRight != null && !bottomRight.hidden) {
				batch.draw(bottomRight.region, getX() + 49, getY(), 0, 0, 49, 49, 1, 1, 0);
			}
		}else{
			//绘制自身
			EdgeImage edge = topLeft;
			float offsetY = crackOffsetY;
			float offsetX = crackOffsetX;
			if (edge != null && !edge.hidden) {
				batch.draw(edge.region, getX() - offsetX, getY() + 49 + offsetY, 0, 0, 49 , 49 , 1, 1, 0);
			}
			edge = topRight;
			if (edge != null && !edge.hidden) {
				batch.draw(edge.region, getX() + 49 + offsetX, getY() + 49 + offsetY, 0, 0, 49, 49, 1,1, 0);
			}
			edge = bottomLeft;
			if (edge != null && !edge.hidden) {
				batch.draw(edge.region, getX() - offsetX, getY() - offsetY, 0, 0, 49 , 49 , 1, 1, 0);
			}
			edge = bottomRight;
			if (edge != null && !edge.hidden) {
				batch.draw(edge.region, getX() + 49 + offsetX, getY() - offsetY, 0, 0, 49 , 49 , 1, 1, 0);
			}
		}
	}

	@Override
	public final Vector2 getScreenPosition() {
		// Stage coordinates of the local origin, which is the tile's bottom-left corner, not its
		// centre.
		Vector2 v=new Vector2();
		return localToStageCoordinates(v);
	}

	@Override
	public final float getDelay() {
		// Delay that crush copied from pointBonus; it is 0 if crush has not run or the level was
		// not positive.
		return this.bonus;
	}

	/**
	 * 破碎动画时间播放完毕，手动调用该方法完成后续操作
	 */
	public void onCrushFinished(){
		// Set before the visibility update and the drop controller call, so both run with this
		// tile already marked cracked.
		cracked=true;
		board.tileLayer.updateVisibility();
		board.dropController.onStart(IceTile.this);
	}



	//---------------------------------------------------------------
	//冰块独有函数
	//---------------------------------------------------------------

	/**
	 * 破碎
	 */
	public final void crush(){
		//查询冰块目标的索引
		this.level=this.countTiles();
		// Only a positive index registers progress and takes a slot in the delay sequence.
		if(this.level>0){
			board.screenContext.topView.addTargetProgress(level,1);
			//读取该目标当前的延迟
			Float cd=(Float) gridData.pointBonus.get(this.level);
			// A target with no entry yet starts at zero delay.
			if(cd==null){cd=0f;}
			//缓存延迟值
			this.bonus=cd;
			//同一目标的下一个冰块延迟递增
			gridData.pointBonus.put(this.level, cd+0.05f);
		}
		// Sound and popup play even when the index is not positive.
		playCrushSound();
		//播放爆炸效果
		playExplosion();
		//破碎冰块
		if(this.level>0){
			// BindBreakAction receives this tile's stage, so the tile must already be on a stage
			// here.
			new BindBreakAction(this,this.getStage()).start();
		}
		//延迟0.2s后完成破碎
		board.addAction(Actions.delay(0.2f, Actions.run(new Runnable(){
			@Override
			public void run() {
				onCrushFinished();
			}})));
	}

	/**
	 * Returns the ice in the adjacent cell under the same variant, or null when the step leaves
	 * the bounds. minX and minY act as inclusive and maxX and maxY as exclusive: with minY 0 and
	 * maxY 9, row 8 has no top neighbour and row 0 has no bottom one. Diagonals need both axis
	 * checks, and a direction not listed also gives null.
	 */
	public final IceTile getNeighbor(Direction direction) {
		int minColumn = gridData.minX;
		int maxColumn = gridData.maxX;
		int minRow = gridData.minY;
		int maxRow = gridData.maxY;

		if (direction == Direction.top) {
			if (this.row < maxRow - 1) {
				return gridData.getConnectorAt(this.column, this.row + 1, this.variant);
			}
		} else if (direction == Direction.bottom) {
			if (this.row > minRow) {
				return gridData.getConnectorAt(this.column, this.row - 1, this.variant);
			}
		} else if (direction == Direction.left) {
			if (this.column > minColumn) {
				return gridData.getConnectorAt(this.column - 1, this.row, this.variant);
			}
		} else if (direction == Direction.right) {
			if (this.column < maxColumn - 1) {
				return gridData.getConnectorAt(this.column + 1, this.row, this.variant);
			}
		}else if(direction == Direction.leftTop){
			if (this.column > minColumn && this.row < maxRow - 1) {
				return gridData.getConnectorAt(this.column - 1, this.row + 1, this.variant);
			}
		}else if(direction == Direction.rightTop){
			if (this.column < maxColumn - 1 && this.row < maxRow - 1) {
				return gridData.getConnectorAt(this.column + 1, this.row + 1, this.variant);
			}
		}else if(direction == Direction.leftBottom){
			if (this.column > minColumn && this.row > minRow) {
				return gridData.getConnectorAt(this.column - 1, this.row - 1, this.variant);
			}
		}else if(direction == Direction.rightBottom){
			if (this.column < maxColumn - 1 && this.row > minRow) {
				return gridData.getConnectorAt(this.column + 1, this.row - 1, this.variant);
			}
		}
		return null;
	}

	public int countTiles(){
		// crush uses this count from the top view under tileImage as the target index.
		return board.screenContext.topView.countTarget(tileImage);
	}

	/**
	 * Null and cracked both count as no ice, so updateImages treats board edges and broken tiles
	 * alike.
	 */
	public static boolean isCrackedOrAbsent(IceTile t) {
		return t == null || t.cracked;
	}

	public void initUI() {
		// Hidden blanks instead of null, so each corner always holds a piece object.
		topLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
		topRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);
		bottomLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
		bottomRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);
	}


	public void playExplosion() {
		// Centre of the tile, local point (49, 49), converted to stage coordinates for the popup.
		Vector2 stageVector = this.localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() / 2));
		TextPopup textCombo = new TextPopup(new TextStyle("tileExplode"));
		textCombo.setPosition(stageVector.x, stageVector.y);
		// Throws when the tile is not on a stage, because getStage() then returns null.
		this.getStage().addActor(textCombo);
	}

	public void playCrushSound(){
		SoundPlayer.play("game/sound.tile.crush");
	}

	/**
	 * Rebuilds all four corners from the eight neighbours; nothing in this class calls it, so it
	 * must be called again whenever this tile or a neighbour changes cracked state.
	 */
	public void updateImages(boolean queue){
		IceTile validNeighbourTopTile = getNeighbor(Direction.top);
		IceTile validNeighbourBottomTile = getNeighbor(Direction.bottom);
		IceTile validNeighbourLeftTile = getNeighbor(Direction.left);
		IceTile validNeighbourRightTile = getNeighbor(Direction.right);
		IceTile validNeighbourLeftTopTile = getNeighbor(Direction.leftTop);
		IceTile validNeighbourRightTopTile = getNeighbor(Direction.rightTop);
		IceTile validNeighbourLeftBottomTile = getNeighbor(Direction.leftBottom);
		IceTile validNeighbourRightBottomTile = getNeighbor(Direction.rightBottom);
		// A cracked tile shows no ice of its own; a corner gets an inner fill only when the side,
		// the vertical and the diagonal neighbour at that corner are all intact ice.
		if (this.cracked) {
			topLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			topRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			bottomLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			bottomRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);

			if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceInLeftTopImage),false);
			}
			if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceInRightTopImage),false);
			}
			if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceInLeftBottomImage),false);
			}
			if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceInRightBottomImage),false);
			}

		} else {
			// Full ice is the default; the chains below override it, and the bottom chains have no
			// all-intact branch, so that case keeps this default.
			topLeft = new EdgeImage(UiHelper.findRegion(iceImage),false);
			topRight = new EdgeImage(UiHelper.findRegion(iceImage),false);
			bottomLeft = new EdgeImage(UiHelper.findRegion(iceImage),false);
			bottomRight = new EdgeImage(UiHelper.findRegion(iceImage),false);


			// Per corner: if both the horizontal and the vertical neighbour are missing, the outer
			// corner image is used whatever the diagonal is; if only the horizontal one is
			// missing, the side edge; if only the vertical one, the top edge; if both are present,
			// plain ice.
			if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				// For example, no ice to the left but ice above gives the left edge piece for this
				// corner.
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceOutTopImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion(iceImage),false);
			}


			// Same table mirrored to the right side, using the right edge image.
			if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutRightTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutRightTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutRightImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutTopImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutRightImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceOutTopImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion(iceImage),false);
			}


			// Same table for the bottom, where the bottom edge image takes the place of the top
			// edge.
			if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutLeftImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceOutBottomImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion(iceImage),false);
			}


			// Bottom-right version, mirroring bottom-left with the right edge.
			if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutRightBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutRightBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutRightImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutBottomImage),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutRightImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceOutBottomImage),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion(iceImage),false);
			}

		}
	}

}

/*
 * A second ice type that keeps all of IceTile's sizing, drawing, neighbour lookup and crush
 * behaviour, and replaces only updateImages so that corner pieces come from the set-2 atlas names.
 * The neighbour rules are the same as the parent's, so how corners join depends only on which
 * cells getConnectorAt returns for the variant. As in the parent, corners stay hidden and nothing
 * is drawn until updateImages is called.
 */
package app.board;

import com.lorrolix.match3.core.enums.Direction;
import game.board.BoardView;
import app.util.UiHelper;

/**
 * 第二级冰块，使用第二套冰块图片
 */
public final class IceTileLevel2 extends IceTile{
	/**
	 * Passes straight to IceTile, which sizes and positions the actor and sets hidden corners
	 * through initUI; the override below is not invoked during construction.
	 */
	public IceTileLevel2(int column, int row, boolean cracked, BoardView board) {
		super(column, row, cracked, board);
	}

	/**
	 * Marked final, so no further subclass can change these image rules.
	 */
	@Override
	public final void updateImages(boolean queue) {
		// All eight lookups use this tile's variant; any neighbour beyond the board bounds is null
		// and counts as missing.
		IceTile validNeighbourTopTile = getNeighbor(Direction.top);
		IceTile validNeighbourBottomTile = getNeighbor(Direction.bottom);
		IceTile validNeighbourLeftTile = getNeighbor(Direction.left);
		IceTile validNeighbourRightTile = getNeighbor(Direction.right);
		IceTile validNeighbourLeftTopTile = getNeighbor(Direction.leftTop);
		IceTile validNeighbourRightTopTile = getNeighbor(Direction.rightTop);
		IceTile validNeighbourLeftBottomTile = getNeighbor(Direction.leftBottom);
		IceTile validNeighbourRightBottomTile = getNeighbor(Direction.rightBottom);
		// Cracked: corners default to hidden blanks, and a corner shows a set-2 inner fill only
		// when its side, vertical and diagonal neighbours are all intact.
		if (this.cracked) {
			topLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			topRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			bottomLeft = new EdgeImage(UiHelper.findRegion(blankImageName),true);
			bottomRight = new EdgeImage(UiHelper.findRegion(blankImageName),true);

			// Example: with intact ice to the left, above and up-left, the top-left corner fills
			// with the set-2 inner piece even though this tile itself is broken.
			if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceInLT2"),false);
			}
			if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceInRT2"),false);
			}
			if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceInLB2"),false);
			}
			if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceInRB2"),false);
			}

		} else {
			// Uncracked corners start as full set-2 ice; the bottom chains have no all-intact
			// branch and keep this default.
			topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			topRight = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);


			// When both orthogonal neighbours are missing, the outer corner image is used whatever
			// the diagonal is.
			if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				// Only the left neighbour missing gives the left edge, for example ice above but
				// none to the left.
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				// Only the top neighbour missing gives the top edge.
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutT2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				// With left and top both present the corner is plain ice, whatever the diagonal
				// holds.
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourLeftTopTile)) {
				topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			}

			// Right-hand mirror of the top-left table, using the right edge image.
			if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutT2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutT2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourTopTile) && !isCrackedOrAbsent(validNeighbourRightTopTile)) {
				topRight = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			}

			// Bottom-left table, where the bottom edge takes the place of the top edge.
			if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutB2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourLeftTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourLeftBottomTile)) {
				// Left and bottom present gives plain ice; the fully intact case falls through to
				// the default set above.
				bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			}

			// Bottom-right table, mirroring bottom-left with the right edge.
			if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutB2"),false);
			} else if (isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && isCrackedOrAbsent(validNeighbourBottomTile) && !isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutB2"),false);
			} else if (!isCrackedOrAbsent(validNeighbourRightTile) && !isCrackedOrAbsent(validNeighbourBottomTile) && isCrackedOrAbsent(validNeighbourRightBottomTile)) {
				bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIce2"),false);
			}

		}
	}
}

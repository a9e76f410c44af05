/*
 * Ice tile whose four quarters (topLeft, topRight, bottomLeft, bottomRight) each get an EdgeImage
 * chosen from the states of its neighbours. updateImages looks up all eight neighbours through
 * getNeighbor, passes each to IceTile.isCrackedOrAbsent and then takes one of two paths. A cracked
 * tile starts every quarter as the blank image and fills in an inner-corner image only where the
 * two adjacent sides and the diagonal between them all fail that check. An uncracked tile starts
 * every quarter as plain ice and replaces it with an outer edge or corner image where an adjacent
 * side passes the check. The init argument is not read here.
 */
package app.board;

import com.lorrolix.match3.core.enums.Direction;

import game.board.BoardView;
import app.util.UiHelper;

public final class IceTileWithEdges extends IceTile {

    public IceTileWithEdges(int column, int row, boolean blank, BoardView stage) {
        super(column, row, blank, stage);
    }

    /**
     * Each call builds new EdgeImage objects for all four quarters and overwrites whatever the
     * fields held before, so rerunning it after a neighbour changes rebuilds every corner.
     */
    @Override
    public final void updateImages(boolean init) {
        // Neighbours are fetched once up front because each side neighbour is tested for two
        // quarters.
        IceTile top = getNeighbor(Direction.top);
        IceTile bottom = this.getNeighbor(Direction.bottom);
        IceTile left = this.getNeighbor(Direction.left);
        IceTile right = this.getNeighbor(Direction.right);
        IceTile leftTop = this.getNeighbor(Direction.leftTop);
        IceTile rightTop = this.getNeighbor(Direction.rightTop);
        IceTile leftBottom = this.getNeighbor(Direction.leftBottom);
        IceTile rightBottom = this.getNeighbor(Direction.rightBottom);

        if (this.cracked) {
            // These blank defaults are the only EdgeImages built with true as the second argument;
            // every chosen image passes false.
            this.topLeft = new EdgeImage(UiHelper.findRegion(IceTile.blankImageName), true);
            this.topRight = new EdgeImage(UiHelper.findRegion(IceTile.blankImageName), true);
            this.bottomLeft = new EdgeImage(UiHelper.findRegion(IceTile.blankImageName), true);
            this.bottomRight = new EdgeImage(UiHelper.findRegion(IceTile.blankImageName), true);

            // An inner corner needs all three: with left, top and leftTop all failing
            // isCrackedOrAbsent, topLeft becomes "element/tileIceInLT3"; if any one passes, the
            // blank quarter stays.
            if (!IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceInLT3"), false);
            }

            // Top-right inner corner, from right, top and rightTop, following the same all-three
            // rule.
            if (!IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceInRT3"), false);
            }

            // The bottom inner corners apply the same rule to bottom, the matching side, and
            // leftBottom or rightBottom.
            if (!IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceInLB3"), false);
            }

            if (!IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceInRB3"), false);
            }

        } else {
            // Plain ice stays for a quarter whenever neither of its adjacent sides is cracked or
            // absent.
            this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);

            // The eight branches cover every combination of left, top and leftTop, yet the
            // diagonal never changes the outcome: both sides open gives the outer corner OutLT3,
            // only left open gives OutL3, only top open gives OutT3, and neither gives plain
            // tileIce3.
            if (IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLT3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(leftTop)) {
                // Example: left and top cracked or absent with leftTop intact still gives the
                // outer corner, the same as when all three are open.
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLT3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutT3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutT3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(leftTop)) {
                // An open diagonal alone leaves the quarter as plain ice.
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(leftTop)) {
                this.topLeft = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            }

            // Mirror of the top-left chain with right in place of left: right and top both open
            // give OutRT3, right alone gives OutR3 and top alone gives OutT3.
            if (IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRT3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRT3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutT3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(top) && IceTile.isCrackedOrAbsent(rightTop)) {
                // The branch order differs from the top-left chain, but the branches are mutually
                // exclusive, so the order does not affect the result.
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutT3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(top) && !IceTile.isCrackedOrAbsent(rightTop)) {
                this.topRight = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            }

            // Bottom-left uses left, bottom and leftBottom, with OutLB3 for a full outer corner
            // and OutB3 where only the bottom side is open. When all three are intact no branch
            // matches, and the plain tileIce3 set above stays, which is the same image the other
            // chains pick for that case.
            if (IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLB3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutLB3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutB3"), false);
            } else if (IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutL3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIceOutB3"), false);
            } else if (!IceTile.isCrackedOrAbsent(left) && !IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(leftBottom)) {
                this.bottomLeft = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            }

            // Bottom-right mirrors bottom-left with right and rightBottom, and likewise keeps the
            // plain default when all three are intact.
            if (IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRB3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutRB3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(rightBottom)) {
                // Only bottom open gives OutB3, whatever the diagonal holds.
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutB3"), false);
            } else if (IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutR3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && IceTile.isCrackedOrAbsent(bottom) && !IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIceOutB3"), false);
            } else if (!IceTile.isCrackedOrAbsent(right) && !IceTile.isCrackedOrAbsent(bottom) && IceTile.isCrackedOrAbsent(rightBottom)) {
                this.bottomRight = new EdgeImage(UiHelper.findRegion("element/tileIce3"), false);
            }
        }
    }
}

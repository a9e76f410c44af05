/*
 * Creates a BoardTile child for every cell of the board, marked blank when the level's "elements"
 * value is the blank or droppable-blank code, and decorates tile borders with outline images.
 * refreshOutlines removes its previous decorations and rebuilds them, either for the whole board
 * or only for the board's current min/max window. In the window case it also adds animated arrow
 * hints on row minY and column minX. The constructor runs one full redraw after all tiles exist,
 * because the outline pass reads every tile in the window from the map.
 */
package board.view;


import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.ElementType;

import app.board.BoardTile;
import app.board.LevelBoard;

import game.board.BoardView;

import java.util.HashMap;
import java.util.Iterator;

import app.util.UiHelper;
import app.animation.ActionAnimator;

// 棋盘格子层，负责绘制格子的轮廓
public final class ElementLayer extends Group {
	
    /*
     * Components
     */
    public final Array<Actor> outlines;

    /*
     * Game data
     */
    public final HashMap elements;
    public final int columns;
    public final int rows;

    /*
     * Non-visual rendering data
     */
    public final BoardView context;
    public final LevelBoard board;

    /**
     * 构造
     * 
     * @param context 所属游戏界面
     */
    public ElementLayer(BoardView context) {
    	this.outlines = new Array<Actor>();
    	
        this.context = context;
        this.board = this.context.board;
        this.columns = this.board.sizeX;
        this.rows = this.board.sizeY;

        this.elements = new HashMap();
        for (int y = 0; y < this.rows; y++) {
            for (int x = 0; x < this.columns; x++) {
                String eleVal = this.board.levelData.getLayerValue(x, y, "elements");
                // Every cell gets a tile, even where the layer has no value, and such cells count
                // as non-blank; so no lookup inside the board returns null.
                this.elements.put(new GridPoint2(x, y), new BoardTile(x, y, 
                		ElementType.blank.code.equals(eleVal) || ElementType.dropableBlank.code.equals(eleVal),
                		this.context));

                // Tiles are added before any outline, so outlines draw over them.
                this.addActor((Actor) this.elements.get(new GridPoint2(x, y)));
            }
        }
        
    	this.refreshOutlines(true);

        this.setSize(98.0F * this.columns, 98.0F * this.rows);
        this.setTransform(false);
        this.setTouchable(Touchable.disabled);
    }
    
    /**
     * 绘制轮廓
     * 
     * @param allRedraw true 全部显示、false 只显示局部的轮廓
     */
    public final void refreshOutlines(boolean allRedraw) {
    	// 清空原来绘制的轮廓
    	if (outlines.size > 0) {
    		// Outlines are children of this group, so each one must be removed from the group as
    		// well as dropped from the list; otherwise repeated refreshes would stack copies.
    		Iterator<Actor> oi = outlines.iterator();
    		while(oi.hasNext()) {
    			oi.next().remove();
    		}
    		outlines.clear();
    	}
    	
    	// The window is half-open: with allRedraw false, minX 2 and maxX 9, columns 2 to 8 are
    	// processed. The min/max values must lie inside the board, since the loops below use each
    	// tile without a null check.
    	int minX = allRedraw ? 0 : this.board.minX;
    	int maxX = allRedraw ? columns : this.board.maxX;
    	int minY = allRedraw ? 0 : this.board.minY;
    	int maxY = allRedraw ? rows : this.board.maxY;
    	
    	// 非空白格子绘制外轮廓
    	for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
            	BoardTile ele = (BoardTile) this.elements.get(new GridPoint2(x, y));
                // A non-blank tile gets a border strip just outside its bounds on each side whose
                // edge flag is set: above getTop, below getY, left of getX, or starting at
                // getRight.
                if (!ele.blank) {
                	Actor outline = null;
                	if (ele.topEdge) {
                		outline = UiHelper.loadImage("game/out_top");
                		outline.setSize(98.0F, 26.46F);
                		outline.setPosition(ele.getX(), ele.getTop());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	if (ele.bottomEdge) {
                		outline = UiHelper.loadImage("game/out_bottom");
                		outline.setSize(98.0F, 7.84F);
                		outline.setPosition(ele.getX(), ele.getY() - outline.getHeight());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	if (ele.leftEdge) {
                		outline = UiHelper.loadImage("game/out_left");
                		outline.setSize(18.62F, 98.0F);
                		outline.setPosition(ele.getX() - outline.getWidth(), ele.getY());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	if (ele.rightEdge) {
                		outline = UiHelper.loadImage("game/out_right");
                		outline.setSize(15.68F, 98.0F);
                		outline.setPosition(ele.getRight(), ele.getY());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	
                	// 左上角
                	if (ele.leftEdge && ele.topEdge && ele.topLeftBlocked) {
                		outline = UiHelper.loadImage("game/out_corner_left_top");
            			outline.setSize(18.62F, 26.46F);
            			outline.setPosition(ele.getX() - outline.getWidth(), ele.getTop());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	
                	// 右上角
                	if (ele.rightEdge && ele.topEdge && ele.topRightBlocked) {
        	    		outline = UiHelper.loadImage("game/out_corner_right_top");
        	    		outline.setSize(15.68F, 26.46F);
        	    		outline.setPosition(ele.getRight(), ele.getTop());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	
                	// 左下角
                	if (ele.leftEdge && ele.bottomEdge && ele.bottomLeftBlocked) {
        	    		outline = UiHelper.loadImage("game/out_corner_left_bottom");
        	    		outline.setSize(18.62F, 7.84F);
        	    		outline.setPosition(ele.getX() - outline.getWidth(), ele.getY() - outline.getHeight());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                	
                	// 右下角
                	if (ele.rightEdge && ele.bottomEdge && ele.bottomRightBlocked) {
        	    		outline = UiHelper.loadImage("game/out_corner_right_bottom");
        	    		outline.setSize(15.68F, 7.84F);
        	    		outline.setPosition(ele.getRight(), ele.getY() - outline.getHeight());
                		addActor(outline);
        	    		outlines.add(outline);
                	}
                }
            }
        }
        
    	// 空白格子绘制内圆角
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
            	BoardTile ele = (BoardTile) this.elements.get(new GridPoint2(x, y));
            	// A blank tile gets a 49 by 49 piece inside the cell at each corner where neither
            	// adjoining edge flag is set; a blank tile with no edge flags gets all four, each
            	// filling a quarter of the cell.
            	if (ele.blank) {
            		Actor outline = null;
            		if (!ele.leftEdge && !ele.topEdge) {
                		outline = UiHelper.loadImage("game/in_corner_left_top");
	    				outline.setSize(49.0F, 49.0F);
	    				outline.setPosition(ele.getX(), ele.getTop() - outline.getHeight());
                		addActor(outline);
        	    		outlines.add(outline);
            		}
            		if (!ele.rightEdge && !ele.topEdge) {
                		outline = UiHelper.loadImage("game/in_corner_right_top");
	    				outline.setSize(49.0F, 49.0F);
	    				outline.setPosition(ele.getRight() - outline.getWidth(), ele.getTop() - outline.getHeight());
                		addActor(outline);
        	    		outlines.add(outline);
            		}
            		if (!ele.leftEdge && !ele.bottomEdge) {
                		outline = UiHelper.loadImage("game/in_corner_left_bottom");
	    				outline.setSize(49.0F, 49.0F);
	    				outline.setPosition(ele.getX(), ele.getY());
                		addActor(outline);
        	    		outlines.add(outline);
            		}
            		if (!ele.rightEdge && !ele.bottomEdge) {
                		outline = UiHelper.loadImage("game/in_corner_right_bottom");
	    				outline.setSize(49.0F, 49.0F);
	    				outline.setPosition(ele.getRight() - outline.getWidth(), ele.getY());
                		addActor(outline);
        	    		outlines.add(outline);
            		}
            	}
        	}
    	}
    	
    	// Arrows appear only on partial redraws of boards with more than 9 rows whose window
    	// starts above row 0. Every column is checked, not only the window's, and each non-blank
    	// tile on row minY gets an arrow 70 pixels below its centre.
    	if (!allRedraw && this.board.sizeY > 9 && this.board.minY > 0) {
    		for (int x = 0; x < columns; x++) {
    			BoardTile element = (BoardTile) this.elements.get(new GridPoint2(x, this.board.minY));
                if (element != null && !element.blank) {
                	Image directDownImg = UiHelper.loadImage("game/directDown");
                	directDownImg.setSize(98.0F, 98.0F);
                	directDownImg.setPosition(element.getX(Align.center), element.getY(Align.center) - 70.0F, Align.center);
                	directDownImg.setTouchable(Touchable.disabled);
        			this.addActor(directDownImg);
        	    	// Arrows are stored in outlines too, so the next refresh removes them along
        	    	// with the strips.
        	    	outlines.add(directDownImg);
        	    	ActionAnimator.play(directDownImg, "action_screen_game/GameDirectDown");
                }
    		}
    	}
    	
    	// The same rule for wide boards: with more than 7 columns and minX above 0, each non-blank
    	// tile in column minX gets a left arrow 50 pixels left of its centre, across all rows.
    	if (!allRedraw && this.board.sizeX > 7 && this.board.minX > 0) {
    		for (int y = 0; y < rows; y++) {
    			BoardTile element = (BoardTile) this.elements.get(new GridPoint2(this.board.minX, y));
                if (element != null && !element.blank) {
                	Image directLeftImg = UiHelper.loadImage("game/directLeft");
                	directLeftImg.setSize(98.0F, 98.0F);
                	directLeftImg.setPosition(element.getX(Align.center) - 50.0F, element.getY(Align.center), Align.center);
                	directLeftImg.setTouchable(Touchable.disabled);
        			this.addActor(directLeftImg);
        	    	outlines.add(directLeftImg);
        	    	ActionAnimator.play(directLeftImg, "action_screen_game/GameDirectLeft");
                }
    		}
    	}
    	
    }
}

/*
 * Lays out up to three goal icons in a row, 120 units apart, and skips entries with no code or a
 * non-positive count. Each TargetIcon loads "targetDescItem", shows its count centered in the
 * label's parent, and shows the element image for the code. The bar's size spans from the first
 * icon to the end of the last one.
 */
package game.target;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.entity.PassCondition;

import app.board.ElementImageFactory;

import level.TargetData;

import java.util.ArrayList;

import app.util.UiHelper;
import app.util.UiLoader;

public final class TargetBar extends Group {
	public final ArrayList<TargetIcon> items=new ArrayList<TargetIcon>();
	
	public TargetBar(PassCondition level){
		int i=0;
		for(TargetData conf:level.getTargets()){
			String obstacleCode=conf.code;
			int count=conf.count;
			// i counts only icons that were placed, so skipped entries leave no gap; once three
			// are placed, the rest are skipped.
			if(obstacleCode==null || count<=0 || i>=3)
				continue;
			TargetIcon item=new TargetIcon(obstacleCode, count);
			item.setPosition(i*120, 0);
			addActor(item);
			items.add(item);
			i++;
		}
		
		float itemWidth=items.size()>0?items.get(0).getWidth():0;
		float itemHeight=items.size()>0?items.get(0).getHeight():0;
		
		// For three icons 100 wide, the width is 100 + 120*2 = 340.
		this.setSize(itemWidth+120*(i-1), itemHeight);
	}
	
	public static final class TargetIcon extends Group{
		public Image icon;
		public Label countLabel;
		
		public TargetIcon(String obstacleCode,int count){
			UiLoader.load(this, "targetDescItem");
			icon=(Image)findActor("img");
			countLabel=(Label)findActor("numLabel");
			countLabel.setText(count+"");
			// Centers the label horizontally using the preferred width of its text.
			countLabel.setX(countLabel.getParent().getWidth()/2-countLabel.getPrefWidth()/2);
			countLabel.setVisible(true);
			icon.setDrawable(UiHelper.getDrawable((String) ElementImageFactory.elementImages.get(obstacleCode)));
			
			setSize(getWidth(), getHeight());
		}
	}
}

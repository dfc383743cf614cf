/*
 * Holds one card on screen, built from a packed int code, together with its selection state and
 * its drawing Rect. The constructor splits the code into cardNo and cardFlower.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import android.graphics.Rect;

public class MyPlayCard {

	public int cardNo;
	public int cardFlower;
	boolean selected;
	public Rect rect;
	public int value;
	
	public MyPlayCard(int value)
	{
		this.value = value;
		selected = false;
		// The split is integer division and remainder: value 123 gives cardNo 12 and cardFlower 3.
		// The setters change these two fields but leave value as it was built.
		cardNo = value/10;
		cardFlower = value%10;
	}
	public int getCardFlower() {
		return cardFlower;
	}
	public int getCardNo() {
		return cardNo;
	}
	public Rect getRect() {
		return rect;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setCardFlower(int cardFlower) {
		this.cardFlower = cardFlower;
	}
	public void setCardNo(int cardNo) {
		this.cardNo = cardNo;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

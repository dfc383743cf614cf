/*
 * Holds a seat index, a dizhu flag and an AI flag. They start at -1, false and false, and change
 * only through the setters.
 */
package renralio.laoyoupuker.games.doudizhu.model;

public class PlayerInfo {
	private int index;
	private boolean dizhu;
	private boolean ai;
	
	public PlayerInfo() {
		dizhu = false;
		ai = false;
		index = -1;
	}
	public int getIndex() {
		return index;
	}
	public boolean isAI() {
		return ai;
	}
	public boolean isDizhu() {
		return dizhu;
	}
	public void setAI(boolean ai) {
		this.ai = ai;
	}
	public void setDizhu(boolean dizhu) {
		this.dizhu = dizhu;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}

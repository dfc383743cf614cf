/*
 * Wraps one int card code: the tens part is the rank index and the last digit is a type digit,
 * with codes ending in 5 or 6 handled apart from the rest.
 */
package renralio.laoyoupuker.games.doudizhu.model;

public class Card {
	private int value;

	public Card() {
		value = 0;
	}
	
	public Card(int value_) {
		value = value_;
	}

	/**
	 * Codes ending in 5 or 6 get 13 or 14 whatever their tens part, so they rank above the plain
	 * indexes 0 to 12; for example 73 gives 7 and 125 gives 13.
	 */
	public int getIndex() {
		//can be used to compare
		if (value % 10 == 5) return 13;
		else if  (value % 10 == 6) return 14;
		else return value/10;
	}

	public String getMark() {
		String res = new String();
		// Indexes 0 to 7 map to the digits 3 to 10, so 70 to 79 give "10".
		if  (value / 10 <= 7) res = String.valueOf(value / 10 + 3);
		if  (value / 10 == 8) res = "J";
		if  (value / 10 == 9) res = "Q";
		if  (value / 10 == 10) res = "K";
		if  (value / 10 == 11) res = "A";
		if  (value / 10 == 12) {
			if (value % 10 == 5) res = "S";
			else if  (value % 10 == 6) res = "D";
			else res = "2";
		} 
		return res;
	}

	public char getType() {
		return (char) (value % 10 +'0');
	}

	public int getValue() {
		return value;
	}

	public boolean isDawang() {
		return value == 126;
	}

	public boolean isXiaowang() {
		return value == 125;
	}

	public void setValue(int value_) {
		value = value_;
	}


}

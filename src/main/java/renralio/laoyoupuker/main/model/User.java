/*
 * Holds one player's profile: a name, a gender, picture and date strings, a Doudizhu score and a
 * bitmap.
 */
package renralio.laoyoupuker.main.model;

import android.graphics.Bitmap;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScore;

public class User {

	public String name;
	public int gender;
	public String pic;
	public String date;
	public DoudizhuScore doudizhuScore;

	public Bitmap bitmap;

	public static String NAME = "name";
	public static String PIC = "pic";
	public static String DATE = "date";
	public static String DDZSCORE = "ddzscore";
	public static String GENDER = "gender";

	public User(String str) {
		// The name is cut to its first six characters; str must not be null, and gender starts at
		// 0.
		if(str.length() > 6){
			name = str.substring(0, 6);
		}else{
			name = str;
		}
		gender = 0;

		doudizhuScore = new DoudizhuScore();
	}
}

/*
 * Holds one score entry for display: an image, a name, a text and a boolean, all filled by the
 * constructor.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import android.graphics.Bitmap;

/**
 * 评分类
 */

public class DoudizhuScoreItem {

	public Bitmap bitmap;
	public String name;
	public String string;
	public boolean value;
	public DoudizhuScoreItem(Bitmap bitmap, String name, String string,
			boolean value) {
		super();
		this.bitmap = bitmap;
		this.name = name;
		this.string = string;
		this.value = value;
	}
}

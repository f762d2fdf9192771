/*
 * Holds one product's five string fields. category and pid can be set but have no getters, so only
 * img, proname and dsc can be read back.
 */
package syrevia.android.nishu.util;

/**
 * One product of a category from the products JSON; img holds the full thumbnail URL.
 */
public class Getchildcategoryidpojo {

	private String category, pid, img, proname, dsc;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}
}

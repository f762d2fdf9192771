/*
 * Holds one category's four string fields. cid can be set but has no getter, so only catid,
 * catname and cimg can be read back.
 */
package syrevia.android.nishu.util;

/**
 * One main category from the category JSON; cimg holds the full thumbnail URL.
 */
public class Categorypojo {

	private String cid, catid, catname, cimg;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getCimg() {
		return cimg;
	}

	public void setCimg(String cimg) {
		this.cimg = cimg;
	}
}

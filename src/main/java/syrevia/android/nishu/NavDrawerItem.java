/*
 * Holds one navigation drawer entry: a title, a counter string and a flag for whether the counter
 * is shown.
 */
package syrevia.android.nishu;

public class NavDrawerItem {

	private String title;
	/**
	 * Nothing reads or assigns icon, hence the suppression.
	 */
	@SuppressWarnings("unused")
	private int icon;
	/**
	 * The no-argument and title-only constructors keep these defaults, a counter of "0" that is
	 * hidden.
	 */
	private String count = "0";
	// boolean to set visibility of the counter
	private boolean isCounterVisible = false;
	

	public NavDrawerItem() {
	}

	public NavDrawerItem(String title) {
		this.title = title;

	}

	public NavDrawerItem(String title, boolean isCounterVisible, String count) {
		this.title = title;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return this.title;
	}

	public String getCount() {
		return this.count;
	}

	public boolean getCounterVisibility() {
		return this.isCounterVisible;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCounterVisibility(boolean isCounterVisible) {
		this.isCounterVisible = isCounterVisible;
	}
	
	
}

package com.lanlaza.app.bach.widget;

/**
 * Receives the position of the clicked item in the view's content list.
 */
public interface IndexSelectListener {
	/**
	 * Method called when index selected
	 * 
	 * @param idx selected index
	 */
	public void onIndexSelected(int idx);
}

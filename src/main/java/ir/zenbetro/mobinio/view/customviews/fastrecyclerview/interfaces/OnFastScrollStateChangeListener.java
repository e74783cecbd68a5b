package ir.zenbetro.mobinio.view.customviews.fastrecyclerview.interfaces;

/**
 * Interface to listen for a fast scroll state change.
 */
public interface OnFastScrollStateChangeListener {

	/**
	 * Called when fast scrolling begins.
	 */
	void onFastScrollStart();

	/**
	 * Called when fast scrolling ends.
	 */
	void onFastScrollStop();

}

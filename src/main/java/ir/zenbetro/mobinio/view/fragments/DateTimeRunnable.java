package ir.zenbetro.mobinio.view.fragments;

// Shows a date (index 0) and a time (index 1) on the fragment's text views.
class DateTimeRunnable implements Runnable{
    /**
     * Sets the date from index 0 and the time from index 1. It must run on the main thread.
     */
    final FullScreenFragment fragment;
    final String[] dateTime;
    DateTimeRunnable(FullScreenFragment fragment, final String[] dateTime){
        this.fragment = fragment;
        this.dateTime = dateTime;
    }
    @Override
    public void run() {
        fragment.dateTextView.setText(dateTime[0]);
        fragment.timeTextView.setText(dateTime[1]);
    }
}

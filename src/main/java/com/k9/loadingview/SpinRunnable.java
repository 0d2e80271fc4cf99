package com.k9.loadingview;

/**
 * Turns the spinner by 30 degrees about twelve times a second while it is shown.
 */
class SpinRunnable implements Runnable {
    private final SpinView view;

    SpinRunnable(SpinView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotation = (view.rotation + 30) % 360;
        view.invalidate();
        if (view.running) {
            view.postDelayed(this, 83);
        }
    }
}

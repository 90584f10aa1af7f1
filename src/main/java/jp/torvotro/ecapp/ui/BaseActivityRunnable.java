package jp.torvotro.ecapp.ui;

class BaseActivityRunnable implements Runnable {

    private BaseActivity activity;
    private int value;

    public BaseActivityRunnable(BaseActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        // Hands the value fixed at construction to the activity when run.
        activity.navigateTo(value);
    }
}

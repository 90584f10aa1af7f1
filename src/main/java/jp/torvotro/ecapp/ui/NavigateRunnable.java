package jp.torvotro.ecapp.ui;

class NavigateRunnable implements Runnable {

    private BaseActivity activity;
    private int itemId;

    public NavigateRunnable(BaseActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        // Hands the item id fixed at construction to the activity when run.
        activity.navigateTo(itemId);
    }
}

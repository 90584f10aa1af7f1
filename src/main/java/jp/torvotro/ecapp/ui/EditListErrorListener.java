package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ErrorDialogUtil;

class EditListErrorListener implements com.android.volley.x {

    final EditListActivity activity;
    final ProgressFragment progress;

    EditListErrorListener(EditListActivity activity, ProgressFragment progress) {
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * Shows the error and dismisses progress. Nothing is committed, so pending additions stay
     * pending.
     */
    @Override
    public void a(com.android.volley.ad volleyError) {
        ErrorDialogUtil.showError(activity.activity);
        progress.onDismiss(progress.getDialog());
    }
}

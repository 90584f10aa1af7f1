/*
 * Lets a member turn push notices and other notices on or off. Each change is a POST to the
 * server, with a progress dialog shown while it runs. onCreate wires up the switches and buttons,
 * and it loads the current settings only when an access token is stored. All three requests share
 * TAG, so onDestroy cancels any that are still pending, and Volley then delivers nothing to their
 * listeners. Each success and error listener is handed the requested state and the dialog shown
 * for that request.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.AppPrefs;

/**
 * 通知設定画面。会員のプッシュ通知とその他のお知らせの受信設定を切り替える。
 * 新規ユーザーはチュートリアルの後にここへ来て、開始ボタンでホームへ進む。
 */
public class NotificationSettingsActivity extends AppCompatActivity {

    /**
     * TAG serves both as the progress dialog's fragment tag and as the request tag used for
     * cancelling.
     */
    private static final String TAG = NotificationSettingsActivity.class.getSimpleName();

    /**
     * These fields are package-visible and assigned in onCreate, so they are null before that
     * point.
     */
    SwitchCompat pushSwitch;
    SwitchCompat otherSwitch;

    /**
     * 会員の受信設定を取得してスイッチに反映する
     */
    private void loadSettings() {
        // A new progress dialog is shown for each request.
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.show(getFragmentManager(), TAG);

        // The current settings are fetched with a POST that carries the auth headers, and both
        // listeners receive the dialog shown above.
        ApiRequest<Result> request = new ApiRequest<>(
                Request.Method.POST,
                ApiUrls.memberUrl(),
                Result.class,
                ApiRequest.authHeaders(this),
                new NotificationLoadSuccessListener(this, progressFragment),
                new NotificationLoadErrorListener(this, progressFragment)
        );
        // The timeout is 30 s with 2 retries and Volley's default backoff multiplier of 1, so the
        // attempts time out after 30 s, then 60 s, then 120 s, giving at most three tries.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The application context is passed to the singleton, so the queue does not hold this
        // activity.
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }

    /**
     * プッシュ通知の受信設定を変更する。結果でスイッチを確定し、失敗なら元に戻す
     */
    final void setPushEnabled(boolean checked) {
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.show(getFragmentManager(), TAG);

        // The checked state is encoded in the URL by pushSettingUrl and is also given to both
        // listeners.
        ApiRequest<Result> request = new ApiRequest<>(
                Request.Method.POST,
                ApiUrls.pushSettingUrl(checked),
                Result.class,
                ApiRequest.authHeaders(this),
                new NotificationPushToggleSuccessListener(this, checked, progressFragment),
                new NotificationPushToggleErrorListener(this, checked, progressFragment)
        );
        // The retry policy is the same as in loadSettings, with up to three attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }

    /**
     * その他のお知らせの受信設定を変更する。結果でスイッチを確定し、失敗なら元に戻す
     */
    final void setOtherEnabled(boolean checked) {
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.show(getFragmentManager(), TAG);

        // This mirrors setPushEnabled but targets the other-notices URL and listeners.
        ApiRequest<Result> request = new ApiRequest<>(
                Request.Method.POST,
                ApiUrls.otherInfoSettingUrl(checked),
                Result.class,
                ApiRequest.authHeaders(this),
                new NotificationOtherToggleSuccessListener(this, checked, progressFragment),
                new NotificationOtherToggleErrorListener(this, checked, progressFragment)
        );
        // The retry policy is the same as in loadSettings, with up to three attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        // 新規ユーザーは開始ボタンでホームへ進む。それ以外は戻るボタンで閉じる
        Button startButton = (Button) findViewById(R.id.btn_next);
        // A new user gets only the start button and no back icon. Any other user gets the back
        // icon, and the button is removed.
        if (AppPrefs.isNewUser(this)) {
            startButton.setOnClickListener(new NotificationOpenListener(this));
        } else {
            // GONE also removes the button from the layout, not just from view.
            startButton.setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.btn_back);
            toolbar.setNavigationOnClickListener(new NotificationCloseListener(this));
        }

        // 受信設定のスイッチ
        pushSwitch = (SwitchCompat) findViewById(R.id.switch_push);
        pushSwitch.setOnClickListener(new NotificationPushSwitchListener(this));
        otherSwitch = (SwitchCompat) findViewById(R.id.switch_other);
        otherSwitch.setOnClickListener(new NotificationOtherSwitchListener(this));

        // 通知するブランド・カテゴリの編集
        findViewById(R.id.row_notification).setOnClickListener(new EditNotificationListListener(this));

        // 会員登録済みなら現在の設定を取得する
        if (!TextUtils.isEmpty(AppPrefs.getAccessToken(this))) {
            // Without a token no request is sent, and the switches keep their layout defaults.
            loadSettings();
        }
    }

    @Override
    protected void onDestroy() {
        // リクエストのキャンセル
        RequestManager.getInstance(this).cancelPendingRequests(TAG);
        // Pending requests are cancelled before the activity is torn down, using the same TAG as
        // all three request methods.
        super.onDestroy();
    }
}

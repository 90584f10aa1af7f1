/*
 * Shows a titled list of label and value rows about a shop. Each static factory puts a title
 * resource id and one content extra into the intent, and onCreate checks every known content key
 * in turn, so one screen can show shop details, HTML texts for payment, delivery, cancellation,
 * items or other topics, or a shop's condition table. Rows with empty values are skipped, and the
 * toolbar title is set by a task posted to a Handler.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;

public class AboutShopActivity extends ActionBarActivity {

    private static final String TAG = AboutShopActivity.class.getSimpleName();


    /**
     * Created with the activity on the main thread, so posted tasks run there once onCreate has
     * returned.
     */
    private Handler handler = new Handler();

    /**
     * Looks up the label from a string resource and defers to addTwoLineRow, so empty values are
     * skipped here too.
     */
    private void addRow(ViewGroup container, int labelId, CharSequence text) {
        addTwoLineRow(container, getString(labelId), text);
    }

    /**
     * Adds a non-clickable row only when textSub is non-empty, so a null or empty value leaves no
     * blank row; rows appear in the order of the calls.
     */
    private void addTwoLineRow(ViewGroup container, CharSequence textMain, CharSequence textSub) {
        if (!TextUtils.isEmpty(textSub)) {
            TwoLineTextView row = new TwoLineTextView(this);
            row.setTextMain(textMain);
            row.setTextSub(textSub);
            row.setClickable(false);
            container.addView(row);
        }
    }

    /**
     * Each factory sets ARG_TITLE plus exactly one content key, and that key must match the one
     * onCreate checks. ShopInfo travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static Intent createShopInfoIntent(Context context, int titleResId, Shop.ShopInfo shopInfo) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_SHOP_INFO", shopInfo);
        return intent;
    }

    /**
     * The text may contain HTML markup, since onCreate renders it through Html.fromHtml.
     */
    public static Intent createPayIntent(Context context, int titleResId, String about) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_ABOUT_PAY", about);
        return intent;
    }

    public static Intent createDeliveryIntent(Context context, int titleResId, String about) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_ABOUT_DELIVERY", about);
        return intent;
    }

    public static Intent createCancelIntent(Context context, int titleResId, String about) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_ABOUT_CANCEL", about);
        return intent;
    }

    public static Intent createItemIntent(Context context, int titleResId, String about) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_ABOUT_ITEM", about);
        return intent;
    }

    public static Intent createOtherIntent(Context context, int titleResId, String about) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_OTHER", about);
        return intent;
    }

    /**
     * The whole Shop is sent, but onCreate reads only its condition table list.
     */
    public static Intent createRankIntent(Context context, int titleResId, Shop shop) {
        Intent intent = new Intent(context, AboutShopActivity.class);
        intent.putExtra("ARG_TITLE", titleResId);
        intent.putExtra("ARG_RANK", shop);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_shop);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new AboutShopCloseListener(this));

        Bundle args = getIntent().getExtras();
        // With no extras the screen keeps only the toolbar and an empty container.
        if (args != null) {
            // AppBarのタイトル設定
            handler.post(new SetToolbarTitleTask(this, toolbar, args));

            ViewGroup container = (ViewGroup) findViewById(R.id.about_shop_container);
            // Content keys are checked independently, so an intent with several of them shows all
            // their rows in this fixed order.
            if (args.containsKey("ARG_SHOP_INFO")) {
                Shop.ShopInfo shopInfo = (Shop.ShopInfo) getIntent().getSerializableExtra("ARG_SHOP_INFO");
                addRow(container, R.string.company_name, shopInfo.getCompanyName());
                addRow(container, R.string.shop_name, shopInfo.getShopName());
                addRow(container, R.string.president, shopInfo.getPresident());
                addRow(container, R.string.responsible_party, shopInfo.getResponsibleParty());

                // 住所は一つの項目にまとめる
                StringBuilder address = new StringBuilder();
                // The postal code gets its own line and the other parts are joined without
                // separators, so postal code "P" with prefecture "A", address1 "B" and address2
                // "C" gives "P\nABC".
                if (!TextUtils.isEmpty(shopInfo.getPostalCode())) {
                    address.append(shopInfo.getPostalCode());
                    address.append("\n");
                }
                if (!TextUtils.isEmpty(shopInfo.getPrefecture())) {
                    address.append(shopInfo.getPrefecture());
                }
                if (!TextUtils.isEmpty(shopInfo.getAddress1())) {
                    address.append(shopInfo.getAddress1());
                }
                if (!TextUtils.isEmpty(shopInfo.getAddress2())) {
                    address.append(shopInfo.getAddress2());
                }
                if (!TextUtils.isEmpty(shopInfo.getAddress3())) {
                    address.append(shopInfo.getAddress3());
                }
                // When every part is empty the text is empty and addRow skips the address row.
                addRow(container, R.string.address, address.toString());
            }
            if (args.containsKey("ARG_ABOUT_PAY")) {
                // Html.fromHtml turns the markup into styled text, so tags are rendered rather
                // than shown literally.
                addRow(container, R.string.about_pay, Html.fromHtml(args.getString("ARG_ABOUT_PAY")));
            }
            if (args.containsKey("ARG_ABOUT_DELIVERY")) {
                addRow(container, R.string.about_delivery, Html.fromHtml(args.getString("ARG_ABOUT_DELIVERY")));
            }
            if (args.containsKey("ARG_ABOUT_CANCEL")) {
                addRow(container, R.string.about_cancel, Html.fromHtml(args.getString("ARG_ABOUT_CANCEL")));
            }
            if (args.containsKey("ARG_ABOUT_ITEM")) {
                addRow(container, R.string.about_item, Html.fromHtml(args.getString("ARG_ABOUT_ITEM")));
            }
            if (args.containsKey("ARG_OTHER")) {
                addRow(container, R.string.other, Html.fromHtml(args.getString("ARG_OTHER")));
            }
            if (args.containsKey("ARG_RANK")) {
                Shop shop = (Shop) args.getSerializable("ARG_RANK");
                // Each condition becomes a row labelled by its own name rather than a string
                // resource; conditions with an empty value are skipped.
                for (Shop.ConditionTable conditionTable : shop.getConditionTableList()) {
                    addTwoLineRow(container, conditionTable.getName(), conditionTable.getValue());
                }
            }
        }
    }

}

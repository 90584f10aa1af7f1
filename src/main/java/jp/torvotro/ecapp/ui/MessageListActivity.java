/*
 * Lists up to 20 stored messages, one per distinct text and sorted by created_on newest first, and
 * passes row clicks and the back icon to separate listener classes.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Message;
import jp.torvotro.ecapp.ui.widget.SimpleListAdapter;

public class MessageListActivity extends AppCompatActivity {

    private static final String logTag = MessageListActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        // Toolbar setup
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new MessageListCloseListener(this));

        // Grouping by text merges messages with identical text into one row, and the 20-row cap
        // applies to the grouped rows.
        List<Message> entities = new Select()
                .from(Message.class)
                .groupBy("text")
                .limit(20)
                .orderBy("created_on DESC")
                .execute();

        ListView listView = (ListView) findViewById(R.id.list_message);
        SimpleListAdapter adapter =
                new SimpleListAdapter(this, R.layout.row_simple_list, new ArrayList<>(entities));
        listView.setAdapter(adapter);

        //itemをクリックした時の処理
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * The launcher. It extracts and opens the bundled database as ColorsActivity does, lists the color
 * systems by name (the saved colors are the system with id 0) and opens ColorsActivity for the
 * tapped one with its "sysid" and "sysname".
 */
package com.belvivia.colorlist;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.sql.SQLException;

public class SystemsActivity extends ActionBarActivity {

    private DataBaseHelper dbh;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lv_systems = new ListView(this);
        setContentView(lv_systems);

        dbh = new DataBaseHelper(this);
        dbh.createDataBase();
        try {
            dbh.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
                dbh.getSystems(), new String[] {"sysname"}, new int[] {android.R.id.text1}, 0);
        lv_systems.setAdapter(adapter);
        lv_systems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor row = (Cursor) parent.getItemAtPosition(position);
                Intent intent = new Intent(SystemsActivity.this, ColorsActivity.class);
                intent.putExtra("sysid", String.valueOf(id));
                intent.putExtra("sysname", row.getString(row.getColumnIndex("sysname")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in ColorsActivity, the list's cursor and the connection live as long as the screen.
        adapter.getCursor().close();
        dbh.close();
    }
}

package com.velbevo.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velbevo.app.R;
import com.velbevo.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * The list of API checks that Detailed_interface runs: one row per endpoint number (1 to 43);
 * a tap opens Detailed_interface with that number as its "name" extra.
 */
public class interface_activity2 extends BaseActivity {
	private static final int ENDPOINTS = 43;

	@BindView(id = R.id.interface_list)
	private ListView interface_list;

	@Override
	public int getLayoutResId() {
		return R.layout.interface_activity2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i <= ENDPOINTS; i++) {
			rows.add("接口 " + i);
		}
		interface_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		interface_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(interface_activity2.this, Detailed_interface.class);
				intent.putExtra("name", position + 1);
				startActivity(intent);
			}
		});
	}
}

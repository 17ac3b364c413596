/*
 * Runs the start screen: a grade spinner, a two-option radio group and a fixed list of eight
 * buttons whose clicks open other activities. The spinner listener, the radio group and the click
 * handler write public static fields (gnxz, diji, nianji, nianjinum, nianjinum_old), which are
 * then set when the target activity starts. onClick reads a button's tag, which getView set to its
 * list position, to pick diji and the activity to launch.
 */
package com.iflytek.iibabyneteng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to 1 or 2 by the radio group, and reset to 1 on each onCreate. A value of 1 starts
	 * TtsDemo for positions 0–6; any other value starts tingxie.
	 */
	public static int gnxz;
	/**
	 * Set to the clicked position plus one for positions 0–6, so it ranges from 1 to 7. It is left
	 * unchanged for position 7.
	 */
	public static int diji;
	public static String nianji;
	public static int nianjinum;
	/**
	 * Copy of the last spinner position. It lets nianjinum be restored after position 6 overwrites
	 * it with 8, a value past the spinner's last index of 7.
	 */
	public static int nianjinum_old;
	
	private Spinner spinner;
	
	private TextView linktext;
	
	/**
	 * Spinner entries. The selected index becomes nianjinum and the entry text becomes nianji.
	 */
	private static final String[] gradeNames = {"三年级上", "三年级下", "四年级上", "四年级下", "五年级上",
        "五年级下", "六年级上","六年级下"};
	
	private ArrayAdapter<String> adapter;
	public static String zcm;
	private RadioGroup gnRadioGroup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		gnxz=1;
		SimpleAdapter listitemAdapter = new SimpleAdapter();
		ListView listView = (ListView) findViewById(R.id.listview_main);
		listView.setAdapter(listitemAdapter);
		spinner=(Spinner) findViewById(R.id.spinner1);
		this.linktext=(TextView) findViewById(R.id.link_text);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gradeNames); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		linktext.setOnClickListener(this);
		spinner.setVisibility(View.VISIBLE);
		
		this.gnRadioGroup = (RadioGroup)this.findViewById(R.id.gnxz);
        //添加RadioGroup事件监听器
		this.gnRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
         {
             @Override
          public void onCheckedChanged(RadioGroup group, int checkedId)
             {
                 switch(checkedId)
                 {
                     case R.id.gnxz1:
                    	 gnxz=1;
                         break;
                     case R.id.gnxz2:
                    	 gnxz=2;
                         break;
                }
             }
         });
	}

	public void onClick(View view) {
		if(view.getId() == R.id.link_text)
		{
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://www.learnapp.example");
			it.setData(content_url);
			startActivity(it);
			return;
		}	
		
		// The link text passes the check above, so only tagged list buttons reach this point. Any
		// other untagged view is ignored.
		if (view.getTag() == null){
			return;
		}
		// The tag is the list position stored by getView. For example, the fourth button has tag
		// 3, so diji becomes 4.
		int i = Integer.parseInt(view.getTag().toString());
		Intent intent;
		if (i == 0){
			diji=1;
			// Undoes the 8 left by an earlier position-6 click. For example, after grade index 2
			// and then position 6, nianjinum is 8; clicking position 0 restores it to 2.
			if(nianjinum == 8) nianjinum = nianjinum_old;
			if(gnxz == 1)
				intent = new Intent(this, TtsDemo.class);
			else intent = new Intent(this, tingxie.class);
		}else if(i == 1){
			diji=2;
			if(nianjinum == 8) nianjinum = nianjinum_old;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);
		}else if(i == 2){
			diji=3;	
			if(nianjinum == 8) nianjinum = nianjinum_old;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);				
		}else if(i == 3){	
			diji=4;
			if(nianjinum == 8) nianjinum = nianjinum_old;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);				
		}else if(i == 4){		
			diji=5;		
			if(nianjinum == 8) nianjinum = nianjinum_old;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);				
		}else if(i == 5){	
			diji=6;		
			if(nianjinum == 8) nianjinum = nianjinum_old;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);			
		}else if(i == 6){	
			diji=7;
			// Position 6 forces nianjinum to 8, which matches no grade in the spinner.
			nianjinum = 8;
				if(gnxz == 1)
					intent = new Intent(this, TtsDemo.class);
				else intent = new Intent(this, tingxie.class);
		}else{
			// Position 7, and any other value, always opens jilu, whatever gnxz is.
			intent = new Intent(this, jilu.class);
		}
		startActivity(intent);
	}

	private class SimpleAdapter extends BaseAdapter {

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.list_items,null);
			}
			Button button = (Button) convertView.findViewById(R.id.btn);
			// All eight buttons share the activity as their listener, and the tag set below tells
			// them apart. Recycled views get their tag reset here.
			button.setOnClickListener(MainActivity.this);
			button.setTag(position);
			if (position == 0)
				button.setText("第一单元");
			else if (position == 1)
				button.setText("第二单元");
			else if (position == 2)
				button.setText("第三单元");
			else if (position == 3)
				button.setText("第四单元");
			else if (position == 4)
				button.setText("第五单元");
			else if (position == 5)
				button.setText("第六单元");
			else if (position == 6)
				button.setText("1624个单词按词频排序");
			else if (position == 7)
				button.setText("答错记录");
			return convertView;
		}

		public int getCount() {
			// A fixed count that matches the eight labels above. Changing it without adding a
			// label leaves the extra buttons with their layout text.
			return 8;
		}
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Runs for every selection, including the first one the spinner reports. Updating
			// nianjinum_old keeps later restores in line with the latest grade.
			nianji=gradeNames[position];
			nianjinum=position;
			nianjinum_old=nianjinum;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	}
}

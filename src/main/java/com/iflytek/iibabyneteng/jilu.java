/*
 * Builds a scrolling list of per-unit mistake records from the "filename" preferences, and shows a
 * registration box once more than two units have records. onCreate reads keys made of "unit" plus
 * a term index and unit number, adds one line for each unit that has a record, and counts those
 * lines in hangshu. onClick works only after onCreate has bound zcm2 and set the listener. An
 * accepted code is saved to preferences and copied into MainActivity.zcm.
 */
package com.iflytek.iibabyneteng;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class jilu extends Activity implements View.OnClickListener{

	private String cuozi;
	private String allcuo;
	private int hangshu;
	private String nianji;
	private String nncuozinum;
	private String nnyizuozinum;
	private String nn;
	private SharedPreferences sharedPrefrences;
	private SharedPreferences.Editor editor;
	private static final String FILENAME = "filename";
	private Toast mToast;
	private String temp3;
	private EditText zcm2;
	private Button zcm3;
	private LinearLayout registerLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jilu);
		allcuo = " ";
		sharedPrefrences = getSharedPreferences(FILENAME, MODE_PRIVATE);
		mToast = Toast.makeText(jilu.this, "", Toast.LENGTH_LONG);
		// i runs from 5 to 12 and maps to eight term labels, from grade three upper to grade six
		// lower, while j from 1 to 6 is the unit number; the two are joined with no separator, so
		// i=10 and j=3 give "unit103cuozinum".
		for (int i = 5; i < 13; i++) {
			if(i==5){
				nianji="三年级上";
			}
			if(i==6){
				nianji="三年级下";
			}
			if(i==7){
				nianji="四年级上";
			}
			if(i==8){
				nianji="四年级下";
			}
			if(i==9){
				nianji="五年级上";
			}
			if(i==10){
				nianji="五年级下";
			}
			if(i==11){
				nianji="六年级上";
			}
			if(i==12){
				nianji="六年级下";
			}
			for (int j = 1; j < 7; j++) {				
				nncuozinum = sharedPrefrences.getString("unit"
						+ Integer.toString(i) + Integer.toString(j) + "cuozinum", "");
				nnyizuozinum = sharedPrefrences.getString("unit"
						+ Integer.toString(i) + Integer.toString(j) + "yizuozinum", "");
				nn = sharedPrefrences.getString("unit" + Integer.toString(i)
						+ Integer.toString(j), "");
				cuozi=sharedPrefrences.getString("unit"
				+Integer.toString(i)+Integer.toString(j)+"error","");
				// A unit is listed only if its base key is non-empty; its line shows the label,
				// the unit, the two counts joined by "/", and the stored errors in brackets.
				if (!nn.equals("")) {
					allcuo=allcuo+nianji+Integer.toString(j)+"单元："+nncuozinum+"/"+nnyizuozinum+"=["+cuozi+"]"
							+"\n\r";	
					hangshu++;
					editor = getSharedPreferences(FILENAME, MODE_PRIVATE)
							.edit();
					// "hh" is rewritten on every listed unit, so it ends holding this pass's
					// total.
					editor.putString("hh", Integer.toString(hangshu));
					editor.commit();
				}
			}
		}
		TextView text_jilu = (TextView) findViewById(R.id.jilu_text);
		// The record text goes before any text the layout's view already holds.
		text_jilu.setText(allcuo+"\n\r\n\r"
				+ text_jilu.getText().toString());
		text_jilu.setVerticalScrollBarEnabled(true);
		text_jilu.setMovementMethod(ScrollingMovementMethod.getInstance());
		MainActivity.zcm=sharedPrefrences.getString("zcm","");
		registerLayout = (LinearLayout) findViewById(R.id.zcm);
		// With fewer than three listed units, zcm2 stays null and no listener is set.
		if(hangshu>2){
			registerLayout.setVisibility(View.VISIBLE);
			zcm3=(Button)findViewById(R.id.quedingzhuce);
			zcm2=(EditText) findViewById(R.id.zhucema_edit);
			zcm3.setOnClickListener(this);
		}
	}
	public void onClick(View v) {
		if (v.getId() == R.id.quedingzhuce) {
			temp3 = zcm2.getText().toString();
			// Unmatched input changes nothing and shows no message.
			if("百度搜索小学数学练习机".equals(temp3)){
				editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
				editor.putString("zcm", "百度搜索小学数学练习机");
				editor.commit();
				MainActivity.zcm = "百度搜索小学数学练习机";
				mToast.setText("注册成功！");
				mToast.show();
			}
			if("xi".equals(temp3)){
				editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
				editor.putString("zcm", "xi");
				editor.commit();
				MainActivity.zcm = "xi";
				mToast.setText("注册成功！");
				mToast.show();
			}
			// Upper-case "XI" is stored as lower-case "xi".
			if("XI".equals(temp3)){
				editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
				editor.putString("zcm", "xi");
				editor.commit();
				MainActivity.zcm = "xi";
				mToast.setText("注册成功！");
				mToast.show();
			}
			if("www.practice.example".equals(temp3)){
				editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
				editor.putString("zcm", "www.practice.example");
				editor.commit();
				MainActivity.zcm = "www.practice.example";
				mToast.setText("注册成功！");
				mToast.show();
			}
		}
	}
}

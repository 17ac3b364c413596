/*
 * Each practise call goes through App.unit, which launches a fresh main screen, answers the first
 * word of a quiz unit and leaves it. The shared preferences written by earlier calls stay in place
 * within a test, so they build up the history that the record screen then lists and tallies.
 */
package com.iflytek.iibabyneteng;

import static com.iflytek.iibabyneteng.App.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JiluTest {
	/** Answers the first word of a quiz unit and moves on, which saves the unit. */
	private static void practise(int grade, int row, boolean right) {
		Activity quiz = App.unit(grade, row, R.id.gnxz1);
		App.answer(quiz, right);
		click(quiz, R.id.tts_resume);
	}

	private static Activity record() {
		MainActivity main = App.launch();
		// Row 7 is the record row, as MainActivityTest shows.
		App.row(main, 7).performClick();
		return App.follow(main);
	}

	@Test
	public void listsPractisedUnitsAndSavesCount() {
		// Grade 0 row 0 is answered wrong and grade 2 row 2 right, which gives the two lines read
		// below in the form wrong/answered=[wrong words].
		practise(0, 0, false);
		practise(2, 2, true);
		Activity record = record();
		String text = App.text(record, R.id.jilu_text);
		assertTrue(text, text.contains("三年级上1单元：1/1=[ hello ]"));
		assertTrue(text, text.contains("四年级上3单元：0/1=[]"));
		// Units that were never practised are left out of the record.
		assertFalse(text, text.contains("2单元"));
		// "hh" holds 2 here, the number of units practised.
		assertEquals("2", App.prefs().getString("hh", ""));
		// With only two units practised, the code box stays hidden.
		assertEquals(View.GONE, record.findViewById(R.id.zcm).getVisibility());
	}

	@Test
	public void codeBoxShowsPastTwoUnitsAndSavesAcceptedCode() {
		practise(0, 0, true);
		practise(0, 1, true);
		// The third practised unit is what makes the code box show.
		practise(7, 5, true);
		Activity record = record();
		assertEquals(View.VISIBLE, record.findViewById(R.id.zcm).getVisibility());
		EditText code = (EditText) record.findViewById(R.id.zhucema_edit);
		int toasts = ShadowToast.shownToastCount();
		// "abc" is refused silently: no "zcm" key is saved and no toast is shown.
		code.setText("abc");
		click(record, R.id.quedingzhuce);
		assertFalse(App.prefs().contains("zcm"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		code.setText("XI");
		click(record, R.id.quedingzhuce);
		// The accepted code is saved lowercased, so "XI" becomes "xi".
		assertEquals("xi", App.prefs().getString("zcm", ""));
		assertEquals("注册成功！", App.toast());
	}
}

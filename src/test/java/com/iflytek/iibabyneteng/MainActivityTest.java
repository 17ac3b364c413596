/*
 * These tests check what the main screen shows on launch and which screen each row starts. They
 * also check the values the rows leave in the static fields MainActivity.nianjinum and diji. setUp
 * launches a fresh main screen for each test.
 */
package com.iflytek.iibabyneteng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		main = App.launch();
	}

	private String clickRow(int pos) {
		App.row(main, pos).performClick();
		// Reads the queued intent without opening its screen, so the main screen stays current and
		// each later click queues its own intent.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsGradesModesUnitsAndLink() {
		Spinner grades = (Spinner) main.findViewById(R.id.spinner1);
		assertEquals(8, grades.getCount());
		assertEquals("三年级上", grades.getItemAtPosition(0));
		assertEquals("六年级下", grades.getItemAtPosition(7));
		assertTrue(((RadioButton) main.findViewById(R.id.gnxz1)).isChecked());
		assertEquals("听写", App.text(main, R.id.gnxz2));
		String[] rows = {"第一单元", "第二单元", "第三单元", "第四单元", "第五单元", "第六单元", "1624个单词按词频排序", "答错记录"};
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], App.row(main, i).getText().toString());
		assertEquals("www.learnapp.example", App.text(main, R.id.link_text));
	}

	@Test
	public void unitOpensChosenModeOnPickedGrade() {
		App.pickGrade(main, 3);
		assertEquals(TtsDemo.class.getName(), clickRow(1));
		// The picked grade index carries over unchanged, and diji is the row plus one: row 1 gives
		// 2.
		assertEquals(3, MainActivity.nianjinum);
		assertEquals(2, MainActivity.diji);
		((RadioButton) main.findViewById(R.id.gnxz2)).performClick();
		assertEquals(tingxie.class.getName(), clickRow(5));
		// Row 5 in dictation mode gives diji 6, following the same row-plus-one rule.
		assertEquals(6, MainActivity.diji);
	}

	@Test
	public void frequencyListThenUnitRestoresGrade() {
		App.pickGrade(main, 4);
		// The frequency row sets diji to 7 and nianjinum to 8, one past the spinner's last index,
		// 7.
		assertEquals(TtsDemo.class.getName(), clickRow(6));
		assertEquals(7, MainActivity.diji);
		assertEquals(8, MainActivity.nianjinum);
		// Clicking a unit row after the frequency list puts nianjinum back to the grade picked
		// earlier (4) and sets diji to 1 for row 0.
		clickRow(0);
		assertEquals(4, MainActivity.nianjinum);
		assertEquals(1, MainActivity.diji);
	}

	@Test
	public void recordOpensJiluInEitherMode() {
		((RadioButton) main.findViewById(R.id.gnxz2)).performClick();
		// The record row opens jilu even with dictation mode checked.
		assertEquals(jilu.class.getName(), clickRow(7));
	}

	@Test
	public void linkOpensSite() {
		main.findViewById(R.id.link_text).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.learnapp.example", intent.getDataString());
	}
}

/*
 * These tests drive the multiple-choice quiz for grade 0, row 0, in gnxz1 mode. py_text shows the
 * word, EditText02 the position, and four radio buttons the meanings to choose from. App.answer
 * picks an option by comparing it with the meaning in the english0 asset and presses tts_play to
 * hand it in. tts_resume and tts_pause move to the next and previous word, qingling resets, and
 * progress is saved under the key prefix "unit51".
 */
package com.iflytek.iibabyneteng;

import static com.iflytek.iibabyneteng.App.click;
import static com.iflytek.iibabyneteng.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TtsDemoTest {
	private List<ShadowMediaPlayer> players;
	private Activity quiz;

	@Before
	public void setUp() {
		// Players are captured before opening so that the opening sound lands at index 0.
		players = App.players();
		quiz = App.unit(0, 0, R.id.gnxz1);
	}

	@Test
	public void showsWordAndFourDifferentMeanings() {
		assertEquals(TtsDemo.class, quiz.getClass());
		assertEquals("hello", text(quiz, R.id.py_text));
		assertEquals("1/6", text(quiz, R.id.EditText02));
		Set<String> options = new HashSet<>();
		for (int id : App.OPTIONS) options.add(text(quiz, id));
		// Four distinct entries in the set prove that no two options repeat.
		assertEquals(4, options.size());
		assertTrue(options.contains("int. 你好"));
	}

	@Test
	public void submitTellsRightOrWrongAndListsWrongWords() {
		App.answer(quiz, true);
		assertEquals("你答对了！", App.toast());
		assertEquals("int. 你好", text(quiz, R.id.tts_text));
		// The newest player is the feedback sound, told apart from the others by where its asset
		// starts in the package.
		assertEquals(App.sound("yes.mp3"), players.get(players.size() - 1).getDataSource());
		click(quiz, R.id.tts_resume);
		App.answer(quiz, false);
		assertEquals("你答错了！", App.toast());
		assertEquals(App.sound("no.mp3"), players.get(players.size() - 1).getDataSource());
		click(quiz, R.id.tts_resume);
		// Same score form as dictation: 1 right of 2 answered gives 50, followed by the wrong
		// word.
		assertEquals("1/2=50分 | 错误单词如下： hi ", text(quiz, R.id.tts_text));
	}

	@Test
	public void secondSubmitOnSameWordCountsOnce() {
		App.answer(quiz, true);
		click(quiz, R.id.tts_play);
		// A second tts_play on the same word does not count again: the score stays 1/1.
		click(quiz, R.id.tts_resume);
		assertEquals("1/1=100分 | 错误单词如下：", text(quiz, R.id.tts_text));
	}

	@Test
	public void soundsAreReleasedOncePlayed() {
		App.answer(quiz, true);
		click(quiz, R.id.tts_resume);
		// Three sounds have been created so far, and each must end released.
		App.assertReleased(players, 3);
	}

	@Test
	public void movingIsRefusedUntilSubmitted() {
		// Moving next and moving previous are both refused with the same toast until an answer is
		// handed in.
		click(quiz, R.id.tts_resume);
		assertEquals("请选择并提交答案！", App.toast());
		click(quiz, R.id.tts_pause);
		assertEquals("请选择并提交答案！", App.toast());
		assertEquals("hello", text(quiz, R.id.py_text));
	}

	@Test
	public void movingSavesAndReopeningResumes() {
		App.answer(quiz, false);
		// Moving back from word 1 wraps to word 6 of 6.
		click(quiz, R.id.tts_pause);
		assertEquals("6/6", text(quiz, R.id.EditText02));
		App.assertSaved("unit51", "6", " hello ", "1", "1");
		// Reopening the unit resumes at word 6, friend, with its wrong words.
		quiz = App.unit(0, 0, R.id.gnxz1);
		assertEquals("friend", text(quiz, R.id.py_text));
		assertEquals(" hello ", text(quiz, R.id.tts_text));
	}

	@Test
	public void resetClearsUnit() {
		App.answer(quiz, false);
		click(quiz, R.id.tts_resume);
		// Reset after moving on to word 2 goes back to the first word and zeroes the saved
		// tallies.
		click(quiz, R.id.qingling);
		assertEquals("hello", text(quiz, R.id.py_text));
		App.assertSaved("unit51", "1", "", "0", "0");
	}

	@Test
	public void playsWordOnOpeningAndOnReadButton() {
		// Opening the quiz plays the first word straight away.
		assertEquals(App.sound("english0/hello.mp3"), players.get(0).getDataSource());
		click(quiz, R.id.tts_cancel);
		assertEquals(2, players.size());
		assertEquals(App.sound("english0/hello.mp3"), players.get(1).getDataSource());
	}

	@Test
	public void trialLimitsRefuseSubmit() {
		// Row 6 is the frequency list, which starts at "the" with 30 words in this counter.
		quiz = App.unit(0, 6, R.id.gnxz1);
		assertEquals("the", text(quiz, R.id.py_text));
		assertEquals("1/30", text(quiz, R.id.EditText02));
		// Ten right answers, each followed by a move, bring the quiz to word 11.
		for (int i = 0; i < 10; i++) {
			App.answer(quiz, true);
			click(quiz, R.id.tts_resume);
		}
		// With "hh" at 8 and then at 6, handing in is refused with two different toasts. The
		// refused presses do not move the quiz.
		App.prefs().edit().putString("hh", "8").commit();
		click(quiz, R.id.tts_play);
		assertTrue(App.toast().startsWith("您现在下载的是试用版"));
		App.prefs().edit().putString("hh", "6").commit();
		click(quiz, R.id.tts_play);
		assertTrue(App.toast().startsWith("从www.learnapp.example下载"));
		// Removing "hh" lifts those refusals.
		App.prefs().edit().remove("hh").commit();
		// Fifteen more moves: 1 + 10 + 15 = 26.
		for (int i = 10; i < 25; i++) {
			App.answer(quiz, true);
			click(quiz, R.id.tts_resume);
		}
		// At word 26 handing in is refused with a purchase toast, so the counter stays at 26/30.
		App.answer(quiz, true);
		assertTrue(App.toast().startsWith("按词频排序功能需要购买"));
		assertEquals("26/30", text(quiz, R.id.EditText02));
	}
}

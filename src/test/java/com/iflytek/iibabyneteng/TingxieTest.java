/*
 * These tests drive the dictation screen for grade 0, row 0, in gnxz2 mode. submit types a word
 * into tx_edit and presses tts_play to hand it in, xiayigezi and shangyigezi move to the next and
 * previous word, and qingling resets the unit. The unit's progress is saved under the key prefix
 * "tx51".
 */
package com.iflytek.iibabyneteng;

import static com.iflytek.iibabyneteng.App.click;
import static com.iflytek.iibabyneteng.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TingxieTest {
	private List<ShadowMediaPlayer> players;
	private Activity dictation;

	@Before
	public void setUp() {
		// The player capture must be set up before the unit opens, or the sound played on opening
		// is missed.
		players = App.players();
		dictation = App.unit(0, 0, R.id.gnxz2);
	}

	private void submit(String typed) {
		((EditText) dictation.findViewById(R.id.tx_edit)).setText(typed);
		click(dictation, R.id.tts_play);
	}

	@Test
	public void showsMeaningAndPlaysWord() {
		assertEquals(tingxie.class, dictation.getClass());
		// The position, 1 of 6, comes before the word's meaning.
		assertEquals("1/6 : int. 你好", text(dictation, R.id.tx_zhongwen));
		// tts_cancel plays the word again, so a second player appears with the same source.
		click(dictation, R.id.tts_cancel);
		assertEquals(2, players.size());
		assertEquals(App.sound("english0/hello.mp3"), players.get(0).getDataSource());
		assertEquals(App.sound("english0/hello.mp3"), players.get(1).getDataSource());
	}

	@Test
	public void submitTellsRightOrWrongAndListsWrongWords() {
		submit("hello");
		assertEquals("你答对了", App.toast());
		assertEquals("hello", text(dictation, R.id.tts_text));
		click(dictation, R.id.xiayigezi);
		// "hx" is a wrong spelling of the second word, hi.
		submit("hx");
		assertEquals("你答错了！", App.toast());
		click(dictation, R.id.xiayigezi);
		// The first number is the right answers out of those answered: 1 right of 2 gives 1/2=50分.
		// Then come the wrong words.
		assertEquals("1/2=50分 | 错误单词如下： hi ", text(dictation, R.id.tts_text));
	}

	@Test
	public void secondSubmitOnSameWordCountsOnce() {
		submit("hello");
		click(dictation, R.id.tts_play);
		click(dictation, R.id.xiayigezi);
		// Handing in the same word twice still counts it once: 1/1, not 2/2.
		assertEquals("1/1=100分 | 错误单词如下：", text(dictation, R.id.tts_text));
	}

	@Test
	public void soundsAreReleasedOncePlayed() {
		submit("hello");
		click(dictation, R.id.xiayigezi);
		// By now three sounds have been created, and each must reach END after two seconds of
		// looper time.
		App.assertReleased(players, 3);
	}

	@Test
	public void movingIsRefusedUntilSubmitted() {
		click(dictation, R.id.shangyigezi);
		assertEquals("点击【提交】按钮，才可以看上一个单词！", App.toast());
		click(dictation, R.id.xiayigezi);
		assertEquals("点击【提交】按钮，才可以看下一个单词！", App.toast());
		// Both moves were refused, so the screen is still on word 1 of 6.
		assertEquals("1/6 : int. 你好", text(dictation, R.id.tx_zhongwen));
	}

	@Test
	public void movingSavesAndReopeningResumes() {
		submit("hx");
		// Moving back from word 1 wraps to word 6. The unit is saved as position 6, wrong words "
		// hello ", 1 wrong and 1 answered.
		click(dictation, R.id.shangyigezi);
		App.assertSaved("tx51", "6", " hello ", "1", "1");
		// Reopening the unit resumes at word 6 and restores the list of wrong words.
		dictation = App.unit(0, 0, R.id.gnxz2);
		assertEquals("6/6 : n. 朋友", text(dictation, R.id.tx_zhongwen));
		assertEquals(" hello ", text(dictation, R.id.tts_text));
	}

	@Test
	public void resetAfterSubmitThenNextScoresZero() {
		submit("hx");
		click(dictation, R.id.qingling);
		// Resetting after a hand-in clears the tallies back to position 1.
		App.assertSaved("tx51", "1", "", "0", "0");
		// Moving on is still allowed afterwards, since the word was handed in, and the score reads
		// 0/0=0分 with nothing answered.
		click(dictation, R.id.xiayigezi);
		assertEquals("2/6 : int. 嗨", text(dictation, R.id.tx_zhongwen));
		assertEquals("0/0=0分 | 错误单词如下：", text(dictation, R.id.tts_text));
	}

	@Test
	public void trialLimitRefusesSubmit() {
		// With "hh" at 4, handing in is refused with a toast. The record text is left unchanged
		// and the word is not counted as handed in, so moving on stays refused.
		App.prefs().edit().putString("hh", "4").commit();
		submit("hello");
		assertTrue(App.toast().startsWith("关注微信订阅号"));
		assertEquals("写错的单词记录在这里。", text(dictation, R.id.tts_text));
		click(dictation, R.id.xiayigezi);
		assertEquals("点击【提交】按钮，才可以看下一个单词！", App.toast());
	}
}

/*
 * Runs an English dictation drill: it loads a unit's word list from assets, plays each word's
 * recording, shows its Chinese meaning and checks what the user types. onCreate builds the word
 * list with readtxt. It then restores the position, error list and counters saved in
 * SharedPreferences under keys built from MainActivity.nianjinum and MainActivity.diji, and shows
 * and plays the current word through souzi and playsound. onClick drives the rest: a submit must
 * come before moving to the previous or next word, and the counters are written back on each move
 * or reset, not on submit.
 */
package com.iflytek.iibabyneteng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class tingxie extends Activity implements View.OnClickListener{
	private String pinyin,dijitxt;//拼音的编码
	/**
	 * Words of the current list, one per line of the asset file; n indexes it from 1, so the
	 * current word is always eachzi[n-1].
	 */
	private String[] eachzi;
	/**
	 * 1-based position in eachzi, kept between 1 and eachzi.length by the wrap-around in the
	 * previous and next buttons.
	 */
	private int n;
	private String cuozi="";//用于记录错误单词
	private int cuozinum=0;//用于计算错误单词个数
	private int yizuozinum=0;//用于记录已经作答单词个数
	private boolean yizuo=false;//当前单词是否已经作答
	private String nn,nncuozinum,nnyizuozinum,zici250;
	private String s0,s0c;//当前单词s0，以及它的中文意思s0c
    /**
     * Starts at 0, so after the screen opens the user must submit once before the previous or next
     * button will move.
     */
    private int daan;
    private SharedPreferences sharedPrefrences;
	/**
	 * Name of the preferences file used by the reads in onCreate and onClick and by every write in
	 * onClick.
	 */
	private static final String FILENAME = "filename";
    private SharedPreferences.Editor editor;
    private Toast mToast;
    
	  @SuppressLint("ShowToast") @Override
	      public void onCreate(Bundle savedInstanceState) {
	          super.onCreate(savedInstanceState);
	          requestWindowFeature(Window.FEATURE_NO_TITLE);
	          setContentView(R.layout.tingxie);

	  		//创建按钮侦听
	  		findViewById(R.id.tts_play).setOnClickListener(this);
	  		findViewById(R.id.qingling).setOnClickListener(this);
	  		findViewById(R.id.tts_cancel).setOnClickListener(this);
	  		findViewById(R.id.shangyigezi).setOnClickListener(this);
	  		findViewById(R.id.xiayigezi).setOnClickListener(this);

	  		//读取对应的文本
	  		readtxt();
	  		//读取内存项
	  		sharedPrefrences=getSharedPreferences(FILENAME, MODE_WORLD_READABLE);
	  		// Keys join "tx", nianjinum+5 and diji, plus a suffix; for nianjinum 1 and diji 3 the
	  		// keys are tx63, tx63error, tx63cuozinum and tx63yizuozinum, the same ones onClick
	  		// writes.
	  		nncuozinum=sharedPrefrences.getString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"cuozinum", "");
	  		nnyizuozinum=sharedPrefrences.getString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"yizuozinum", "");
	  		nn=sharedPrefrences.getString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji), "");
	  		cuozi=sharedPrefrences.getString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"error", "");
	  		// Stored as a static on MainActivity so the submit branch of onClick can compare it
	  		// against the codes that lift the usage limits.
	  		MainActivity.zcm=sharedPrefrences.getString("zcm", "");//注册码

	  		TextView txzici= (TextView) findViewById(R.id.tts_text);
	  		if(cuozi.equals("")){
	  			txzici.setText("写错的单词记录在这里。");}else{txzici.setText(cuozi);}
	  		

	  		if(nncuozinum=="") {cuozinum=0;}else{cuozinum=Integer.parseInt(nncuozinum);}//取得之前使用的错误单词数
	  		if(nnyizuozinum=="") {yizuozinum=0;}else{yizuozinum=Integer.parseInt(nnyizuozinum);}//取得之前作答过的单词数
	  		TextView snNum = (TextView) findViewById(R.id.tx_zhongwen);
	  		if(nn=="") {n=1;}else{n=Integer.parseInt(nn);}//取得以前的选择项,这是n必须为int类型，不能为Strint类型
	  		// souzi below rewrites this same view with the meaning appended.
	  		snNum.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length))	;
	  		//设置提醒toast
	  		mToast=Toast.makeText(this, "", Toast.LENGTH_LONG);
	  		//设置提醒toast结束

	  		souzi();
	  		// Plays the restored word at once; the stored n must lie within the list, since
	  		// eachzi[n-1] is read directly.
	  		playsound(eachzi[n-1]);
	      }

	/**
	 * Makes eachzi[n-1] the current word s0, looks up its meaning and shows it as position/total :
	 * meaning; onCreate and every move and reset call it before playsound.
	 */
	private void souzi(){
		s0=eachzi[n-1];
		s0c=readword(s0);//找到中文意思
		TextView txzhong = (TextView) findViewById(R.id.tx_zhongwen);	
		txzhong.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length)+" : "+s0c);
	}
	

	/**
	 * Looks up a word's meaning in the asset english0/<word>.txt, decoded as GB18030 with all line
	 * breaks removed. The word is trimmed and, if its first character is not an ASCII letter, that
	 * one character is dropped, so "*Apple" opens english0/apple.txt. A missing asset surfaces as
	 * a RuntimeException, and an empty word fails at substring.
	 */
	private String readword(String danci){//找出这个单词的中文意思,从单词库的txt读取
		String zimu="qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		String danci1,danci2="";
    	try {
    		danci1=danci.trim();
    		String danci1String=danci1.substring(0,1);
    		if(zimu.indexOf(danci1String)==-1){danci1=danci1.substring(1,danci1.length());}//首字符不是字母时去掉
            InputStream is = getAssets().open("english0/"+danci1.toLowerCase()+".txt");
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            danci2 = new String(buffer, "GB18030");
          
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    	return danci2.replaceAll("\r\n|\r|\n|\n\r","");
	}
	

	
	/*读取各个年级不同的word列表*/
	private void readtxt() {
		// List 7 is a single word-order file in the assets root; any other value selects
		// nianji<nianjinum+5>/Unit<diji>.txt, so nianjinum 1 and diji 3 read nianji6/Unit3.txt.
		if (MainActivity.diji==7) {
			dijitxt = "paixu.txt";
			try {
				InputStream is = getAssets().open(dijitxt);
				int size = is.available();

				// Read the entire asset into a local byte buffer.
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				// Convert the buffer into a string.
				zici250 = new String(buffer, "UTF8");
				// Lines must end in CRLF; a file with bare LF line ends would become one element
				// holding every word.
				eachzi = zici250.split("\r\n");

			} catch (IOException e) {
				throw new RuntimeException(e);
			}
    	}else{
    	dijitxt="nianji"+Integer.toString(MainActivity.nianjinum+5)+"/"+"Unit"+Integer.toString(MainActivity.diji)+".txt";

		try {
			InputStream is = getAssets().open(dijitxt);
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			zici250 = new String(buffer, "UTF8");
			eachzi = zici250.split("\r\n");

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
    	}

	}

	/**
	 * Plays a prompt clip from the assets root, yes.mp3 or no.mp3 as onClick calls it; each call
	 * makes its own MediaPlayer, which releases itself when playback ends, and a missing file only
	 * prints a stack trace.
	 */
	private void playtishi(String mp3){//提示语音

        AssetManager assetManager = getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(mp3+".mp3");
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(assetFileDescriptor.getFileDescriptor(),
            		assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) { player.release(); }
            });
            mp.prepare();

            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Plays english0/<word>.mp3 with the word lowercased; unlike readword it does not drop a
	 * leading non-letter, and like playtishi it frees the player on completion and only prints an
	 * IOException.
	 */
	private void playsound(String mp3){//播放单词发音

        AssetManager assetManager = getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("english0/"+mp3.toLowerCase()+".mp3");
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(assetFileDescriptor.getFileDescriptor(),
            		assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) { player.release(); }
            });
            mp.prepare();

            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Handles the five buttons registered in onCreate; all branches share the same fields, and the
	 * three branches that persist write the same four keys.
	 */
	@Override
	public void onClick(View view) {
		TextView txzhong = (TextView) findViewById(R.id.tx_zhongwen);	
		TextView txzici= (TextView) findViewById(R.id.tts_text);
		float j;
		EditText edittext=(EditText)findViewById(R.id.tx_edit);
		switch (view.getId()) {
			case R.id.tts_play:
				//提交答案
				daan=9;//daan则作为查看单词按钮生效的标志位。为9则生效，为0则无效
				// hh is read here but not changed; above 3 it blocks submits unless the stored
				// code matches one of the exempt ones.
				String hh=sharedPrefrences.getString("hh", "");//读取hh记录
				int nnn=0;
				if(hh=="") {nnn=0;}else{nnn=Integer.parseInt(hh);}
				if(MainActivity.zcm.equals("百度搜索小学数学练习机"))nnn=0;//这几个注册码不受限制
		  		if(MainActivity.zcm.equals("xi"))nnn=0;
                // The else binds only to this last check, so the first two exempt codes lift the
                // hh limit but not the word-order limit past word 25.
                if(MainActivity.zcm.equals("www.vendor.example")){nnn=0;}
                else if(MainActivity.diji==7&&n>25)
		  		{
                    mToast.setText("按词频排序功能需要购买小学数学练习机或者小学英语学习机电脑版（www.vendor.example下载试用版，QQ 10000000），才可以免费获赠此功能！");
                    mToast.show();
		  			// This early break leaves daan at 9, so the previous and next buttons still
		  			// work after a submit stopped here.
		  			break;}
                if (nnn>3) {
                    mToast.setText("关注微信订阅号demo_account，就可以得到注册码，把注册码输入到【答错记录】页面下的注册码框里，就可以使用听写功能了。");
                    mToast.show();
                    daan=0;//daan则作为查看单词按钮生效的标志位。为9则生效，为0则无效
		  			break;
		  		}

			    // A word counts once as an answer; a repeat submit on the same word is ignored.
			    if(yizuo)break;
			    // Counters change only in memory here; they reach SharedPreferences on the next
			    // move or reset.
			    txzici.setText(s0);//显示正确单词
	  			yizuozinum=yizuozinum+1;
	  			yizuo=true;
			    // Exact, case-sensitive match against the raw text in the edit box, with no
			    // trimming.
			    if(s0.equals(edittext.getText().toString())) {
                    mToast.setText("你答对了");
			        playtishi("yes");//播放答对提示音
                }
			    else{
                    mToast.setText("你答错了！");
					// Words are padded with spaces so " cat " is not found inside " category "; a
					// repeated wrong word is stored once but still adds to cuozinum, so cuozinum
					// counts wrong answers rather than distinct words.
					if(cuozi.indexOf(" "+s0+" ")==-1) {cuozi=cuozi+" "+s0+" ";}
                    cuozinum=cuozinum+1;
                    playtishi("no");

                }
                mToast.show();
		        break;
			case R.id.tts_cancel:
				playsound(s0);
				break;
			// Returns to the first word with empty counters and writes the four keys at once; daan
			// is left as it was.
			case R.id.qingling:
				n=1;
				yizuo=false;
				cuozi="";
				cuozinum=0;
				yizuozinum=0;
		  		  {
						editor =getSharedPreferences(FILENAME, MODE_WORLD_WRITEABLE).edit();
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji), Integer.toString(n));//用于通信记录下的序列n
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"error", cuozi);
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));

					  editor.commit();//以上更改被提交
		  		  }
		  		  
			    txzhong.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
	  			txzici.setText(cuozi);//显示错误单词
		        //播放发音，这个n是整数
			    souzi();
				playsound(eachzi[n-1]);
				break;
			case R.id.shangyigezi:
				if (daan==9) {
                    edittext.setText("");//清空输入框
                    daan=0;//daan则作为查看单词按钮生效的标志位。为9则生效，为0则无效
                    yizuo=false;
                    //先设置变量边界，比如-1或者最大+1，就可以形成逻辑循环
                    n=n-1;
                    // Wraps from the first word to the last: with 20 words, n goes 1 → 0 → 20.
                    if (n<1) {
                        n=eachzi.length;
                    }
                    {
						// Saved before the view refresh so the screen reopens at the new n with
						// the current error list and counts.
						editor =getSharedPreferences(FILENAME, MODE_WORLD_WRITEABLE).edit();
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji), Integer.toString(n));//用于通信记录下的序列n
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"error", cuozi);
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));
					  editor.commit();//以上更改被提交
                    }

			  		txzhong.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
			  		// The division is on ints, so the score is already truncated.
			  		// For example, 5 right out of 7 gives 500/7 = 71.
			  		j=yizuozinum==0?0:(100*(yizuozinum-cuozinum)/yizuozinum);
				  			txzici.setText(Integer.toString(yizuozinum-cuozinum)+"/"+Integer.toString(yizuozinum)+"="+Integer.toString((int) Math.floor(j))+"分 | 错误单词如下："+cuozi);//显示得分和错误单词

			        souzi();
					playsound(eachzi[n-1]);
				}
                else
	  		{
				mToast.setText("点击【提交】按钮，才可以看上一个单词！");
				mToast.show();
	  			}
				break;
			case R.id.xiayigezi:
				if (daan==9) {
                    edittext.setText("");//清空输入框
                    daan=0;//daan则作为查看单词按钮生效的标志位。为9则生效，为0则无效
                    yizuo=false;
                    //先设置变量边界，比如-1或者最大+1，就可以形成逻辑循环
                    n=n+1;
                    // Wraps past the end back to 1: with 20 words, n goes 20 → 21 → 1.
                    if (n==(eachzi.length+1)) {
                        n=1;
                    }
                    //记录n序列
                    {
						editor =getSharedPreferences(FILENAME, MODE_WORLD_WRITEABLE).edit();
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji), Integer.toString(n));
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"error", cuozi);
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
					    editor.putString("tx"+Integer.toString(MainActivity.nianjinum+5)+Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));
					  editor.commit();
		  		  }

			  		txzhong.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
			  		// Same score as the previous button: 4 answered with 1 wrong gives 100*3/4 =
			  		// 75, shown as 3/4=75分.
			  		j=yizuozinum==0?0:(100*(yizuozinum-cuozinum)/yizuozinum);
				  			txzici.setText(Integer.toString(yizuozinum-cuozinum)+"/"+Integer.toString(yizuozinum)+"="+Integer.toString((int) Math.floor(j))+"分 | 错误单词如下："+cuozi);//显示得分和错误单词

			        souzi();
					playsound(eachzi[n-1]);

				}
                else
	  		{
				mToast.setText("点击【提交】按钮，才可以看下一个单词！");
				mToast.show();
	  			}
				break;
		default:
				break;
		}

	}
}

/*
 * Runs a listening quiz: it loads a unit's word list from assets, plays the current word's audio
 * and shows four options, one of which is that word's stored definition. onCreate reads the list
 * with readtxt, restores progress from SharedPreferences, then souzi builds the options and
 * playsound speaks the word. onClick records the picked option and scores a submission against
 * daan. The previous, next and reset buttons move the 1-based position n, save position, error
 * list and counts under unit-specific keys, and rebuild the question. The fields n, daan,
 * radioclick, cuozi and the two counters are state that these handlers read and change.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * 单词选择题练习：听读音，从四个释义中选出正确的一个。
 */
public class TtsDemo extends Activity implements View.OnClickListener{
	/**
	 * Full text of the word-list asset; eachzi holds it split into one word per line.
	 */
	private String zici250;
	private String dijitxt;
	/**
	 * 1-based position (1..4) of the radio button holding the correct definition, set by souzi and
	 * compared with radioclick on submit.
	 */
	private int daan;
	/**
	 * n is the 1-based position of the current word in eachzi; cuozinum counts wrong submissions
	 * and yizuozinum counts all submissions. radioclick is 1..4 for the picked option, 5 once a
	 * submission is scored, and 0 after moving to another word.
	 */
	private int n,cuozinum,yizuozinum,radioclick;
	/**
	 * cuozi lists wrong words, each wrapped in single spaces, e.g. " cat  dog ", so matching a
	 * word with its surrounding spaces finds or removes exactly that entry.
	 */
	private String nn,cuozi,nncuozinum,nnyizuozinum;
    private String[] eachzi;
    private String eachci;
    /**
     * s0c holds the current word's definition and s1c to s3c hold those of the three distractors.
     */
    private String s0c;
    private String s1c;
    private String s2c;
    private String s3c;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPrefrences;
	/** SharedPreferences  filename  */
	private static final String FILENAME = "filename";
	private String pinyin;
    RadioButton r1,r2,r3,r4; 
    private Toast mToast;
	
	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ttsdemo);
		// initLayout must run before souzi writes into r1 to r4, and readtxt must run before
		// eachzi is used for the counter and for eachzi[n-1].
		initLayout();
		readtxt();
        //读取记录名称为FILENAME数据
        sharedPrefrences = getSharedPreferences(FILENAME, MODE_PRIVATE);   
        // Keys are "unit" + (nianjinum+5) + diji plus a suffix; e.g. nianjinum 1 and diji 3 give
        // "unit63", "unit63error", "unit63cuozinum" and "unit63yizuozinum". onClick writes the
        // same keys back.
        nncuozinum = sharedPrefrences.getString("unit" + Integer.toString(MainActivity.nianjinum+5) + Integer.toString(MainActivity.diji)+"cuozinum", "");
        nnyizuozinum = sharedPrefrences.getString("unit" + Integer.toString(MainActivity.nianjinum+5) + Integer.toString(MainActivity.diji)+"yizuozinum", "");
        nn = sharedPrefrences.getString("unit" + Integer.toString(MainActivity.nianjinum+5) + Integer.toString(MainActivity.diji), "");
        cuozi = sharedPrefrences.getString("unit" + Integer.toString(MainActivity.nianjinum+5) + Integer.toString(MainActivity.diji)+"error", "");
        MainActivity.zcm = sharedPrefrences.getString("zcm", "");
        TextView text22=(TextView) findViewById(R.id.EditText02);
        text22.setText(nn);
        TextView text1=(TextView) findViewById(R.id.tts_text);
        if(cuozi.equals(""))text1.setText("写错的汉字记录在这里。"); else text1.setText(cuozi);
        // Missing counters start at zero; a stored value that is not a number makes parseInt
        // throw.
        if(nncuozinum=="")cuozinum=0; else cuozinum=Integer.parseInt(nncuozinum);
        if(nnyizuozinum=="")yizuozinum=0; else yizuozinum=Integer.parseInt(nnyizuozinum);
        // With no saved position the quiz starts at the first word.
        if(nn=="") {n=1;text22.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));}
        else n=Integer.parseInt(nn);
        mToast = Toast.makeText(TtsDemo.this, "", Toast.LENGTH_LONG);
        souzi();
        playsound(eachzi[n-1]);
	}			
	/**
	 * Builds one question from eachzi[n-1]: draws three distractor words, shows the word and the
	 * n/total counter, loads all four definitions with readword and puts the right one at a random
	 * position recorded in daan.
	 */
	private void souzi(){
		int i=0,saizi,c=250,center0=0,center1=0,center2=0,center3=0;
		String s0="", s1="", s2="", s3="";
		// 随机抽取三个不同的干扰词，直到四个词互不相同
		do{
			center0=0;center1=0;center2=0;center3=0;
			i=0;
			s0=eachzi[n-1];
			c=eachzi.length;
			// (int)(random*100+1) lies in 1..100, so the index lies in 1..c-1: with c=20, a draw
			// of 1 gives 1+18/100=1 and a draw of 100 gives 1+18=19. Index 0 is never drawn as a
			// distractor, so the loop can only finish when indices 1..c-1 hold at least three
			// distinct words other than the current one.
			saizi=1+((int) (Math.random()*100+1))*(c-2)/100;
			s1=eachzi[saizi];
			saizi=1+((int) (Math.random()*100+1))*(c-2)/100;
			s2=eachzi[saizi];
			saizi=1+((int) (Math.random()*100+1))*(c-2)/100;
			s3=eachzi[saizi];
			center0=0;center1=0;center2=0;center3=0;
			if(s0.equals(s1))center0=1;
			if(s0.equals(s2))center0=1;
			if(s0.equals(s3))center0=1;
			if(s1.equals(s2))center1=1;
			if(s1.equals(s3))center1=1;
			if(s2.equals(s3))center2=1;
			// center3 is never set, so i counts clashes among s0 to s3; any clash redraws all
			// three distractors.
			i=center0+center1+center2+center3;			
		}while(i>0);
		
		TextView text2=(TextView) findViewById(R.id.py_text);
		text2.setText(s0);
        TextView text22=(TextView) findViewById(R.id.EditText02);
        text22.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
		s0c=readword(s0);
		s1c=readword(s1);
		s2c=readword(s2);
		s3c=readword(s3);
		// 正确答案随机放在第1到第4个选项
		saizi = (int)(Math.random() * 4 + 1);
		daan=saizi;
		if (saizi == 1){
			r1.setText(s0c);
			r2.setText(s1c);
			r3.setText(s2c);
			r4.setText(s3c);			
		}
		if (saizi == 2){
			r1.setText(s1c);
			r2.setText(s0c);
			r3.setText(s2c);
			r4.setText(s3c);
		}
		if (saizi == 3){
			r1.setText(s1c);
			r2.setText(s2c);
			r3.setText(s0c);
			r4.setText(s3c);
		}
		if (saizi == 4){
			r1.setText(s1c);
			r2.setText(s2c);
			r3.setText(s3c);
			r4.setText(s0c);
		}
	}	
	
	/**
	 * Returns the definition for a word from assets english0/<word in lower case>.txt, decoded as
	 * GB18030 with every line break removed so it fits on one option.
	 */
	private String readword(String danci){
	  	String result="";
	  	String zimu="qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
	  	String wentiword="",xdan="";
	  	try{
        	xdan=danci.trim();
        	wentiword=xdan.substring(0,1);
        	// 首字符不是字母时去掉
        	if(zimu.indexOf(wentiword)==-1)xdan=xdan.substring(1,xdan.length());
        		InputStream  in = TtsDemo.this.getAssets().open("english0/"+xdan.toLowerCase()+".txt");
             int size = in.available(); 
             byte [] buffer =new byte[size]; 
             in . read (buffer); 
             in . close (); 
             result = new String (buffer, "GB18030");
        }catch(IOException ex){ 
             throw new RuntimeException(ex); 
        } 
        result=result.replaceAll("\r\n|\r|\n|\n\r", "");
		return result;
	  }

	/**
	 * Loads the word list: paixu.txt when diji is 7, otherwise nianji<nianjinum+5>/Unit<diji>.txt,
	 * e.g. nianjinum 1 and diji 3 give nianji6/Unit3.txt. Lines are split on CRLF only, so a file
	 * with bare LF line ends becomes a single entry.
	 */
	private void readtxt(){
		if (MainActivity.diji==7){
			dijitxt="paixu.txt";
			try{ 
				InputStream  in = TtsDemo.this.getAssets().open(dijitxt); 
				int size = in.available(); 
				byte [] buffer =new byte[size]; 
				in . read (buffer); 
				in . close (); 
				zici250 = new String (buffer, "UTF8");
				eachzi = zici250.split("\r\n"); 
			}catch(IOException ex){ 
				throw new RuntimeException(ex); 
			} 
		}else{
		  	dijitxt= "nianji"  + Integer.toString(MainActivity.nianjinum+5)+ "/Unit" + Integer.toString( MainActivity.diji) + ".txt";
		     try{ 
             	InputStream  in = TtsDemo.this.getAssets().open(dijitxt); 
                 int size = in.available(); 
                 byte [] buffer =new byte[size]; 
                 in . read (buffer); 
                 in . close (); 
                 zici250 = new String (buffer, "UTF8");
                 eachzi = zici250.split("\r\n"); 
            }catch(IOException ex){ 
                 throw new RuntimeException(ex); 
            } 		  
		}
		
	}  

    /**
     * Plays <name>.mp3 from the asset root for the "yes"/"no" feedback; each call creates its own
     * MediaPlayer, which releases itself when playback ends. A missing file is only logged.
     */
    private void playtishi(String mp3) {
    	AssetManager assetManager = getAssets();
    	AssetFileDescriptor afd ;
    	try {
        	afd = assetManager.openFd(mp3+".mp3");
        	MediaPlayer player = new MediaPlayer();
        	player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
        	afd.close();
        	player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		public void onCompletion(MediaPlayer mp) { mp.release(); }
        	});
        	player.prepare();
        	player.start();
        	}catch (IOException e) {
        	e.printStackTrace();
        	}	
    }    
    
    /**
     * Same pattern as playtishi, but for the word audio at english0/<lower case>.mp3, the same
     * folder readword uses for definitions.
     */
    private void playsound(String mp3) {
    	AssetManager assetManager = getAssets();
    	AssetFileDescriptor afd ;
    	try {
    		afd = assetManager.openFd("english0/"+mp3.toLowerCase()+ ".mp3");
    		MediaPlayer player = new MediaPlayer();
    		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
    		afd.close();
    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			public void onCompletion(MediaPlayer mp) { mp.release(); }
    		});
    		player.prepare();
    		player.start();
    		}catch (IOException e) {
    		e.printStackTrace();
    		}	
    }    
    
	/**
	 * Routes the five buttons and four radio buttons to onClick and keeps r1 to r4 for souzi.
	 */
	private void initLayout() {		
		findViewById(R.id.tts_play).setOnClickListener(this);				
		findViewById(R.id.qingling).setOnClickListener(this);			
		findViewById(R.id.tts_cancel).setOnClickListener(this);
		findViewById(R.id.tts_pause).setOnClickListener(this);
		findViewById(R.id.tts_resume).setOnClickListener(this);		
		r1 = (RadioButton) findViewById(R.id.radio_1);
		r2 = (RadioButton) findViewById(R.id.radio_2);
		r3 = (RadioButton) findViewById(R.id.radio_3);
		r4 = (RadioButton) findViewById(R.id.radio_4);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View view) {
        TextView text22=(TextView) findViewById(R.id.EditText02);
        TextView text1=(TextView) findViewById(R.id.tts_text);
        RadioGroup  dc =(RadioGroup)findViewById(R.id.radio_1_4);
		// Picking a radio button only records its position; scoring happens on tts_play.
		int center=0;
		switch (view.getId()) {
		case R.id.radio_1:
			radioclick=1;
			break;
		case R.id.radio_2:
			radioclick=2;
			break;
		case R.id.radio_3:
			radioclick=3;
			break;
		case R.id.radio_4:
			radioclick=4;
			break;
		case R.id.tts_cancel:
			playsound(eachzi[n-1]);
			break;
		case R.id.tts_play: {
			// The "hh" count limits use: above 5 it stops the submission with a notice, and above
			// 7 with n over 10 a different notice shows first. Two zcm values reset it to 0. The
			// else-if binds only to the second zcm test, so the diji 7, n over 25 limit applies
			// unless zcm equals that second value.
			String hangshu1=sharedPrefrences.getString("hh", "");
			int hangshu;
			if(hangshu1=="")hangshu=0; else hangshu=Integer.parseInt(hangshu1);
			if(MainActivity.zcm.equals("xi"))hangshu=0;
			if(MainActivity.zcm.equals("www.learnapp.example"))hangshu=0;
			else if ((MainActivity.diji==7)&&(n>25)){
				mToast.setText("按词频排序功能需要购买小学数学练习机或者小学英语学习机电脑版（www.learnapp.example下载试用版，QQ 123456789），才可以免费获赠此功能！");
				mToast.show();				
				break;
			}
			if ((hangshu>7)&&(n>10)){
				mToast.setText("您现在下载的是试用版，只能看到每一个单元前10个单词！" +
						"需要正式版的用户请购买电脑版免费得手机版，作者QQ 123456789");
				mToast.show();				
				break;
			}		
			if (hangshu>5){
				mToast.setText("从www.learnapp.example下载小学数学练习机，安装后点击注册按钮，可以看到机器码，机器码头2个字母就是注册码，把注册码输入到【答错记录】页面下的注册码框里。就可以使用这个软件的所有功能了。");
				mToast.show();	
				break;
			}							
						
			// A second submit on the same word is not counted again.
			if (radioclick==5)break;
			text1.setText(s0c);
			yizuozinum++;
			// With no option picked, radioclick is 0, which never matches daan (1..4), so the
			// submission scores as wrong.
			if (daan==radioclick){
				mToast.setText("你答对了！");
				// A correct answer removes the word from the error list.
				cuozi=cuozi.replaceAll(" "+eachzi[n-1]+" ", "");	
				playtishi("yes");
			}else{
				mToast.setText("你答错了！");
				center=cuozi.indexOf(" "+eachzi[n-1]+" ");
				// A word is listed once however often it is answered wrong, while cuozinum still
				// rises each time.
				if (center==-1)cuozi+=" "+eachzi[n-1]+" ";
				cuozinum++;
				playtishi("no");
			}
			mToast.show();		
			radioclick=5;
			break;
		}
		case R.id.tts_pause: {
			// Moving to another word requires a scored submission first, shown by radioclick 5.
			if (radioclick!=5){
				mToast.setText("请选择并提交答案！");
				mToast.show();		
				break;
			}
			dc.clearCheck();
			radioclick=0;
			n=n-1;
			// Going back from the first word wraps to the last.
			if(n<1)n=eachzi.length;
	        editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji), Integer.toString(n));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"error", cuozi);
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));
	        // commit writes synchronously, so progress is stored before the next question is
	        // built.
	        editor.commit();		
	        text22.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
			// Integer division truncates before the float conversion: 5 right out of 7 gives 500/7
			// = 71, shown as "5/7=71分"; with no submissions it shows 0.
			float fen=yizuozinum==0?0:((yizuozinum-cuozinum)*100/yizuozinum);
	        text1.setText(Integer.toString(yizuozinum-cuozinum)+"/"+Integer.toString(yizuozinum)+"="+Integer.toString((int) Math.floor(fen))+"分"+" | 错误单词如下："+cuozi);
			souzi();
	        playsound(eachzi[n-1]);
			break;
		}
		case R.id.tts_resume: {
			if (radioclick!=5){
				mToast.setText("请选择并提交答案！");
				mToast.show();		
				break;
			}
			dc.clearCheck();
			radioclick=0;
			n=n+1;
			// Going forward from the last word wraps to the first.
			if(n==eachzi.length+1)n=1;
	        editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji), Integer.toString(n));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"error", cuozi);
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));
	        editor.commit();
	        text22.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
	        float fen=yizuozinum==0?0:((yizuozinum-cuozinum)*100/yizuozinum);
	        text1.setText(Integer.toString(yizuozinum-cuozinum)+"/"+Integer.toString(yizuozinum)+"="+Integer.toString((int) Math.floor(fen))+"分"+" | 错误单词如下："+cuozi);
			souzi();
	        playsound(eachzi[n-1]);
			break;
		}
		// Resets only this unit's four keys, leaving "hh" and "zcm" untouched.
		case R.id.qingling:
	        n=1;
	        cuozi="";
	        cuozinum=0;
	        yizuozinum=0;
	        editor = getSharedPreferences(FILENAME, MODE_PRIVATE).edit();
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji), Integer.toString(n));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"error", cuozi);
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"cuozinum", Integer.toString(cuozinum));
	        editor.putString("unit" + Integer.toString(MainActivity.nianjinum + 5) + Integer.toString(MainActivity.diji)+"yizuozinum", Integer.toString(yizuozinum));
	        editor.commit();
	        text22.setText(Integer.toString(n)+"/"+Integer.toString(eachzi.length));
	        text1.setText(cuozi);
	        souzi();
	        playsound(eachzi[n-1]);
			break;
	     default:
	         break;
		}
	}
}

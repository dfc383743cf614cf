/*
 * Holds app-wide state for the card game as an Application subclass: screen size, sound settings,
 * user profiles with their scores, and the looping background music. loadAppData runs setup in a
 * fixed order: it resets the user list, reads the display density, loads or creates the JSON
 * config file, and then starts the music, so the music starts in the loaded on/off state. Settings
 * and users are saved as one UTF-8 JSON file under the app's private files directory, and each
 * user's score is also written to a separate score file. setPause and setContinue switch the music
 * by swapping the sound flags with saved copies. Static helpers scale bitmaps to the screen width
 * and draw the background.
 */
package renralio.laoyoupuker.main.activity;

import renralio.laoyoupuker.R;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScore;
import renralio.laoyoupuker.main.model.User;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android keeps one instance for the whole process, so its instance fields work as settings shared
 * by every activity, while the static fields can be reached without an instance.
 */
public class LypkApplication extends Application
{
   // 屏幕宽度
   public static int m_nScreenWidth;
   // 屏幕高度
   public static int m_nScreenHeight;
   //屏幕分辨率
   public int DPI;
   
   
   /**
    * drawBackground stretches this bitmap over the whole screen; while it is null, nothing is
    * drawn.
    */
   public static BitmapDrawable bmBG;
   public static BitmapDrawable bmFBG;
   public static BitmapDrawable bmSBG;
   
   /**
    * isExistInformation sets this from the private files directory. Every config and score path is
    * built from it, so that method must run before any load or save. loadAppInfo calls it first.
    */
   public String appFilePath;
   /**
    * Only saveLog sets this, each time it finds external storage mounted.
    */
   public String sdCardPath;
   
   /**
    * Divisor that turns a stored volume into the 0..1 scale used by MediaPlayer.
    */
   public final int Max_Sound = 100;
   public final int Min_Sound = 1;
   /**
    * Volume scale of the sound threads: a float, so that foreSound / MAX_VOLUME keeps its fraction.
    */
   public final float MAX_VOLUME = 100f;
   
   public final int Max_User_Count = 5;
   
   public boolean isOriginalBluetoothState = true;
   public boolean isOriginalWifiState = true;
   
   public Bitmap bmDevice;
   public Bitmap bmUser;
   
   /**
    * BitmapSizeChange scales both axes against this design width. The base height does not enter
    * that formula.
    */
   public static final int Screen_Base_Width = 800;
   public static final int Screen_Base_Height = 480;
   
   /**
    * Background and effect volumes, with a default of 20. They are saved under
    * Info_Backsound_Value and Info_Foresound_Value.
    */
   public int backSound;
   public int foreSound;
   public boolean isForeSoundEnable;
   public boolean isBackSoundEnable;
   /**
    * Saved under Info_Hand_Mode. setInitInfo gives it 1.
    */
   public int handMode;
   /**
    * getClientPlayerInfo and the score fallback in loadInfo use this as an index into users, so it
    * must be a valid index once users are loaded.
    */
   public int selUser;
   /**
    * Holds User objects. selUser indexes into it.
    */
   public ArrayList<User> users;
   
   public boolean isShowBluetoothHelp = true;
   public boolean isShowWifiHelp = true;
   public boolean isShowUpdateInfo = true;
   public String appVersion = "";
   public boolean isHelpUs = true;
   
   public int doudizhuSoundMode;
   
   /**
    * Indexed by User.gender. It must be filled before loadAppData, because setInitInfo and
    * loadInfo both fetch a bitmap from it for every user they create.
    */
   public ArrayList<Bitmap> bmUserHuman;
   
   /**
    * initSound sets this, and the background player is created against it.
    */
   public Context context;
   /**
    * loadBrightness sets this to a 0..1 fraction, or to a negative value when the system setting
    * cannot be read. setBrightness then applies it.
    */
   public float brightness;
   
   // info file name
   public final String infoFilePath = "/Laoyoupuke";
   /**
    * Paths are built by plain concatenation, appFilePath + infoFilePath + file name, so each part
    * carries its own leading slash.
    */
   public final String lypkInfoFileName = "/lypk_config.lypk";
   public final String doudizhuScoreFileName = "/doudizhu_score.lypk";
   // info key;
   public final String Info_Users = "users";
   /**
    * These are the keys of the top-level config object. loadInfo reads them with
    * getInt/getBoolean, which throw if a key is missing, so renaming one stops loading at that
    * key.
    */
   public final String Info_Foresound_Enable = "foresound_enable";
   public final String Info_Foresound_Value = "foresound";
   public final String Info_Backsound_Enable = "backsound_enable";
   public final String Info_Backsound_Value = "backsound";
   public final String Info_Hand_Mode = "handmode";
   public final String Info_SelUser = "seluser";
   public final String Info_ShowBluetooth = "show_bluetooth";
   public final String Info_ShowWifi = "show_wifi";
   public final String Info_ShowUpdate = "show_update";
   public final String Info_HelpUs = "helpus";
   public final String Info_Version = "version";
   
   /**
    * Created in initSound with looping on. setBackVolume, setBackSoundState, setPause and
    * setContinue all use it, so they need initSound to have run.
    */
   public MediaPlayer backmp;
   
   /**
    * 更改Bitmap大小
    * 
    * **/
   public static Bitmap BitmapSizeChange(Bitmap bp,int width,int height)
   {
      int iBaseWidth;    
      int iBaseHeight;
      
      
      // Both sizes scale by screen width / 800, which keeps the aspect ratio. For example, at a
      // screen width of 1280, a 100x60 request gives 100*1280/800 = 160 and 60*1280/800 = 96 in
      // integer math.
      iBaseWidth = width*m_nScreenWidth/Screen_Base_Width;
      iBaseHeight = height*m_nScreenWidth/Screen_Base_Width;
      
      int iWidth = bp.getWidth();
      int iHeight = bp.getHeight();
      
      // An image that is already at the target size comes back as the same object, with no new
      // bitmap made.
      if( iWidth == iBaseWidth && iHeight == iBaseHeight )
      {
         return bp;  
      }
      float sx = (float)iBaseWidth/iWidth;
      float sy = (float)iBaseHeight/iHeight;
      Matrix matrix = new Matrix();
      matrix.postScale(sx,sy);
      // A zero-sized source is returned unscaled, because the scale factors above would divide by
      // zero.
      if( iWidth != 0 && iHeight != 0 )
      {
         bp = Bitmap.createBitmap(bp, 0, 0, iWidth, iHeight, matrix, true);
      }
      
      return bp;
   }
      
   
   public static void drawBackground( Canvas canvas )
   {
      // The whole source bitmap is mapped onto the rectangle (0,0)-(screen width, screen height),
      // so it stretches to fill the screen whatever its own size.
      if( LypkApplication.bmBG != null )
      {
         canvas.drawBitmap(LypkApplication.bmBG.getBitmap(), 
               new Rect(0,0,LypkApplication.bmBG.getBitmap().getWidth(),LypkApplication.bmBG.getBitmap().getHeight()),
               new Rect(0, 0, m_nScreenWidth,m_nScreenHeight), null);
      }
   }
   
   /**
    * Sound flags held while paused. SaveAppInfo and loadInfo also refresh them, so setContinue
    * restores the saved state.
    */
   public boolean preForeSoundState = false;
   public boolean preBackSoundState = false;
   
   public boolean isPause = false;
   
   /**
    * The order matters. loadAppInfo appends to users, so the list is created fresh first.
    * loadGameResource starts the music, so it runs after the sound flags are loaded. The method
    * always returns 1.
    */
   public int loadAppData( Context cxt )
   {
      this.users = new ArrayList();
      getDPI(cxt);
      loadAppInfo( cxt );
      loadGameResource( cxt );
      return 1;
   }
   
   /**
    * If the config file exists, its values are loaded (loadInfo saves them back itself). If not,
    * defaults are set, the installed version name is recorded, and a new file is written.
    */
   public void loadAppInfo( Context context )
   {
      if( isExistInformation(context) )
      {
         loadInfo();
      }
      else
      {
         setInitInfo();
         PackageManager pm = this.getPackageManager();
         try
         {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            this.appVersion = pi.versionName;
         }
         catch (PackageManager.NameNotFoundException e)
         {
            e.printStackTrace();
         }
         SaveAppInfo();
      }
   }
   
   /**
    * densityDpi comes from the default display's metrics.
    */
   public void getDPI(Context cxt)
   {
      DisplayMetrics dm = new DisplayMetrics();
      ((WindowManager)cxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
      this.DPI = dm.densityDpi;
   }
   
   /**
    * 加载游戏资源
    * 
    * **/
   public void loadGameResource ( Context cxt )
   {
      initSound( cxt );
   }
   
   /**
    * Only the first call of a pause takes effect. The sound flags in use are kept in the pre*
    * copies, then cleared, so setContinue can restore them.
    */
   public void setPause()
   {
      if( !this.isPause )
      {
         this.isPause = true;
         this.preForeSoundState = this.isForeSoundEnable;
         this.preBackSoundState = this.isBackSoundEnable;
         this.isForeSoundEnable = false;
         this.isBackSoundEnable = false;
         // The background flag is now false, so this pauses the music if it is playing.
         this.setBackSoundState();
      }
   }
   
   /**
    * Restores the flags in effect at pause time (or, with no pause before, the ones last saved or
    * loaded). It runs even when no pause is active.
    */
   public void setContinue()
   {
      this.isPause = false;
      this.isForeSoundEnable = this.preForeSoundState;
      this.isBackSoundEnable = this.preBackSoundState;
      this.setBackSoundState();
   }
   
   /**
    * Applies only to the given activity's window, so each activity must call it. It uses the value
    * last set by loadBrightness.
    */
   public void setBrightness( Activity activity )
   {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      lp.screenBrightness = brightness;
      activity.getWindow().setAttributes(lp);
   }
   
   public void loadBrightness()
   {
      // The system setting runs from 0 to 255, so 255 gives 1.0 and 128 gives about 0.50. If the
      // setting is missing, the default -1 gives a small negative value, which a window treats as
      // "use the preferred brightness".
      brightness = Settings.System.getFloat( this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1 ) / 255;
   }
   
   
   /**
    * Besides returning whether the config file exists, this sets appFilePath and creates the
    * config directory when it is missing, so later saves have a place to write.
    */
   public boolean isExistInformation( Context context )
   {
      boolean flag = false;
      appFilePath = context.getFilesDir().getAbsolutePath();
      
      File dir = new File( appFilePath+infoFilePath );
      if( dir.exists() )
      {
         File file = new File( dir.getAbsoluteFile()+lypkInfoFileName );
         if( file.exists() )
         {
            flag = true;
         }
      }
      else
      {
         // mkdir creates one level, which is enough because the parent is the app's files
         // directory.
         dir.mkdir();
      }
      return flag;
   }
   
   public boolean isExistSDCard()
   {
      // True only when external storage reports MEDIA_MOUNTED.
      return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
   }
   
   /**
    * The context argument is not read. The path comes from appFilePath, so isExistInformation must
    * have run first.
    */
   public boolean isExistDoudizhuScore( Context context )
   {
      boolean flag = false;
      File dir = new File( appFilePath+infoFilePath );
      if( dir.exists() )
      {
         File file = new File( dir.getAbsoluteFile()+doudizhuScoreFileName );
         if( file.exists() )
         {
            flag = true;
         }
      }
      else
      {
         dir.mkdir();
      }
      return flag;
   }
   
   /**
    * First-start defaults. The default user is appended, not set in place of the others, so this
    * adds to whatever users already holds, and selUser is set to 0.
    */
   public void setInitInfo()
   {
      backSound = 20;
      foreSound = 20;
      this.isBackSoundEnable = true;
      this.isForeSoundEnable = true;
      this.handMode = 1;
      // The user is named after the device model and dated with today in yyyy-MM-dd form.
      User user = new User( Build.MODEL );
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Calendar ca = Calendar.getInstance();
      user.date = sdf.format(ca.getTime());
      user.pic = "";
      // The picture comes from bmUserHuman at whatever gender the User constructor leaves.
      user.bitmap = this.bmUserHuman.get(user.gender);
      this.users.add(user);
      selUser = 0;
      this.isShowWifiHelp = true;
      this.isShowBluetoothHelp = true;
      this.isHelpUs = true;
      this.isShowUpdateInfo = true;
      this.appVersion = "";
      PackageManager pm = this.getPackageManager();
      try
      {
         PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
         this.appVersion = pi.versionName;
      }
      catch (PackageManager.NameNotFoundException e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Writes every setting and user to the config file as one JSON object. Each user's score is
    * nested under User.DDZSCORE.
    */
   public void SaveAppInfo()
   {
      // Keeping the pre* copies in step with what is saved means a later setContinue restores the
      // saved flags.
      this.preBackSoundState = this.isBackSoundEnable;
      this.preForeSoundState = this.isForeSoundEnable;
      JSONObject obj = new JSONObject();
      JSONArray array = new JSONArray();
      try
      {
         for( int i = 0;i < this.users.size();i++ )
         {
            User u = users.get(i);
            JSONObject user = new JSONObject();
            user.put( User.NAME, u.name );
            user.put( User.DATE, u.date );
            user.put( User.PIC, u.pic );
            user.put( User.GENDER, u.gender );
            // saveDoudizhuScore also rewrites the separate score file on each call, so after this
            // loop that file holds the last user's score.
            user.put( User.DDZSCORE, this.saveDoudizhuScore(u.doudizhuScore));
            array.put( i, user);
         }
         
         obj.put( Info_Users, array );
         obj.put( Info_SelUser, selUser );
         obj.put( Info_Foresound_Enable, this.isForeSoundEnable );
         obj.put( Info_Foresound_Value, foreSound );
         obj.put( Info_Backsound_Enable, this.isBackSoundEnable );
         obj.put( Info_Backsound_Value, backSound );
         obj.put( Info_Hand_Mode, handMode );
         obj.put( Info_ShowBluetooth, this.isShowBluetoothHelp );
         obj.put( Info_ShowWifi, this.isShowWifiHelp );
         obj.put( Info_HelpUs, this.isHelpUs );
         obj.put( Info_Version, this.appVersion);
         
         File file = new File( this.appFilePath+this.infoFilePath+this.lypkInfoFileName);
         // Opened with append set to false, so each save replaces the whole file.
         FileOutputStream fis = new FileOutputStream( file, false );
         OutputStreamWriter writer = new OutputStreamWriter( fis, "UTF-8");
         
         writer.write( obj.toString() );
         writer.close();
         
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      catch (FileNotFoundException e)
      {
         e.printStackTrace();
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Reads the separate score file. If the file is missing or unreadable, it returns a new
    * DoudizhuScore.
    */
   public DoudizhuScore loadDoudizhuScore()
   {
      File file = new File( this.appFilePath+this.infoFilePath+this.doudizhuScoreFileName);
      String info = "";
      DoudizhuScore ds = new DoudizhuScore();
      try
      {
         FileInputStream fis = new FileInputStream(file);
         BufferedReader reader = new BufferedReader( new InputStreamReader( fis, "UTF-8" ) );
         String line = null;
         while( ( line = reader.readLine() ) != null )
         {
            info += line + "\n";
         }
         fis.close();
         reader.close();
         // The file is read whole, with a newline after each line, and then parsed as a single
         // JSON object.
         JSONObject obj = new JSONObject(info);
            
         // If a key is missing after this point, the JSONException is caught below and the fields
         // already read stay in the returned object.
         ds = new DoudizhuScore();
         ds.playcount = obj.getInt(DoudizhuScore.PLAYCOUNT);
         ds.landowner_wins = obj.getInt(DoudizhuScore.LANDOWNER_WINS);
         ds.farmhand_wins = obj.getInt(DoudizhuScore.FARMHAND_WINS);
         ds.bot_wins[0] = obj.getInt(DoudizhuScore.BOT_WINS_1);
         ds.bot_wins[1] = obj.getInt(DoudizhuScore.BOT_WINS_2);
         ds.bot_wins[2] = obj.getInt(DoudizhuScore.BOT_WINS_3);
         ds.bot_wins[3] = obj.getInt(DoudizhuScore.BOT_WINS_4);
         ds.bot_play_count[0] = obj.getInt(DoudizhuScore.BOT_COUNT_1);
         ds.bot_play_count[1] = obj.getInt(DoudizhuScore.BOT_COUNT_2);
         ds.bot_play_count[2] = obj.getInt(DoudizhuScore.BOT_COUNT_3);
         ds.bot_play_count[3] = obj.getInt(DoudizhuScore.BOT_COUNT_4);
         ds.cw_3 = obj.getBoolean(DoudizhuScore.CW_3);
         ds.cw_5 = obj.getBoolean(DoudizhuScore.CW_5);
         ds.cw_7 = obj.getBoolean(DoudizhuScore.CW_7);
         ds.cw_9 = obj.getBoolean(DoudizhuScore.CW_9);
         ds.point_24 = obj.getBoolean(DoudizhuScore.POINT_24);
         ds.point_48 = obj.getBoolean(DoudizhuScore.POINT_48);
         ds.farm_ko = obj.getBoolean(DoudizhuScore.FARM_KO);
         ds.landowner_ko = obj.getBoolean(DoudizhuScore.LANDOWNER_KO);
         ds.ato3 = obj.getBoolean(DoudizhuScore.ATO3);
         ds.great_landowner = obj.getBoolean(DoudizhuScore.GREAT_LANDOWNER);
         ds.general = obj.getBoolean(DoudizhuScore.GENERAL);
         ds.bomb_50 = obj.getInt(DoudizhuScore.BOMB_50);
         ds.plane_50 = obj.getInt(DoudizhuScore.PLANE_50);
         ds.ncw_3 = obj.getBoolean(DoudizhuScore.NCW_3);
         ds.ncw_5 = obj.getBoolean(DoudizhuScore.NCW_5);
         ds.ncw_7 = obj.getBoolean(DoudizhuScore.NCW_7);
         ds.ncw_9 = obj.getBoolean(DoudizhuScore.NCW_9);
         ds.bw[0] = obj.getBoolean(DoudizhuScore.BW_0);
         ds.bw[1] = obj.getBoolean(DoudizhuScore.BW_1);
         ds.bw[2] = obj.getBoolean(DoudizhuScore.BW_2);
         ds.bw[3] = obj.getBoolean(DoudizhuScore.BW_3);
      }
      catch (FileNotFoundException e)
      {
         e.printStackTrace();
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      
      return ds;
   }
   
   /**
    * Builds the score object with the same keys the loaders read, writes it over the separate
    * score file, and returns it for embedding in the config.
    */
   public JSONObject saveDoudizhuScore( DoudizhuScore ds )
   {
      JSONObject obj = new JSONObject();
      try
      {
         obj.put( DoudizhuScore.PLAYCOUNT, ds.playcount );
         obj.put( DoudizhuScore.LANDOWNER_WINS, ds.landowner_wins );
         obj.put( DoudizhuScore.FARMHAND_WINS, ds.farmhand_wins );
         obj.put( DoudizhuScore.GREAT_LANDOWNER, ds.great_landowner );
         obj.put( DoudizhuScore.GENERAL, ds.general );
         obj.put( DoudizhuScore.BOT_WINS_1, ds.bot_wins[0] );
         obj.put( DoudizhuScore.BOT_WINS_2, ds.bot_wins[1] );
         obj.put( DoudizhuScore.BOT_WINS_3, ds.bot_wins[2] );
         obj.put( DoudizhuScore.BOT_WINS_4, ds.bot_wins[3] );
         obj.put( DoudizhuScore.BOT_COUNT_1, ds.bot_play_count[0] );
         obj.put( DoudizhuScore.BOT_COUNT_2, ds.bot_play_count[1] );
         obj.put( DoudizhuScore.BOT_COUNT_3, ds.bot_play_count[2] );
         obj.put( DoudizhuScore.BOT_COUNT_4, ds.bot_play_count[3] );
         obj.put( DoudizhuScore.BOMB_50, ds.bomb_50 );
         obj.put( DoudizhuScore.PLANE_50, ds.plane_50 );
         obj.put( DoudizhuScore.CW_3, ds.cw_3 );
         obj.put( DoudizhuScore.CW_5, ds.cw_5 );
         obj.put( DoudizhuScore.CW_7, ds.cw_7 );
         obj.put( DoudizhuScore.CW_9, ds.cw_9 );
         obj.put( DoudizhuScore.NCW_3, ds.ncw_3 );
         obj.put( DoudizhuScore.NCW_5, ds.ncw_5 );
         obj.put( DoudizhuScore.NCW_7, ds.ncw_7 );
         obj.put( DoudizhuScore.NCW_9, ds.ncw_9 );
         obj.put( DoudizhuScore.BW_0, ds.bw[0] );
         obj.put( DoudizhuScore.BW_1, ds.bw[1] );
         obj.put( DoudizhuScore.BW_2, ds.bw[2] );
         obj.put( DoudizhuScore.BW_3, ds.bw[3] );
         obj.put( DoudizhuScore.POINT_24, ds.point_24 );
         obj.put( DoudizhuScore.POINT_48, ds.point_48 );
         obj.put( DoudizhuScore.FARM_KO, ds.farm_ko );
         obj.put( DoudizhuScore.LANDOWNER_KO, ds.landowner_ko );
         obj.put( DoudizhuScore.ATO3, ds.ato3 );
         
         // The object is built before the file is touched, so it is returned fully filled even if
         // the write fails.
         File file = new File( this.appFilePath+this.infoFilePath+this.doudizhuScoreFileName);
         FileOutputStream fis = new FileOutputStream( file, false );
         OutputStreamWriter writer = new OutputStreamWriter( fis, "UTF-8");
         
         writer.write( obj.toString() );
         writer.close();
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      } 
      catch (FileNotFoundException e)
      {
         e.printStackTrace();
      } 
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      } 
      catch (IOException e)
      {
         e.printStackTrace();
      }
      return obj;
   }
   
   /**
    * Users are appended to the current list, so loadAppData must create a fresh list first. A
    * missing top-level key aborts everything after it, leaving those fields at their defaults; when
    * that leaves no user, all settings take their first-start defaults. The file is always
    * rewritten at the end.
    */
   public void loadInfo()
   {
      File file = new File( this.appFilePath+this.infoFilePath+this.lypkInfoFileName);
      String info = "";
      try
      {
         FileInputStream fis = new FileInputStream(file);
         BufferedReader reader = new BufferedReader( new InputStreamReader( fis, "UTF-8" ) );
         String line = null;
         while( ( line = reader.readLine() ) != null )
         {
            info += line + "\n";
         }
         fis.close();
         reader.close();
         JSONObject obj = new JSONObject(info);
         this.backSound = obj.getInt(Info_Backsound_Value);
         this.isBackSoundEnable = obj.getBoolean(Info_Backsound_Enable);
         this.foreSound = obj.getInt(Info_Foresound_Value);
         this.isForeSoundEnable = obj.getBoolean(Info_Foresound_Enable);
         this.handMode = obj.getInt(Info_Hand_Mode);
         // Freshly loaded flags are also the ones setContinue will restore.
         this.preBackSoundState = this.isBackSoundEnable;
         this.preForeSoundState = this.isForeSoundEnable;
         
         // selUser is read before the user array, so the i == selUser test in the loop compares
         // against the loaded value.
         this.selUser = obj.getInt(Info_SelUser);
         JSONArray array = obj.getJSONArray(Info_Users);
         for( int i = 0;i < array.length();i++ )
         {
            JSONObject objn = array.getJSONObject(i);
            User u = new User(objn.getString(User.NAME));
            u.date = objn.getString(User.DATE);
            u.pic = objn.getString(User.PIC);
            u.gender = objn.getInt( User.GENDER);
            try
            {
               // Each user's score is parsed on its own, so a bad or missing score object does not
               // abort the other users.
               JSONObject jsds = objn.getJSONObject( User.DDZSCORE );
               DoudizhuScore ddz = new DoudizhuScore();
               ddz.playcount = jsds.getInt(DoudizhuScore.PLAYCOUNT);
               ddz.landowner_wins = jsds.getInt(DoudizhuScore.LANDOWNER_WINS);
               ddz.farmhand_wins = jsds.getInt(DoudizhuScore.FARMHAND_WINS);
               ddz.bot_wins[0] = jsds.getInt(DoudizhuScore.BOT_WINS_1);
               ddz.bot_wins[1] = jsds.getInt(DoudizhuScore.BOT_WINS_2);
               ddz.bot_wins[2] = jsds.getInt(DoudizhuScore.BOT_WINS_3);
               ddz.bot_wins[3] = jsds.getInt(DoudizhuScore.BOT_WINS_4);
               ddz.bot_play_count[0] = jsds.getInt(DoudizhuScore.BOT_COUNT_1);
               ddz.bot_play_count[1] = jsds.getInt(DoudizhuScore.BOT_COUNT_2);
               ddz.bot_play_count[2] = jsds.getInt(DoudizhuScore.BOT_COUNT_3);
               ddz.bot_play_count[3] = jsds.getInt(DoudizhuScore.BOT_COUNT_4);
               ddz.cw_3 = jsds.getBoolean(DoudizhuScore.CW_3);
               ddz.cw_5 = jsds.getBoolean(DoudizhuScore.CW_5);
               ddz.cw_7 = jsds.getBoolean(DoudizhuScore.CW_7);
               ddz.cw_9 = jsds.getBoolean(DoudizhuScore.CW_9);
               ddz.point_24 = jsds.getBoolean(DoudizhuScore.POINT_24);
               ddz.point_48 = jsds.getBoolean(DoudizhuScore.POINT_48);
               ddz.farm_ko = jsds.getBoolean(DoudizhuScore.FARM_KO);
               ddz.landowner_ko = jsds.getBoolean(DoudizhuScore.LANDOWNER_KO);
               ddz.ato3 = jsds.getBoolean(DoudizhuScore.ATO3);
               ddz.great_landowner = jsds.getBoolean(DoudizhuScore.GREAT_LANDOWNER);
               ddz.general = jsds.getBoolean(DoudizhuScore.GENERAL);
               ddz.bomb_50 = jsds.getInt(DoudizhuScore.BOMB_50);
               ddz.plane_50 = jsds.getInt(DoudizhuScore.PLANE_50);
               ddz.ncw_3 = jsds.getBoolean(DoudizhuScore.NCW_3);
               ddz.ncw_5 = jsds.getBoolean(DoudizhuScore.NCW_5);
               ddz.ncw_7 = jsds.getBoolean(DoudizhuScore.NCW_7);
               ddz.ncw_9 = jsds.getBoolean(DoudizhuScore.NCW_9);
               ddz.bw[0] = jsds.getBoolean(DoudizhuScore.BW_0);
               ddz.bw[1] = jsds.getBoolean(DoudizhuScore.BW_1);
               ddz.bw[2] = jsds.getBoolean(DoudizhuScore.BW_2);
               ddz.bw[3] = jsds.getBoolean(DoudizhuScore.BW_3);
               u.doudizhuScore = ddz;
            }
            catch (JSONException e)
            {
               // Only the selected user falls back to the separate score file. Other users with a
               // bad score keep what the User constructor gave them.
               if( i == selUser )
               {
                  if( this.isExistDoudizhuScore(context) )
                  {
                     u.doudizhuScore = loadDoudizhuScore();
                  }
               }
            }
            // The gender read from the file picks the bitmap, so that gender must be a valid index
            // into bmUserHuman.
            u.bitmap = this.bmUserHuman.get(u.gender);
            users.add(u);
         }
         this.isShowBluetoothHelp = obj.getBoolean(Info_ShowBluetooth);
         this.isShowWifiHelp = obj.getBoolean(Info_ShowWifi);
         this.isHelpUs = obj.getBoolean(Info_HelpUs);
         try
         {
            // A missing version key is not fatal: the version becomes "", and the check below then
            // treats it as an update.
            this.appVersion = obj.getString(Info_Version);
         }
         catch (JSONException e)
         {
            this.appVersion = "";
            this.isShowUpdateInfo = true;
         }
      }
      catch (FileNotFoundException e)
      {
         e.printStackTrace();
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      PackageManager pm = this.getPackageManager();
      try
      {
         PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
         // Comparing the stored version with the installed one decides the update notice. For
         // example, stored "1.0" with installed "1.1" shows it and records "1.1" at the next save;
         // equal strings hide it.
         if( this.appVersion.equals(pi.versionName))
         {
            this.isShowUpdateInfo = false;
         }
         else
         {
            this.appVersion = pi.versionName;
            this.isShowUpdateInfo = true;
         }
      }
      catch (PackageManager.NameNotFoundException e)
      {
         e.printStackTrace();
      }
      // A file that gave no user starts over from the first-start defaults, as a missing file does.
      if( this.users.isEmpty() )
      {
         this.setInitInfo();
      }
      
      this.SaveAppInfo();
   }
   
   
   /**
    * Stores the context, creates the looping background player, applies the stored volume, and
    * then starts or holds playback by the current flag.
    */
   public void initSound( Context context )
   {
      this.context = context;
      
      this.backmp =  MediaPlayer.create( this.context, R.raw.soundgameback);
      this.backmp.setLooping(true);
      this.setBackVolume();
      
      this.setBackSoundState();
   }
   
   public void setAdvertise()
   {
   }
   
   public void setBackVolume()
   {
      // The stored volume is cast to float before dividing. For example, backSound 20 gives 20/100
      // = 0.2 on both channels; integer division would give 0.
      this.backmp.setVolume( (float)this.backSound/Max_Sound,(float)this.backSound/Max_Sound );
   }
   
   public void setBackSoundState()
   {
      // start() is called only when the music is not playing, and pause() only when it is, so
      // repeated calls do not restart the music or act twice.
      if( isBackSoundEnable )
      {
         if( !this.backmp.isPlaying() )
         {
            this.backmp.start();
         }
      }
      else
      {
         if( this.backmp.isPlaying() )
         {
            this.backmp.pause();
         }
      }
   }
   
   /**
    * Appends one line to a daily text file in a Laoyoupuker folder on external storage. The file
    * is named with the current date in yyyy-MM-dd form plus .txt. Nothing is written unless
    * storage is mounted.
    */
   public void saveLog( String log )
   {
      if( this.isExistSDCard() )
      {
         this.sdCardPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
         File filepath = new File( this.sdCardPath+"/Laoyoupuker" );
         if( !filepath.exists() )
         {
            filepath.mkdir();
         }
         
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         Calendar ca = Calendar.getInstance();
         String dateStr = sdf.format(ca.getTime())+".txt";
         File file = new File( this.sdCardPath+"/Laoyoupuker/"+dateStr );
         // An existing daily file is opened for appending, so each call adds one line; otherwise a
         // new file is started.
         if( file.exists() )
         {
            try
            {
               FileWriter writer = new FileWriter(file,true);
               BufferedWriter buffer_writer = new BufferedWriter(writer);
               // Autoflush is on, so println pushes the line through the buffered writer at once,
               // and checkError then reports any write failure.
               PrintWriter print_writer = new PrintWriter(buffer_writer,true);
               print_writer.println(log);
               
               if( print_writer.checkError() )
               {
                  System.out.println("print_writer error!!");
               }
               
               buffer_writer.close();
               print_writer.close();
            }
            catch( IOException e )
            {
               e.printStackTrace();
            }
         }
         else
         {
            try
            {
               FileWriter writer = new FileWriter(file);
               BufferedWriter buffer_writer = new BufferedWriter(writer);
               PrintWriter print_writer = new PrintWriter(buffer_writer,true);
               print_writer.println(log);
               
               if( print_writer.checkError() )
               {
                  System.out.println("print_writer error!!");
               }
               
               file.createNewFile();
               
               buffer_writer.close();
               print_writer.close();
            }
            catch( IOException e )
            {
               e.printStackTrace();
            }
         }
      }
   }
   
   /**
    * Packs the selected user's name, gender and score summary into a JSON string with short keys.
    * users must hold a user at selUser whose doudizhuScore is not null, or the first line throws.
    */
   public String getClientPlayerInfo()
   {
      DoudizhuScore ds = this.users.get(this.selUser).doudizhuScore;
      JSONObject playerinfo = new JSONObject();
      try
      {
         playerinfo.put("name", this.users.get(selUser).name );
         playerinfo.put("pc", ds.playcount );
         playerinfo.put("lw", ds.landowner_wins );
         playerinfo.put("fw", ds.farmhand_wins );
         playerinfo.put("gl", ds.great_landowner );
         playerinfo.put("ge", this.users.get(selUser).gender );
         // The luck values are the score's added luck plus fixed offsets of 2 and 6. "il" is put
         // twice with the same value, so the later put keeps it unchanged.
         playerinfo.put( "il", ds.getAddInfLuck()+2 );
         playerinfo.put( "sl", ds.getAddSupLuck()+6 );
         playerinfo.put( "il", ds.getAddInfLuck()+2 );
         playerinfo.put( "vl", ds.getValue());
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      return playerinfo.toString();
   }
}

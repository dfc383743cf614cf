/*
 * Plays queued sound resources one after another through one MediaPlayer field, at the effect
 * volume and only while effects are enabled. addSound queues a sound, play starts playback, and
 * stop releases the player and empties the queue.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class SoundMixPlayer {
	private Queue soundQueue = new LinkedList();
	private MediaPlayer mediaPlayer = null;
	private Context context;
	public LypkApplication application;
	 
    public SoundMixPlayer(Context c, LypkApplication app) {
            context = c;
            application = app;
    }
 
    public void addSound(int soundID) {
            soundQueue.add(soundID);
    }
 
    public void clearSounds() {
            soundQueue.clear();
    }
 
    public void play() {
    	if(application.isForeSoundEnable == true) this.playNext();
    }
 
   protected synchronized void playNext() {
            // poll returns null on an empty queue, so playNext then does nothing. Each queued id
            // must be a resource id that MediaPlayer.create can open.
            Integer id = (Integer)soundQueue.poll();
 
            if (id != null) {
                    mediaPlayer = MediaPlayer.create(context, id);
                    // Both channels get foreSound divided by MAX_VOLUME.
                    mediaPlayer.setVolume(application.foreSound / application.MAX_VOLUME, application.foreSound / application.MAX_VOLUME);
                    mediaPlayer.setOnCompletionListener(new SoundMixCompletionListener(this));
                    mediaPlayer.start();
            }
    }
 
    /**
     * Stops and releases the current sound and also drops everything still queued.
     */
    public void stop() {
            if (mediaPlayer != null) {
                    synchronized (mediaPlayer) {
                            mediaPlayer.release();
                    }
            }
 
            clearSounds();
    } 
}

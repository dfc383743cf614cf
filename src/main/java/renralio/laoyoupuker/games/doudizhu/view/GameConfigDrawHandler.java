package renralio.laoyoupuker.games.doudizhu.view;

import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameConfigActivity;
import renralio.laoyoupuker.main.view.ImageButton;

/**
 * Handles UI messages for DoudizhuGameConfigView. Every message, known or not, ends in a redraw.
 */
class GameConfigDrawHandler extends Handler {
    final DoudizhuGameConfigView view;

    GameConfigDrawHandler(DoudizhuGameConfigView view) {
        this.view = view;
    }
    
	@Override
	public void handleMessage(Message msg) {
		
        switch (msg.what) {  
        // switch the opponent toolbar button to the human image
        case DoudizhuGameConfigActivity.MSG_Toolbar_AI :
        	((ImageButton)view.toolbarButtons.get(1)).setBmUp(view.bmToolbarHuman);
        	break;
        // switch the opponent toolbar button to the AI image
        case DoudizhuGameConfigActivity.MSG_Toolbar_HUMAN :
        	((ImageButton)view.toolbarButtons.get(1)).setBmUp(view.bmToolbarAI);
        	break;
        // release the continue button
        case DoudizhuGameConfigActivity.MSG_Restart_Button_Enable :
        	// Falls through to default, which only breaks.
        	view.continueButton.setState(0);
        default : 
            break;
        }
        
        view.invalidate();
    }

}

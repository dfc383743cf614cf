package renralio.laoyoupuker.games.doudizhu.view;

import android.os.Handler;
import android.os.Message;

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
        case 27 :
        	((ImageButton)view.toolbarButtons.get(1)).setBmUp(view.bmToolbarHuman);
        	break;
        // switch the opponent toolbar button to the AI image
        case 28 :
        	((ImageButton)view.toolbarButtons.get(1)).setBmUp(view.bmToolbarAI);
        	break;
        // release the continue button
        case 29 :
        	// Falls through to default, which only breaks.
        	view.continueButton.setState(0);
        default : 
            break;
        }
        
        view.invalidate();
    }

}

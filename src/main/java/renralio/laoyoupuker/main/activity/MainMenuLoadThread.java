/*
 * Background thread that loads application data for the main menu, then asks the menu to show
 * update information.
 */
package renralio.laoyoupuker.main.activity;

class MainMenuLoadThread extends Thread {
	final LypkMainMenuActivity mainMenuActivity;
	
	MainMenuLoadThread(LypkMainMenuActivity activity) {
		this.mainMenuActivity = activity;
	}

	public void run() {
		mainMenuActivity.application.loadAppData(mainMenuActivity);
		mainMenuActivity.showUpdateInfoActivity();
	}
}

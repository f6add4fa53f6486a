package app;

import main.LoggingThrowableHandler;
import optional.a4s.OptA4SMain;

/** The app's Application: the app with A4S (see OptA4SMain). */
public class App extends OptA4SMain {

	public App() {
		super(LoggingThrowableHandler.class);
	}
}

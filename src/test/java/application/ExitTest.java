package application;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

import javafx.application.Platform;
import javafx.scene.control.Button;

// Exit ends the program, and JavaFX with it: so this test has no clean-up after it,
// and a JVM of its own (pom.xml gives each test class one)
class ExitTest extends FxRobot {

	@Test
	void oneClickOnExitEndsTheProgram() throws Exception {
		// ExitTest is not an ApplicationTest, so the stage and Main are set up by hand.
		FxToolkit.registerPrimaryStage();
		FxToolkit.setupApplication(Main::new);
		clickOn("#username").write("user.one@mail.example");
		clickOn("#password").write("tttt");
		clickOn("#signin");
		// A one-slot array, as a lambda cannot assign a local variable.
		Thread[] fxThread = new Thread[1];
		interact(() -> fxThread[0] = Thread.currentThread());
		Button exit = lookup("#exit").query();
		Platform.runLater(exit::fire); // a click would wait for JavaFX events that no longer come
		// Waits at most 10 s. The assert then fails if the JavaFX thread still runs.
		fxThread[0].join(10000);
		assertFalse(fxThread[0].isAlive());
	}
}

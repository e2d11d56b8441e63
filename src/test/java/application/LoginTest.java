package application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginTest extends FxTest {

	@Test
	void rightAccountReachesHomePageAndLogoutReturns() {
		signIn();
		assertShows("#view", "#search", "#register", "#stats", "#delete", "#logout", "#exit");
		clickOn("#logout");
		assertShows("#username", "#signin");
	}

	@Test
	void wrongUsernameShowsOnlyErrorUsername() {
		clickOn("#username").write("nobody@mail.example");
		clickOn("#password").write("tttt");
		clickOn("#signin");
		assertTrue(shows("#ErrorUsername"));
		assertFalse(shows("#ErrorPassword"));
	}

	@Test
	void wrongPasswordShowsOnlyErrorPassword() {
		clickOn("#username").write("user.two@mail.example");
		clickOn("#password").write("tttt");
		clickOn("#signin");
		assertTrue(shows("#ErrorPassword"));
		assertFalse(shows("#ErrorUsername"));
		assertTrue(lookup("#view").tryQuery().isEmpty());
	}
}

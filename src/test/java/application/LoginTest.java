/*
 * Checks that the known account reaches the home page and that logout returns to the sign-in form,
 * and that a wrong username or a wrong password each show only their own error.
 */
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
		signIn("nobody@mail.example", "tttt");
		assertTrue(shows("#ErrorUsername"));
		assertFalse(shows("#ErrorPassword"));
	}

	@Test
	void wrongPasswordShowsOnlyErrorPassword() {
		// The second account is known, so only the password error shows and the home page never
		// opens.
		signIn("user.two@mail.example", "tttt");
		assertTrue(shows("#ErrorPassword"));
		assertFalse(shows("#ErrorUsername"));
		assertTrue(lookup("#view").tryQuery().isEmpty());
	}
}

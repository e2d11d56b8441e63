package application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.testfx.framework.junit5.ApplicationTest;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;

// Starts the program as Main starts it, on the test database (db.url in pom.xml), emptied before each test
abstract class FxTest extends ApplicationTest {

	@Override
	public void start(Stage stage) throws Exception {
		new Main().start(stage);
	}

	@BeforeEach
	void emptyDatabase() throws Exception {
		DB.execute("DELETE FROM club");
		DB.execute("DELETE FROM homestadium");
	}

	void signIn() {
		clickOn("#username").write("user.one@mail.example");
		clickOn("#password").write("tttt");
		clickOn("#signin");
	}

	// Runs each statement on the test database
	static void sql(String... statements) throws Exception {
		for (String s : statements)
			DB.execute(s);
	}

	// The first column of the query's first row, or null
	static String value(String query) throws Exception {
		ResultSet rs = DB.select(query);
		return rs.next() ? rs.getString(1) : null;
	}

	boolean shows(String id) {
		Node node = lookup(id).query();
		return node.isVisible() && node.getScene() != null;
	}

	String text(String id) {
		return lookup(id).<Labeled>query().getText();
	}

	void assertShows(String... ids) {
		for (String id : ids)
			assertTrue(shows(id), id + " should show");
	}
}

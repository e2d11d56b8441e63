package application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.testfx.framework.junit5.ApplicationTest;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;

// Starts the program as Main starts it, on the test database (db.url in pom.xml), emptied before each test
abstract class FxTest extends ApplicationTest {

	@Override
	public void start(Stage stage) throws Exception {
		new Main().start(stage);
	}

	@BeforeEach
	void emptyDatabase() throws Exception {
		// Only club and homestadium are emptied, so every other table's rows must go with their
		// club. Clubs go first, as each club row names its stadium.
		DB.execute("DELETE FROM club");
		DB.execute("DELETE FROM homestadium");
	}

	// Two clubs with players, coaches and doctors, and a stadium that no club holds
	static void seed() throws Exception {
		// The tests' expected numbers all come from these rows, e.g. Camp Nou's 99000 seats at
		// 100.
		sql("INSERT INTO homestadium VALUES ('Camp Nou','Barcelona',99000,100),('Bernabeu','Madrid',80000,120),('Free Arena','Bilbao',50000,60)",
			"INSERT INTO club VALUES (1,'Barcelona','Barca',1899,'Barcelona','Camp Nou'),(2,'Real Madrid','Blancos',1902,'Madrid','Bernabeu')",
			"INSERT INTO trophy VALUES (1,2015),(1,2016),(2,2017)",
			"INSERT INTO player VALUES (1,1,'Lionel','1987-06-24',111,'Argentina',900,10,'RW','Contract'),(1,2,'Gerard','1987-02-02',222,'Spain',500,3,'CB','Loan'),"
				+ "(2,3,'Karim','1987-12-19',333,'France',700,9,'ST','Contract'),(2,4,'Thibaut','1992-05-11',444,'Belgium',600,1,'GK','Contract')",
			"INSERT INTO captain VALUES (1,1),(3,2)",
			"INSERT INTO coach VALUES (1,1,'Xavi','1980-01-25',555,'Spain',300),(2,2,'Carlo','1959-06-10',666,'Italy',400)",
			"INSERT INTO clubsbefore VALUES (2,1)",
			"INSERT INTO doctor VALUES (1,1,'Ramon','1970-01-01',777,'Spain',200,'Knee'),(2,2,'Niko','1975-03-03',888,'Croatia',250,'Heart')",
			"INSERT INTO treat VALUES (1,2,'Knee',1)");
	}

	void signIn() {
		signIn("user.one@mail.example", "tttt");
	}

	void signIn(String username, String password) {
		clickOn("#username").write(username);
		clickOn("#password").write(password);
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
		// null when there is no row, so tests can assert that something is absent.
		return rs.next() ? rs.getString(1) : null;
	}

	// Replaces the field's text by typing, then presses Enter, which fires its onAction
	void enter(String id, String text) {
		// Cleared on the JavaFX thread first, as clicking and typing alone would append to the old
		// text.
		interact(() -> lookup(id).<TextField>query().clear());
		clickOn(id).write(text).type(KeyCode.ENTER);
	}

	boolean shows(String id) {
		Node node = lookup(id).query();
		// A node counts as showing only while it is visible and still attached to a scene.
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

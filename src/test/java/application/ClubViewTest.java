/*
 * Each test starts from the seeded club list, opens a club by typing its id, and then works that
 * club's player, coach and doctor tables, add forms, statistics and a doctor's patient list
 * through clicks and typing. Each result is checked on screen and also by querying the database
 * with value, so a passing test shows that the action reached the tables. Some names hold a
 * backslash or an apostrophe to check that such text is stored and matched intact.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;

// The club view, opened from the club list, and the screens reached from it
class ClubViewTest extends FxTest {

	/**
	 * JUnit runs FxTest's emptyDatabase before this subclass method, so seed always inserts into
	 * empty tables before the test signs in and opens the club list.
	 */
	@BeforeEach
	void signInWithClubs() throws Exception {
		seed();
		signIn();
		clickOn("#view");
	}

	/**
	 * The id is typed with write, not enter, so this only works on an empty #cidupdate; retries
	 * after a failed open use enter, which clears the field first.
	 */
	void openClub(String id) {
		clickOn("#cidupdate").write(id);
		clickOn("#update");
	}

	TableView<TableColumns> table() {
		return lookup("#table").query();
	}

	/**
	 * The selection runs inside interact, on the JavaFX thread, so the combo's listeners have run
	 * before the test goes on, without clicking through the popup.
	 */
	void choose(String id, String item) {
		interact(() -> lookup(id).<ComboBox<String>>query().getSelectionModel().select(item));
	}

	@Test
	void openClubFromTheListAndItsErrors() {
		// "x" is not a number and gives #ErrorEntry; 9 is a number that no club has and gives
		// #ErrorFound; 2 opens Real Madrid, with no staff table shown yet.
		openClub("x");
		assertTrue(shows("#ErrorEntry"));
		enter("#cidupdate", "9");
		clickOn("#update");
		assertTrue(shows("#ErrorFound"));
		enter("#cidupdate", "2");
		clickOn("#update");
		assertEquals("Real Madrid", text("#clubname"));
		assertFalse(shows("#table"));
	}

	@Test
	void staffOfEachKind() {
		openClub("1");
		clickOn("#player");
		// Club 1 has Lionel and Gerard; Gerard, the second row, is in the seeded treat row (doctor
		// 1, Knee, still injured), so his row reads Injured with record Knee, and the combo starts
		// on Lionel, the seeded captain.
		assertEquals(2, table().getItems().size());
		assertEquals("Injured", table().getItems().get(1).getInjured());
		assertEquals("Knee", table().getItems().get(1).getInjuriesrecord().getValue());
		assertEquals("Lionel", lookup("#captaincombo").<ComboBox<String>>query().getValue());
		clickOn("#coach");
		assertEquals("Xavi", table().getItems().get(0).getEname());
		assertShows("#transferCoachPane");
		clickOn("#doctor");
		assertEquals("Knee", table().getItems().get(0).getSpecialisity());
		assertShows("#doctorview");
	}

	@Test
	void deleteTheCaptainPassesTheCaptaincy() throws Exception {
		openClub("1");
		clickOn("#player");
		// Lionel is club 1's captain; once he is deleted, the captaincy passes to Gerard, pid 2,
		// the only player left.
		clickOn("Lionel");
		clickOn("#delete");
		assertEquals(1, table().getItems().size());
		assertEquals("0", value("SELECT count(*) FROM player WHERE pid=1"));
		assertEquals("2", value("SELECT pid FROM captain WHERE fcid=1"));
	}

	@Test
	void deleteCoachAndDoctorAndTheirErrors() throws Exception {
		openClub("1");
		clickOn("#coach");
		enter("#eiddelete", "a");
		clickOn("#delete");
		assertTrue(shows("#Error"));
		enter("#eiddelete", "2");
		clickOn("#delete");
		// Coach 2 exists but belongs to club 2, so deleting it from club 1's view is refused with
		// #cantFound.
		assertTrue(shows("#cantFound"));
		enter("#eiddelete", "1");
		clickOn("#delete");
		assertEquals("0", value("SELECT count(*) FROM coach WHERE fcid=1"));
		clickOn("#doctor");
		enter("#eiddelete", "1");
		clickOn("#delete");
		assertEquals("0", value("SELECT count(*) FROM doctor WHERE fcid=1"));
		// Deleting doctor 1 also removes the only treat row, which was his.
		assertEquals("0", value("SELECT count(*) FROM treat"));
	}

	@Test
	void chooseTheCaptain() throws Exception {
		openClub("1");
		clickOn("#player");
		choose("#captaincombo", "Gerard");
		assertEquals("2", value("SELECT pid FROM captain WHERE fcid=1"));
		// The Java text puts two backslashes into the SQL literal, which MySQL's default string
		// syntax stores as one, so the name is Marc\Andre; switching to coaches and back reloads
		// the player list with the new row.
		sql("INSERT INTO player VALUES (1,9,'Marc\\\\Andre','1992-04-30',333,'Germany',400,1,'GK','Contract')");
		clickOn("#coach");
		clickOn("#player");
		choose("#captaincombo", "Marc\\Andre");
		assertEquals("9", value("SELECT pid FROM captain WHERE fcid=1"));
	}

	@Test
	void transferACoach() throws Exception {
		// The same escaping makes the target club's name Real\Madrid.
		sql("UPDATE club SET fcname='Real\\\\Madrid' WHERE fcid=2");
		openClub("1");
		clickOn("#coach");
		clickOn("Xavi");
		choose("#clubs", "Real\\Madrid");
		clickOn("#saveTransfer");
		// Coach 1 moves to club 2, club 1 is recorded in clubsbefore, and club 1's coach table is
		// left empty because Xavi was its only coach.
		assertEquals("2", value("SELECT fcid FROM coach WHERE cid=1"));
		assertEquals("1", value("SELECT fcid FROM clubsbefore WHERE cid=1"));
		assertTrue(table().getItems().isEmpty());
	}

	@Test
	void addPlayersAndTheCaptainRules() throws Exception {
		// Club 3 starts with no players: the first player added becomes captain on his own, the
		// second does not, and the third, added with #cyes, takes the captaincy.
		sql("INSERT INTO club VALUES (3,'Sevilla','Nervion',1890,'Sevilla','Free Arena')");
		openClub("3");
		clickOn("#player");
		clickOn("#addemp");
		// Apply with every field empty shows #Error.
		clickOn("#apply");
		assertTrue(shows("#Error"));
		addPlayer("7", "Jesus");
		assertEquals("Jesus", value("SELECT pname FROM player WHERE pid=7 AND fcid=3 AND pposition='ST' AND ptype='Contract'"));
		assertEquals("7", value("SELECT pid FROM captain WHERE fcid=3"));
		clickOn("#back");
		clickOn("#player");
		clickOn("#addemp");
		addPlayer("8", "Ivan");
		assertEquals("7", value("SELECT pid FROM captain WHERE fcid=3"));
		clickOn("#back");
		clickOn("#player");
		clickOn("#addemp");
		clickOn("#cyes");
		addPlayer("9", "Sergio");
		assertEquals("9", value("SELECT pid FROM captain WHERE fcid=3"));
	}

	/**
	 * The shirt number reuses the id, with position ST and type Contract, which the test then
	 * finds by querying.
	 */
	void addPlayer(String id, String name) {
		enter("#pid", id);
		enter("#pname", name);
		enter("#pdob", "2000-01-01");
		enter("#pphonenumber", "123");
		enter("#psalary", "100");
		enter("#pshirtnumber", id);
		enter("#pnationality", "Spain");
		clickOn("#ppositionst");
		clickOn("#ptypec");
		clickOn("#apply");
	}

	@Test
	void addACoachWithAPreviousClub() throws Exception {
		openClub("1");
		clickOn("#coach");
		clickOn("#addemp");
		enter("#cid", "5");
		// The apostrophe checks that the name is stored intact; the check query doubles it, as SQL
		// requires.
		enter("#cname", "Luis O'Neill");
		enter("#cdob", "1970-05-05");
		enter("#cphonenumber", "999");
		enter("#csalary", "350");
		enter("#cnationality", "Spain");
		clickOn("#cyes");
		// A previous club that no club is named is refused; with Real Madrid, clubsbefore gets its
		// id, 2.
		enter("#clubname11", "Nobody");
		clickOn("#apply");
		assertTrue(shows("#Error"));
		enter("#clubname11", "Real Madrid");
		clickOn("#apply");
		assertEquals("1", value("SELECT fcid FROM coach WHERE cid=5 AND cname='Luis O''Neill'"));
		assertEquals("2", value("SELECT fcid FROM clubsbefore WHERE cid=5"));
		clickOn("#back");
		clickOn("#coach");
		assertEquals(2, table().getItems().size());
	}

	@Test
	void addADoctor() throws Exception {
		openClub("2");
		clickOn("#doctor");
		clickOn("#addemp");
		enter("#did", "5");
		enter("#dname", "Hugo O'Brien");
		enter("#ddob", "1980-02-02");
		enter("#dphonenumber", "321");
		enter("#dsalary", "150");
		enter("#dnationality", "Spain");
		// The specialty is still empty here, so Apply is refused with #Error.
		clickOn("#apply");
		assertTrue(shows("#Error"));
		enter("#dsepcialisity", "Ankle");
		clickOn("#apply");
		assertEquals("2", value("SELECT fcid FROM doctor WHERE did=5 AND dname='Hugo O''Brien' AND dspecialisity='Ankle'"));
	}

	@Test
	void clubStatistics() throws Exception {
		// Club 3 gets a NULL stadium and one player on a salary of 150.
		sql("INSERT INTO club VALUES (3,'Sevilla','Nervion',1890,'Sevilla',NULL)",
			"INSERT INTO player VALUES (3,7,'Jesus','1993-05-09',123,'Spain',150,9,'ST','Contract')");
		openClub("1");
		clickOn("#stats");
		// From the seed, club 1 has 2 players (1 Contract, 1 Loan), 1 coach, 1 doctor and 2
		// trophies; earning is capacity 99000 times ticket price 100, 9900000; expenses are
		// 900+500+300+200 = 1900 over four staff, an average of 475.
		assertEquals("2", text("#numofp"));
		assertEquals("1", text("#numofpc"));
		assertEquals("1", text("#numofpl"));
		assertEquals("1", text("#numofc"));
		assertEquals("1", text("#numofd"));
		assertEquals("2", text("#numoft"));
		assertEquals("9900000", text("#earning"));
		assertEquals("1900", text("#expenses"));
		assertEquals("1", text("#covering"));
		assertEquals("475", text("#avgsal"));
		// The lowest is Gerard at 500, not the doctor at 200, so these two compare players only.
		assertEquals("Lionel", text("#phigh"));
		assertEquals("Gerard", text("#plow"));
		clickOn("#back");
		assertEquals("Barcelona", text("#clubname"));
		clickOn("#back");
		clickOn("#back");
		clickOn("#view");
		openClub("3");
		clickOn("#stats");
		// With no stadium, covering shows -, and the average is the lone salary, 150.
		assertEquals("-", text("#covering"));
		assertEquals("150", text("#avgsal"));
	}

	@Test
	void aDoctorsPatients() throws Exception {
		openClub("1");
		clickOn("#doctor");
		clickOn("Ramon");
		clickOn("#doctorview");
		ListView<String> patients = lookup("#patients").query();
		assertEquals("Gerard - Knee", patients.getItems().get(0));
		// Failures are checked in turn: no injury type, then no player selected, then Gerard
		// already listed for Knee; Lionel is then added as still injured.
		clickOn("#add");
		assertTrue(shows("#InjuryTypeEmpty"));
		clickOn("#injurytype").write("Knee");
		clickOn("#add");
		assertTrue(shows("#NoElementSelected"));
		clickOn("Gerard");
		clickOn("#add");
		assertTrue(shows("#AlreadyAdded"));
		clickOn("Lionel");
		clickOn("#add");
		assertTrue(shows("#AddedSuccess"));
		assertEquals("true", value("SELECT injureduntilnow FROM treat WHERE did=1 AND pid=1 AND pinjury='Knee'"));
		// Removing keeps the treat row but sets injureduntilnow to false, and the entry leaves the
		// list.
		clickOn("Gerard - Knee");
		clickOn("#remove");
		assertTrue(shows("#RemovedSuccess"));
		assertEquals("false", value("SELECT injureduntilnow FROM treat WHERE pid=2"));
		assertEquals(1, patients.getItems().size());
		// A player removed from the list can be added again, here with an injury type that holds a
		// backslash.
		enter("#injurytype", "Knee\\Ankle");
		clickOn("Gerard");
		clickOn("#add");
		assertTrue(patients.getItems().contains("Gerard - Knee\\Ankle"));
	}
}

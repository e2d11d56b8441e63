/*
 * Each test seeds two clubs and signs in, then works the home page's club screens, checking the
 * screen and then the database through value. The error tests also check that a refused action
 * leaves the database as it was.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javafx.scene.chart.PieChart;
import javafx.scene.chart.ScatterChart;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

// The club list, registration, deletion and league statistics, reached from the home page
class ClubsTest extends FxTest {

	@BeforeEach
	void signInWithClubs() throws Exception {
		seed();
		signIn();
	}

	@Test
	void viewClubsListsEveryClubAndARowFillsItsId() {
		clickOn("#view");
		TableView<TableColumns> table = lookup("#table").query();
		assertEquals(2, table.getItems().size());
		// Barcelona, the first row, has two seeded trophies; clicking the Real Madrid row copies
		// its id, 2, into the field used to open a club.
		assertEquals(2, table.getItems().get(0).getTrophies());
		clickOn("Real Madrid");
		assertEquals("2", lookup("#cidupdate").<TextField>query().getText());
		clickOn("#back");
		assertShows("#view");
	}

	@Test
	void registerWithNewStadiumAndTrophies() throws Exception {
		clickOn("#register");
		fillClub("3", "Sevilla");
		enter("#trophies", "2001-2005");
		// With the club fields and trophies filled, #Register stays hidden until the new stadium's
		// fields are entered as well.
		assertFalse(shows("#Register"));
		fillNewStadium();
		clickOn("#Register");
		assertEquals("Pizjuan", value("SELECT stname FROM club WHERE fcid=3 AND fcname='Sevilla'"));
		assertEquals("43000", value("SELECT capacity FROM homestadium WHERE stname='Pizjuan'"));
		// The count only checks that 2001 and 2005 were both stored for club 3.
		assertEquals("2", value("SELECT count(*) FROM trophy WHERE fcid=3 AND year IN (2001,2005)"));
	}

	@Test
	void registerWithAFreeStadiumThenClear() throws Exception {
		clickOn("#register");
		// Choosing an existing stadium shows the #stadiums list; Free Arena is the seeded stadium
		// that no club holds.
		clickOn("#exsiststd");
		assertShows("#stadiums");
		fillClub("3", "Sevilla");
		clickOn("#stadiums").clickOn("Free Arena");
		clickOn("#Register");
		assertEquals("Free Arena", value("SELECT stname FROM club WHERE fcid=3"));
		// Clear empties the fields and hides #Register again.
		clickOn("#clear");
		assertEquals("", lookup("#fcid").<TextField>query().getText());
		assertFalse(shows("#Register"));
	}

	@Test
	void registerErrors() throws Exception {
		clickOn("#register");
		// A non-numeric id gives #Error; id 1 is taken; with id 3, the year 2016, seeded as a
		// trophy of club 1, is still reported as duplicated, and so is the existing stadium Camp
		// Nou, and club 3 is never stored.
		fillClub("x3", "Sevilla");
		enter("#trophies", "2001");
		fillNewStadium();
		clickOn("#Register");
		assertTrue(shows("#Error"));
		enter("#fcid", "1");
		clickOn("#Register");
		assertTrue(shows("#duplicated"));
		assertFalse(shows("#Error"));
		enter("#fcid", "3");
		enter("#trophies", "2016");
		clickOn("#Register");
		assertTrue(shows("#duplicated"));
		enter("#trophies", "2001");
		enter("#sname", "Camp Nou");
		clickOn("#Register");
		assertTrue(shows("#duplicated"));
		assertNull(value("SELECT fcname FROM club WHERE fcid=3"));
	}

	void fillNewStadium() {
		enter("#sname", "Pizjuan");
		enter("#slocation", "Sevilla");
		enter("#scapacity", "43000");
		enter("#sticketprice", "50");
	}

	void fillClub(String id, String name) {
		enter("#fcid", id);
		enter("#fcname", name);
		enter("#nickname", "Nervion");
		enter("#year", "1890");
		enter("#city", "Sevilla");
	}

	@Test
	void deleteRemovesTheClubWithAllItHolds() throws Exception {
		// The apostrophe, doubled in SQL, checks that the delete list and the delete handle such a
		// name.
		sql("UPDATE club SET fcname='Newell''s Old Boys' WHERE fcid=1");
		clickOn("#delete");
		clickOn("Newell's Old Boys");
		clickOn("#Delete");
		assertTrue(shows("#Success"));
		assertEquals(1, lookup("#fcname").<ListView<String>>query().getItems().size());
		assertEquals("0", value("SELECT count(*) FROM club WHERE fcid=1"));
		assertEquals("0", value("SELECT count(*) FROM player WHERE fcid=1"));
		// The club's players go with it, but its stadium and the free one both remain.
		assertEquals("2", value("SELECT count(*) FROM homestadium WHERE stname IN ('Camp Nou','Free Arena')"));
	}

	@Test
	void deleteErrors() throws Exception {
		clickOn("#delete");
		// Delete with no name gives #Error; an unknown name gives #cantFound and hides #Error, and
		// both clubs remain.
		clickOn("#Delete");
		assertTrue(shows("#Error"));
		clickOn("#fc").write("Nobody");
		clickOn("#Delete");
		assertTrue(shows("#cantFound"));
		assertFalse(shows("#Error"));
		assertEquals("2", value("SELECT count(*) FROM club"));
	}

	@Test
	void leagueStatistics() {
		clickOn("#stats");
		assertEquals(4, lookup("#piechart").<PieChart>query().getData().size());
		assertEquals(2, lookup("#scatterchart").<ScatterChart<?, ?>>query().getData().size());
		// Barcelona leads with 2 trophies and is the oldest (1899); Lionel (900) outearns Karim
		// (700), Carlo (400) outearns Xavi (300), and Niko (250) outearns Ramon (200). Thibaut,
		// born 1992, is the youngest, and only the prefix is checked because his age depends on
		// today's date.
		assertEquals("Barcelona With Trophies: 2", text("#championsClub"));
		assertEquals("Lionel With Salary: 900", text("#expAttacker"));
		assertEquals("Carlo With Salary: 400", text("#expCoach"));
		assertEquals("Niko With Salary: 250", text("#expDoctor"));
		assertEquals("Barcelona Founded On : 1899", text("#oldClub"));
		assertTrue(text("#youngPlayer").startsWith("Thibaut With Age: "));
	}
}

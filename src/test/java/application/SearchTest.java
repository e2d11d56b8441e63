/*
 * Each test seeds the data, signs in and opens the search screen, then searches clubs or staff by
 * details or a club by ID. It edits result cells in place and saves them, and checks the database
 * afterwards through value.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

// Searching by details and by ID, editing and saving the results, and opening a club from them
class SearchTest extends FxTest {

	@BeforeEach
	void signInWithClubs() throws Exception {
		seed();
		signIn();
		clickOn("#search");
	}

	TableView<TableColumns> results() {
		return lookup("#table").query();
	}

	Node cell(String column, int row) {
		return lookup(".table-cell").match((TableCell<?, ?> c) -> column.equals(c.getTableColumn().getId()) && c.getIndex() == row).query();
	}

	// Double-clicks the first row's cell, replaces its text and commits it
	void editCell(String column, String text) {
		// Ctrl+A selects the old text, so the written text replaces it rather than adding to it.
		doubleClickOn(cell(column, 0)).push(KeyCode.CONTROL, KeyCode.A).write(text).type(KeyCode.ENTER);
	}

	@Test
	void clubsByDetailsAndTheirErrors() {
		// No club has 3 trophies, so #notFound shows; a name with % gives #error; "Barc" finds
		// Barcelona alone, with its stadium's details in the row.
		clickOn("#fctrophies").write("3");
		clickOn("#search");
		assertTrue(shows("#notFound"));
		enter("#fctrophies", "2");
		clickOn("#fcname").write("B%");
		clickOn("#search");
		assertTrue(shows("#error"));
		enter("#fcname", "Barc");
		clickOn("#search");
		assertEquals(1, results().getItems().size());
		assertEquals("Camp Nou", results().getItems().get(0).getStadium());
		assertEquals(99000, results().getItems().get(0).getScapacity());
	}

	@Test
	void playersCoachesAndDoctorsByDetails() {
		clickOn("#player");
		assertShows("#EmpGrid", "#playerGrid");
		clickOn("#eage").write("x");
		clickOn("#search");
		assertTrue(shows("#error"));
		// Age 30 together with Loan leaves only Gerard, whose row shows his club's captain,
		// Lionel.
		enter("#eage", "30");
		clickOn("#ploan");
		clickOn("#search");
		assertEquals("Gerard", results().getItems().get(0).getEname());
		assertEquals("Lionel", results().getItems().get(0).getCaptain());
		assertEquals(1, results().getItems().size());
		clickOn("#back");
		clickOn("#coach");
		// The partial nationality "Ital" finds Carlo, whose previous club in clubsbefore is
		// Barcelona.
		clickOn("#enationality").write("Ital");
		clickOn("#search");
		assertEquals("Barcelona", results().getItems().get(0).getClubsbefore().getValue());
		clickOn("#back");
		clickOn("#doctor");
		assertShows("#doctorGrid");
		assertFalse(shows("#playerGrid"));
		clickOn("#dspecialisity").write("Heart");
		clickOn("#search");
		assertEquals("Niko", results().getItems().get(0).getEname());
		assertEquals(1, results().getItems().size());
	}

	@Test
	void byIdOpensThatOneElement() {
		// The page count is 2, one page for each seeded club, and page index 1 searches the second
		// club, Real Madrid, with its stadium's location.
		interact(() -> lookup("#searchType").<ComboBox<String>>query().getSelectionModel().select("Search By ID"));
		Pagination id = lookup("#id").query();
		assertTrue(shows("#id"));
		assertEquals(2, id.getPageCount());
		interact(() -> id.setCurrentPageIndex(1));
		clickOn("#search");
		assertEquals(1, results().getItems().size());
		assertEquals("Real Madrid", results().getItems().get(0).getFcname());
		assertEquals("Madrid", results().getItems().get(0).getSlocation());
	}

	@Test
	void editAndSaveAClubWithItsStadium() throws Exception {
		clickOn("#fcname").write("Real");
		clickOn("#search");
		clickOn("#edit");
		// City and nickname are club columns and ticket price is a stadium column, so one save
		// writes to both club and homestadium; the backslash in the nickname is stored as typed.
		editCell("city", "Getafe");
		editCell("sticketprice", "90");
		editCell("nickname", "Los\\Blancos");
		clickOn("#save");
		assertEquals("Saved!", text("#save"));
		assertEquals("Los\\Blancos", value("SELECT nickname FROM club WHERE fcid=2"));
		assertEquals("Getafe", value("SELECT cityrepresented FROM club WHERE fcid=2"));
		assertEquals("90", value("SELECT ticketprice FROM homestadium WHERE stname='Bernabeu'"));
	}

	@Test
	void editAndSaveAPlayer() throws Exception {
		clickOn("#player");
		clickOn("#ename").write("Karim");
		clickOn("#search");
		clickOn("#edit");
		editCell("esalary", "750");
		editCell("edob", "1988-01-02");
		clickOn("#save");
		assertEquals("750", value("SELECT psalary FROM player WHERE pid=3"));
		assertEquals("1988-01-02", value("SELECT pdob FROM player WHERE pid=3"));
		clickOn("#edit");
		// An invalid position is not saved: the button reads Not saved! and the stored position
		// stays ST.
		editCell("position", "Centre Back");
		clickOn("#save");
		assertEquals("Not saved!", text("#save"));
		assertEquals("ST", value("SELECT pposition FROM player WHERE pid=3"));
	}

	@Test
	void aClubRowOpensTheClubAndBackReturnsToSearch() {
		// An empty search lists both clubs; clicking the name cell of the second row opens Real
		// Madrid, and back returns to the search screen.
		clickOn("#search");
		clickOn(cell("fcname", 1));
		assertEquals("Real Madrid", text("#clubname"));
		clickOn("#back");
		assertShows("#searchType", "#clubGrid");
	}
}

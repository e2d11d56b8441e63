/*
 * Drives a JavaFX search screen for clubs, players, doctors and coaches. The radio buttons pick
 * the kind of record, and the combo box switches between a details form and an ID pager. select
 * shows the matching input grid and, in ID mode, sizes the pager from the largest stored ID.
 * search validates the typed text, builds a SQL string, runs it through DB.select and, when a row
 * comes back, replaces the stage's scene with EditView.fxml. The chosen element type, the query
 * and its result are left in public static fields, so they stay reachable after this controller's
 * scene is replaced.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class SearchElement implements Initializable {

    @FXML
    private RadioButton club;

    @FXML
    private ToggleGroup elementsToSearch;

    @FXML
    private RadioButton player;

    @FXML
    private RadioButton coach, doctor;

    @FXML
    private ComboBox<String> searchType;

    @FXML
    private Button search;

    @FXML
    private VBox IDGrid;

    @FXML
    private Pagination id;

    @FXML
    private GridPane clubGrid;

    @FXML
    private TextField fcname;
    @FXML
    private TextField fcnickname;

    @FXML
    private TextField fcyear;

    @FXML
    private TextField fccity;

    @FXML
    private TextField fctrophies;

    @FXML
    private TextField fcstadium;

    @FXML
    private GridPane playerGrid;

    @FXML
    private TextField pposition;

    @FXML
    private TextField pshirt;

    @FXML
    private TextField pcaptain;

    @FXML
    private RadioButton pcontract;

    @FXML
    private ToggleGroup playerType;

    @FXML
    private RadioButton ploan;

    @FXML
    private GridPane doctorGrid;

    @FXML
    private TextField dspecialisity;

    @FXML
    private GridPane EmpGrid;

    @FXML
    private TextField ename;

    @FXML
    private TextField eage;

    @FXML
    private TextField enationality;

    @FXML
    private TextField esalary;

    @FXML
    private TextField eclub;

    @FXML
    private Button back, exit;

    @FXML
    private Label notFound, error;

	public static String elementType;//-> the type of element to search for , ex: "club" or "player"
	public static String SQL=null;//-> The query that's gonna be sent to the database
	/**
	 * search leaves rs positioned on its first row, because rs.next() is called to test for an
	 * empty result before the scene changes.
	 */
	public static ResultSet rs;//-> The result of the query that's gonna be sent to the database

	/**
	 * Matches any character that is not a digit, so find() rejects a numeric field holding
	 * anything else, such as "-5" or "1.5"; an empty field has nothing to match and passes.
	 */
	Pattern notnumber=Pattern.compile("[^0-9]");
	/**
	 * Matches any character other than a space, an ASCII letter or a digit, so "Real Madrid"
	 * passes while "St. Pauli" fails on the dot.
	 */
	Pattern special=Pattern.compile("[^ a-zA-Z0-9]");

    /**
     * Fills the mode box with its two choices and preselects the details mode; grid visibility is
     * not touched here, only in select.
     */
    public void initialize(URL url, ResourceBundle rb) {

        ObservableList<String> searchTypes = FXCollections.observableArrayList(
                "Search By Details",
                "Search By ID");
        searchType.setItems(searchTypes);
        searchType.setValue("Search By Details");

    }

    /**
     * Loads HomePageView.fxml into a new 910x675 scene on the stage that owns the clicked control,
     * found through the event source; on any exception the trace is printed and the current scene
     * stays.
     */
    @FXML
    void back(ActionEvent event) {
        try{
            Parent root = FXMLLoader.load(getClass().getResource("HomePageView.fxml"));
            Scene scene  = new Scene(root, 910,675);
            Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @FXML
    void exit(ActionEvent event) {
        Platform.exit();
    }

    /**
     * Builds one query from the selected element type and mode, stores it in SQL, runs it and then
     * either shows notFound or opens EditView.fxml; it returns early with the error label shown
     * when any typed field fails its pattern.
     */
    @FXML
    void search(ActionEvent event) throws ClassNotFoundException, SQLException {

		/*
		The input fields are only validated here; empty fields are handled in the search query methods,
		where an empty field is replaced with its attribute name so it doesn't restrict the query.*/

        notFound.setVisible(false);
        error.setVisible(false);//Hide the messages of a previous search
        // initialize sets a value in this box, so the selection is not null when the handlers read
        // it.
        String s = searchType.getSelectionModel().getSelectedItem();
        if (club.isSelected()) {
            elementType = "club";

            // In ID mode the record ID is the pager's zero-based page index plus one, so page
            // index 0 selects fcid 1 and index 4 selects fcid 5.
            if (s.equalsIgnoreCase("Search By ID")) {
                SQL = "SELECT x.fcid,x.fcname,x.nickname,x.yearestablished,x.cityrepresented,(SELECT count(*) FROM trophy t WHERE x.fcid=t.fcid) AS trophies,x.stname,h.location,h.capacity, h.ticketprice FROM club x, homestadium h WHERE h.stname=x.stname AND x.fcid="+(id.getCurrentPageIndex()+1);
            }else {
                // Text fields are checked against special, while year and trophy count must hold
                // only digits, because those two are pasted into the SQL unquoted.
                if(special.matcher(fcname.getText()).find() || special.matcher(fcnickname.getText()).find() || notnumber.matcher(fcyear.getText()).find() || special.matcher(fccity.getText()).find() || notnumber.matcher(fctrophies.getText()).find() || special.matcher(fcstadium.getText()).find()) {
                    error.setVisible(true);
                    return;
                }
                SQL = SearchForAClub();

            }
        }else{
            //The default values are assigned in the query methods ,That's why we checked for errors only without needing to do anything else to fix the queries.

            if(!s.equalsIgnoreCase("Search By ID")&&(special.matcher(ename.getText()).find() || notnumber.matcher(eage.getText()).find() || special.matcher(enationality.getText()).find() || notnumber.matcher(esalary.getText()).find() || special.matcher(eclub.getText()).find())) {
                error.setVisible(true);
                return;//Stops the method from executing any further and never goes to the part where it shows the table view
            }

            // Player, doctor and coach are tested with separate ifs, each setting elementType and
            // SQL when its button is selected.
            if (player.isSelected()) {
                elementType = "player";

                if (s.equalsIgnoreCase("Search By ID")) {
                    SQL = "SELECT c.fcid,c.fcname,p.pid,p.pname,p.pdob,p.pphonenumber,p.pnationality,p.psalary,p.pshirtnumber,p.pposition,p.ptype,(SELECT p1.pname FROM player p1 WHERE c.fcid=t.fcid AND p1.pid=t.pid) AS CAPTAIN FROM player p, club c,captain t WHERE p.fcid=c.fcid AND c.fcid=t.fcid AND p.pid="+(id.getCurrentPageIndex()+1);
                }else {
                    // Shirt number must be digits only; position and captain use the text pattern.
                    // The contract or loan choice needs no check because it comes from radio
                    // buttons.
                    if(notnumber.matcher(pshirt.getText()).find() || special.matcher(pposition.getText()).find() || special.matcher(pcaptain.getText()).find()) {
                        error.setVisible(true);
                            return;
                    }
                    SQL = SearchForAPlayer();
                }
            }

            if (doctor.isSelected()) {
                elementType = "doctor";
                if(s.equalsIgnoreCase("Search By ID")) {
                    SQL="SELECT * FROM doctor, club  WHERE doctor.fcid=club.fcid AND doctor.did="+(id.getCurrentPageIndex()+1);
                }else {
                    if(special.matcher(dspecialisity.getText()).find()) {
                        error.setVisible(true);
                        return;
                    }
                    SQL= SearchForADoctor();
                }
            }

            if (coach.isSelected()) {
                elementType = "coach";
                if (s.equalsIgnoreCase("Search By ID")) {
                    SQL = "SELECT * FROM coach, club  WHERE coach.fcid=club.fcid AND coach.cid="+(id.getCurrentPageIndex()+1);
                }else {
                    // Coaches have no fields beyond the shared employee grid, which was already
                    // validated above, so no further check is made.
                    SQL=SearchForACoach();
                }
            }
        }
        //Sending the query to the database
        rs = DB.select(SQL);

        // rs.next() both tests for a row and moves the cursor onto the first one; false means the
        // query matched nothing, so only notFound is shown and the scene stays.
        if(rs.next()==false) {
            notFound.setVisible(true);
        }
        else {
        //if the element was found ,the method will go on to the following part
        //Showing the table based on the query
        try{
            Parent root = FXMLLoader.load(getClass().getResource("EditView.fxml"));
            Scene scene  = new Scene(root, 1400,800);
            Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        }catch(Exception e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * In ID mode this hides every details grid, shows the pager and sets its page count to the
     * selected table's largest ID, so pages map one-to-one onto IDs 1 to max. In details mode it
     * shows the search button and the grids for the chosen type.
     */
    @FXML
    void select(ActionEvent event) throws ClassNotFoundException, SQLException {

        //When choosing "Search By ID" from the ComboBox
        String s = searchType.getSelectionModel().getSelectedItem();
        if (s.equalsIgnoreCase("Search By ID")) {
            IDGrid.setVisible(true);
            clubGrid.setVisible(false);
            EmpGrid.setVisible(false);
            playerGrid.setVisible(false);
            doctorGrid.setVisible(false);
            if (club.isSelected()) {
                // Each query returns a single row with one column; for an empty table max is SQL
                // NULL, which getInt reads as 0.
                rs=DB.select("SELECT max(fcid) FROM club");
            }else if(player.isSelected()) {
                rs=DB.select("SELECT max(pid) FROM player");
            }else if(doctor.isSelected()) {
                rs=DB.select("SELECT max(did) FROM doctor");
            }else if(coach.isSelected()) {
                rs=DB.select("SELECT max(cid) FROM coach");
            }
            while(rs.next()) {
                id.setPageCount(rs.getInt(1));
            }
            // HomePage.con is closed only after the count has been read from rs, and the return
            // skips the details-grid code below.
            HomePage.con.close();
            return;
        }
        //When choosing "Search By Details" from the ComboBox
        search.setVisible(true);
        if (club.isSelected()) {
            IDGrid.setVisible(false);
            clubGrid.setVisible(true);
            EmpGrid.setVisible(false);
            playerGrid.setVisible(false);
            doctorGrid.setVisible(false);

        }else if (player.isSelected()) {
            // Players, doctors and coaches all show EmpGrid for the shared name, age, nationality,
            // salary and club fields; players and doctors add their own grid next to it.
            IDGrid.setVisible(false);
            clubGrid.setVisible(false);
            EmpGrid.setVisible(true);
            playerGrid.setVisible(true);
            doctorGrid.setVisible(false);

        }else if (doctor.isSelected()) {
            IDGrid.setVisible(false);
            clubGrid.setVisible(false);
            EmpGrid.setVisible(true);
            playerGrid.setVisible(false);
            doctorGrid.setVisible(true);

        }else if (coach.isSelected()) {
            IDGrid.setVisible(false);
            clubGrid.setVisible(false);
            EmpGrid.setVisible(true);
            playerGrid.setVisible(false);
            doctorGrid.setVisible(false);
        }
    }
    /**
     * Builds the club details query. An empty field is replaced by its own column name, which
     * turns its condition into a comparison of a column with itself and so drops it from the
     * filter for non-null values, while filled text fields become substring matches. Example: name
     * "Utd" and nothing else gives x.fcname LIKE '%Utd%' AND x.nickname LIKE x.nickname and so on.
     * Year and trophies are lower bounds, with trophies applied in HAVING on the counted alias.
     */
    String SearchForAClub() {
        return ("SELECT x.fcid,x.fcname,x.nickname,x.yearestablished,x.cityrepresented,(SELECT count(*) FROM trophy t WHERE x.fcid=t.fcid) AS trophies,x.stname,h.location,h.capacity, h.ticketprice FROM club x, homestadium h WHERE h.stname=x.stname AND x.fcname LIKE "+(fcname.getText().isEmpty()?"x.fcname":"'%"+fcname.getText()+"%'")+" AND x.nickname LIKE "+(fcnickname.getText().isEmpty()?"x.nickname":"'%"+fcnickname.getText()+"%'")+" AND x.yearestablished >= "+(fcyear.getText().isEmpty()?"x.yearestablished":fcyear.getText())+" AND x.cityrepresented LIKE "+(fccity.getText().isEmpty()?"x.cityrepresented":"'%"+fccity.getText()+"%'")+" AND x.stname LIKE "+(fcstadium.getText().isEmpty()?"x.stname":"'%"+fcstadium.getText()+"%'")+" GROUP BY x.fcid,x.fcname,x.nickname,x.yearestablished,x.cityrepresented,x.stname HAVING trophies>= "+(fctrophies.getText().isEmpty()?"trophies":fctrophies.getText()));

    }
    /**
     * Builds the player query the same way, except age, which calculateDoB turns into a latest
     * birth date, so p.pdob <= that date keeps players at least that old. Salary is a lower bound
     * and shirt number an exact match. The type condition is always present: Contract when
     * pcontract is selected, otherwise Loan. The captain filter runs in HAVING on the CAPTAIN
     * subquery alias.
     */
    String SearchForAPlayer() {
        return("SELECT c.fcid,c.fcname,p.pid,p.pname,p.pdob,p.pphonenumber,p.pnationality,p.psalary,p.pshirtnumber,p.pposition,p.ptype,(SELECT p1.pname FROM player p1 WHERE c.fcid=t.fcid AND p1.pid=t.pid) AS CAPTAIN FROM player p, club c,captain t WHERE p.fcid=c.fcid AND c.fcid=t.fcid AND p.pname LIKE "+(ename.getText().isEmpty()?"p.pname":"'%"+ename.getText()+"%'")+" AND c.fcname LIKE "+(eclub.getText().isEmpty()?"c.fcname":"'%"+eclub.getText()+"%'")+" AND c.fcid = p.fcid"+" AND p.pdob <= "+(eage.getText().isEmpty()?"p.pdob":"'"+calculateDoB(Integer.parseInt(eage.getText()))+"'")+" AND p.pnationality LIKE "+(enationality.getText().isEmpty()?"p.pnationality":"'%"+enationality.getText()+"%'")+" AND p.psalary >= "+(esalary.getText().isEmpty()?"p.psalary":esalary.getText())+" AND p.pshirtnumber = "+(pshirt.getText().isEmpty()? "p.pshirtnumber" : pshirt.getText())+" AND p.pposition LIKE "
        		+(pposition.getText().isEmpty()?"p.pposition":"'%"+pposition.getText()+"%'")+" AND p.ptype = "+(pcontract.isSelected()?"'Contract'":"'Loan'")+" HAVING CAPTAIN LIKE "+(pcaptain.getText().isEmpty()?"CAPTAIN":"'%"+pcaptain.getText()+"%'"));
    }
    /**
     * Builds the doctor query from the shared employee fields plus specialism, joining doctor to
     * club on fcid; empty fields and age follow the same rules as for players.
     */
    String SearchForADoctor() {
        return ("SELECT * FROM doctor d, club c WHERE d.dname LIKE "+(ename.getText().isEmpty()?"d.dname":"'%"+ename.getText()+"%'")+" AND c.fcname LIKE "+(eclub.getText().isEmpty()?"c.fcname":"'%"+eclub.getText()+"%'")+" AND c.fcid = d.fcid"+" AND d.ddob <= "+(eage.getText().isEmpty()?"d.ddob":"'"+calculateDoB(Integer.parseInt(eage.getText()))+"'")+" AND d.dnationality LIKE "+(enationality.getText().isEmpty()?"d.dnationality":"'%"+enationality.getText()+"%'")+" AND d.dsalary >= "+(esalary.getText().isEmpty()?"d.dsalary":esalary.getText())+" AND d.dspecialisity LIKE "+(dspecialisity.getText().isEmpty()? "d.dspecialisity" : "'%"+dspecialisity.getText()+"%'"));
    }
    /**
     * Builds the coach query from the shared employee fields only, joining coach to club on fcid.
     */
    String SearchForACoach() {
    	return ("SELECT * FROM coach h, club c WHERE h.cname LIKE "+(ename.getText().isEmpty()?"h.cname":"'%"+ename.getText()+"%'")+" AND c.fcname LIKE "+(eclub.getText().isEmpty()?"c.fcname":"'%"+eclub.getText()+"%'")+" AND c.fcid = h.fcid"+" AND h.cdob <= "+(eage.getText().isEmpty()?"h.cdob":"'"+calculateDoB(Integer.parseInt(eage.getText()))+"'")+" AND h.cnationality LIKE "+(enationality.getText().isEmpty()?"h.cnationality":"'%"+enationality.getText()+"%'")+" AND h.csalary >= "+(esalary.getText().isEmpty()?"h.csalary":esalary.getText()));
    }
    //Today's date with the year reduced by the given age (age capped at 1900)
    String calculateDoB(int age) {
    	// With this cap, any age of 1900 or more gives the same cutoff: today's year minus 1900.
    	if(age>=1900)
    		age=1900;
    	// LocalDate.toString gives ISO yyyy-MM-dd text, so everything before the first dash is the
    	// year.
    	String d=LocalDate.now().toString();
    	// The year text is swapped for the year minus age, keeping month and day: with a current
    	// year Y and age 30 the result is (Y-30)-MM-dd. Callers pass Integer.parseInt of the age
    	// field, which throws if its digits exceed the int range.
    	return d.replace(d.substring(0,d.indexOf("-")), String.valueOf(Integer.parseInt(d.substring(0, d.indexOf("-")))-age));

    }
}
